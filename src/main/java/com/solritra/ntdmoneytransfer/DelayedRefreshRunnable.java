/*
 * Runs once, two seconds after SendResponseHandler posts it, and reaches the submit button through
 * that handler's holder activity.
 */
package com.solritra.ntdmoneytransfer;

class DelayedRefreshRunnable implements Runnable {

    final SendResponseHandler host;

    DelayedRefreshRunnable(SendResponseHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.holder.activity.submitButton.d();
    }
}
