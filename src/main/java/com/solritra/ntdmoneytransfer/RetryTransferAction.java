package com.solritra.ntdmoneytransfer;

/**
 * Yes-button action: sends the transfer with the confirmed amount and mode.
 */
class RetryTransferAction implements b.c.a.a.a.a_2 {
    final TransferConfirmListener owner;

    RetryTransferAction(TransferConfirmListener listener) {
        this.owner = listener;
    }

    @Override
    public void a() {
        owner.activity.sendTransactionRequest(owner.amount, owner.transferMode);
    }
}
