/*
 * Starts a status inquiry for one transaction report card when its button is clicked. With a
 * network, it delegates to requestInquiry with the record's transaction ID and the same button.
 * Without one, it shows the check-internet message with the error drawable and calls a() on the
 * button.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.allmodulelib.BasePage;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ntdmoneytransfer.DrawableRes;
import com.solritra.ntdmoneytransfer.ResourceIds;
import com.solritra.ntdmoneytransfer.adapter.TransactionItem;

class InquiryClickListener implements View.OnClickListener {

    final LoadingButton button;
    final TransactionItem record;
    final TransactionReportAdapter adapter;

    InquiryClickListener(TransactionReportAdapter adapter, TransactionItem record,
                         LoadingButton button) {
        super();
        this.adapter = adapter;
        this.record = record;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        try {
            if (BasePage.isNetworkAvailable(adapter.context)) {
                adapter.requestInquiry(record.getTransactionId(), button);
            } else {
                BasePage.showMessage(adapter.context, adapter.context.getString(ResourceIds.checkinternet), DrawableRes.error);
                button.a();
            }
        } catch (Exception e) {
            // Exceptions are printed and also handed to b.d.a.a_2.a.
            e.printStackTrace();
            b.d.a.a_2.a(e);
        }
    }

}
