/*
 * Its a() casts the adapter's context to TransferListener and calls onItemChanged(0); a context
 * not implementing it throws ClassCastException.
 */
package com.solritra.ntdmoneytransfer.adapter;

import com.solritra.ntdmoneytransfer.listener.TransferListener;

class SuccessDialogCallback implements b.c.a.a.a.a_2 {

    final RefundResponseListener listener;

    SuccessDialogCallback(RefundResponseListener refundResponseListener) {
        this.listener = refundResponseListener;
    }

    @Override
    public void a() {
        TransferListener transferListener = (TransferListener) listener.adapter.context;
        transferListener.onItemChanged(0);
    }
}
