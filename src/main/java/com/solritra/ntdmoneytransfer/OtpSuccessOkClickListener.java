/*
 * Reaches the NTDAddRecipient screen through the response listener's clickListener.recipient
 * chain.
 */
package com.solritra.ntdmoneytransfer;

import android.app.Activity;

/**
 * OK on the "Beneficiary added successfully" dialog after the OTP: hands RESULT_OK back and closes
 * the screen, as CloseActivityListener does for an add without OTP.
 */
class OtpSuccessOkClickListener implements b.c.a.a.a.a_2 {
    final OtpSubmitResponseListener listener;

    OtpSuccessOkClickListener(OtpSubmitResponseListener responseListener) {
        listener = responseListener;
    }

    @Override
    public void a() {
        // setResult has to come before finish for the calling screen to receive RESULT_OK.
        listener.clickListener.recipient.setResult(Activity.RESULT_OK);
        listener.clickListener.recipient.finish();
    }
}
