/*
 * On click, it opens the progress dialog and asks the adapter to request an OTP for the recipient
 * ID captured at construction. This listener does not close the dialog itself.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.allmodulelib.BasePage;

class RefreshClickListener implements View.OnClickListener {

    final String recipientId;
    final BeneficiaryAdapter fragment;

    RefreshClickListener(BeneficiaryAdapter fragment, String recipientId) {
        super();
        this.fragment = fragment;
        this.recipientId = recipientId;
    }

    @Override
    public void onClick(View v) {
        BasePage.showProgressDialog(fragment.context);
        fragment.getOtpRequest(recipientId);
    }

}
