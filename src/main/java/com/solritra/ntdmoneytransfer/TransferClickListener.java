/*
 * Send button handler: it blocks the send when neither IMPS nor NEFT is allowed and requires a
 * non-empty amount and an SMS pin equal to UserInfo.getSmsPin. It then asks the activity for the
 * charge, with mode 1 for IMPS or 2 otherwise.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.common.UserInfo;

class TransferClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    TransferClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both prefs default to 0, so unset flags count as not allowed.
        if (activity.prefs.getInt(PrefStore.AllowImpsTransfer, 0) == 0 && activity.prefs.getInt(PrefStore.AllowNeftTransfer, 0) == 0) {
            activity.ntdBasePage.showErrorDialog(activity, "Temporary Services Not Available");
        } else {
            String amount = activity.sendAmountInput.getText().toString();
            String smsPin = activity.smsPinInput.getText().toString();
            // Only emptiness is checked; the amount is passed on as typed.
            if (amount.length() > 0) {
                if (smsPin.equals(UserInfo.getSmsPin())) {
                    int transferMode;
                    if (activity.imps.isChecked()) {
                        // 1 and 2 are the codes TransferConfirmListener turns into "IMPS" and
                        // "NEFT".
                        transferMode = 1;
                    } else transferMode = 2;

                    activity.getTransactionCharge(amount, transferMode);
                } else {
                    activity.ntdBasePage.showErrorDialog(activity, "Kindly Check SMS Pin");
                }
            } else {
                activity.ntdBasePage.showErrorDialog(activity, "Kindly Enter Amount");
            }
        }
    }
}
