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
        NTDMTSend.requestTransaction(owner.activity, owner.amount, owner.transferMode);
    }
}
