/*
 * Cancel handler for the sender registration dialog. It blanks every text field and moves the
 * state spinner to its first entry, so the city, pincode and state prefilled in onCreate are gone
 * after a cancel.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

class ClearRegistrationClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    ClearRegistrationClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.SenderMobNoTxt.setText("");
        activity.SenderFNameTxt.setText("");
        activity.SenderLNameTxt.setText("");
        activity.SenderAddrTxt1.setText("");
        activity.SenderAddrTxt2.setText("");
        activity.SenderAddrTxt3.setText("");
        activity.SenderPincodeTxt.setText("");
        activity.SenderCityTxt.setText("");
        // Position 0 is the first entry of stateList, which is not necessarily the user's own
        // state that onCreate selected.
        activity.CmbState.setSelection(0);
        activity.registrationDialog.a();
        // Puts otpMode back to 0, the same value a completed beneficiary delete leaves.
        activity.otpMode = 0;
    }
}
