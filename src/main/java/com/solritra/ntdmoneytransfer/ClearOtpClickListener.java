/*
 * Cancel handler for the beneficiary OTP dialog: it empties the entered OTP, turns the resend link
 * back on, then calls a() on that dialog.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

class ClearOtpClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    ClearOtpClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.beneficiaryOTP.setText("");
        activity.beneficiaryOtpResend.setEnabled(true);
        activity.beneficiaryDeleteOtpCustomDialog.a();
    }
}
