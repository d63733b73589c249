/*
 * Calls d() on the held RefundResponseListener's submit button; that listener posts it on the
 * button 1000 ms after an STCODE 0 reply.
 */
package com.solritra.ntdmoneytransfer.adapter;

class ButtonResetRunnable implements Runnable {
    final RefundResponseListener listener;

    ButtonResetRunnable(RefundResponseListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.submitButton.d();
    }
}
