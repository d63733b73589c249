/*
 * Empties the adapter's shared OTP input and calls a() on the OTP dialog stored on the adapter,
 * without sending any request.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

class ClearOtpClickListener implements View.OnClickListener {

    final BeneficiaryAdapter fragment;

    ClearOtpClickListener(BeneficiaryAdapter fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.otpInput.setText("");
        fragment.otpDialog.a();
    }

}
