/*
 * Reports a click on a beneficiary row to the hosting context through
 * TransferListener.onItemChanged, passing the row position. The context must implement
 * TransferListener, or the cast throws.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.solritra.ntdmoneytransfer.listener.TransferListener;

class RecipientClickListener implements View.OnClickListener {

    final int position;
    final BeneficiaryAdapter fragment;

    RecipientClickListener(BeneficiaryAdapter fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((TransferListener) fragment.context).onItemChanged(position);
    }

}
