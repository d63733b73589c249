/*
 * Clears the send-money form: it forgets the selected beneficiary, empties the amount, SMS pin and
 * recipient fields and reselects IMPS, the same reset BalanceUpdateListener applies after a
 * successful send.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

class ResetFormClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    ResetFormClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedBeneficiary = null;
        activity.sendAmountInput.setText("");
        activity.smsPinInput.setText("");
        activity.recipientName.setText("");
        activity.recipientAccount.setText("");
        activity.imps.setChecked(true);
        activity.sendMoneyCustomDialog.a();
    }
}
