/*
 * Handles a click on one beneficiary row. It marks that row selected, asks the adapter to request
 * an OTP for the row's recipient number, and then opens a dialog built around the adapter's shared
 * otpView.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.allmodulelib.config.AppConfig;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

class AddBeneficiaryClickListener implements View.OnClickListener {

    final int position;
    final BeneficiaryAdapter fragment;
    final RecipientDetails beneficiary;

    AddBeneficiaryClickListener(BeneficiaryAdapter fragment, int position, RecipientDetails beneficiary) {
        super();
        this.fragment = fragment;
        this.position = position;
        this.beneficiary = beneficiary;
    }

    @Override
    public void onClick(View v) {
        fragment.selectItem(position);
        fragment.getOtpRequest(beneficiary.getRecipientNo());
        // build and show the OTP entry dialog
        b.e.a.a.c_2.a_2 builder = new b.e.a.a.c_2.a_2(fragment.context);
        builder.a("Add Beneficiary OTP");
        builder.a(AppConfig.getDialogStyle());
        builder.a(false);
        builder.a(fragment.otpView);
        // The built dialog is kept on the adapter so that ClearOtpClickListener and
        // SubmitOtpResponseListener can reach it later through fragment.otpDialog.
        fragment.otpDialog = builder.a();
        fragment.otpDialog.b();
    }
}
