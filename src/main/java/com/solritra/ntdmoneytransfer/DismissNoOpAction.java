/*
 * Action given to the transfer confirmation's No button; its a() runs nothing.
 */
package com.solritra.ntdmoneytransfer;

class DismissNoOpAction implements b.c.a.a.a.a_2 {
    final TransferConfirmListener owner;

    DismissNoOpAction(TransferConfirmListener listener) {
        this.owner = listener;
    }

    @Override
    public void a() {
        // Dialog dismissed, no further action
    }
}
