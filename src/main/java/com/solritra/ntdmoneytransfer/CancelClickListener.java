/*
 * A button listener that holds NTDAddRecipient and acts on that screen's OTP field and dialog.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

/**
 * Cancel on NTDAddRecipient's OTP dialog: it empties the OTP and closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {
    final NTDAddRecipient recipient;

    CancelClickListener(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        // Clearing first means the dialog starts with an empty OTP field when it is shown again.
        recipient.beneficiaryOtp.setText("");
        recipient.dialog.a();
    }
}
