/*
 * Reloads the bank list on the NTDAddRecipient screen whenever the view it is attached to is
 * clicked.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

class RecipientActionClickListener implements View.OnClickListener {
    final NTDAddRecipient recipient;

    RecipientActionClickListener(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        this.recipient.loadBankList();
    }
}
