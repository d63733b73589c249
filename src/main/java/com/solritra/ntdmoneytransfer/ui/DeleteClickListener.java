/*
 * Forwards a click to the adapter's deleteItem, using the row position captured when the listener
 * was created.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final int position;
    final BeneficiaryAdapter fragment;

    DeleteClickListener(BeneficiaryAdapter fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteItem(position);
    }

}
