/*
 * Resend-OTP button handler; sends an NRCOTP request for the mobile typed in the lookup field to
 * the NTD_ResendCOTP service, the same request SenderInfoListener sends on its own on STCODE 3.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.RequestFormatter;

class ResendOtpClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    ResendOtpClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NTDMTSend.requestDmrService(activity, activity.basePage.buildSoapRequest(RequestFormatter.buildMobileRequest("NRCOTP", activity.senderMobileField.getText().toString()), "NTD_ResendCOTP"), "NTD_ResendCOTP");
    }
}
