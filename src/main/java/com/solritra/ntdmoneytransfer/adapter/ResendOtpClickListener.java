/*
 * Click handler for one card's resend control: with a network it calls resendOtp with the item's
 * reference number and timestamp, else it shows the check-internet error. resendOtp repeats the
 * network check before posting.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.view.View;

import com.allmodulelib.BasePage;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

class ResendOtpClickListener implements View.OnClickListener {

    final CardPagerAdapter adapter;
    final TransactionItem item;

    ResendOtpClickListener(CardPagerAdapter outer, TransactionItem transactionItem) {
        this.adapter = outer;
        this.item = transactionItem;
    }


    @Override
    public void onClick(View view) {
        try {

            if (BasePage.isNetworkAvailable(adapter.context)) {

                adapter.resendOtp(item.getOpRefNo(), item.getTimestamp());
            } else {
                NTDBasePage ba = new NTDBasePage();
                ba.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.checkinternet));
            }

        } catch (Exception ex) {
            // Exceptions from the item getters or the call are only printed.
            ex.printStackTrace();
        }
    }
}
