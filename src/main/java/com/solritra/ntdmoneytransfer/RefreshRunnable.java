/*
 * When run, reaches the submit button through the SenderInfoListener's activity and makes a single
 * call on it.
 */
package com.solritra.ntdmoneytransfer;

class RefreshRunnable implements Runnable {

    final SenderInfoListener holder;

    RefreshRunnable(SenderInfoListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.submitButton.d();
    }
}
