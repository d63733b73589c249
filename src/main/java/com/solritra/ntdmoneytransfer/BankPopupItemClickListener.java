/*
 * Maps the bank name chosen in the popup back to a bank id, using NTDAddRecipient's parallel
 * lists.
 */
package com.solritra.ntdmoneytransfer;

import cn.refactor.kmpautotextview.KMPAutoComplTextView;

/**
 * Bank picked in the bank box: counter becomes that bank's id, which the verify and add requests
 * carry. banks and bankNames share indexes.
 */
class BankPopupItemClickListener implements KMPAutoComplTextView.OnPopupItemClickListener {
    final NTDAddRecipient activity;

    BankPopupItemClickListener(NTDAddRecipient recipient) {
        this.activity = recipient;
    }

    @Override
    public void onPopupItemClick(CharSequence bankName) {
        // indexOf compares whole strings, so the first equal name wins, and a name not in the list
        // gives -1.
        int index = activity.bankNames.indexOf(bankName.toString());
        // A miss sets counter to 0 rather than calling get(-1), which would throw.
        activity.counter = index < 0 ? 0 : activity.banks.get(index).getBankId();
    }
}
