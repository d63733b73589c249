/*
 * Holds the TransferConfirmListener that created it and starts the transfer when the confirmation
 * is accepted.
 */
package com.solritra.ntdmoneytransfer;

/**
 * Yes-button action: sends the transfer with the confirmed amount and mode.
 */
class ConfirmTransferAction implements b.c.a.a.a.a_2 {
    final TransferConfirmListener owner;

    ConfirmTransferAction(TransferConfirmListener listener) {
        this.owner = listener;
    }

    @Override
    public void a() {
        // Amount and mode are read from the owner when a() runs, not when this action was built.
        NTDMTSend.requestTransaction(owner.activity, owner.amount, owner.transferMode);
    }
}
