/*
 * An immutable value holder: every field is final, the constructor sets each one once, and each
 * getter returns it as stored. The refund flow pairs getOpRefNo with getTimestamp to ask for a
 * refund OTP, and the other getters supply the card text.
 */
package com.solritra.ntdmoneytransfer.adapter;

/**
 * One transaction card of the refund and report pagers, in the order the reply handlers pass the
 * keys TID, TD, BN, RN, CN, AC, FEE, CH, ST, REM, AMT, UTR, CM, RM, RNO.
 */
public class TransactionItem {

    private final String transactionId;
    private final String transactionDate;
    private final String bankName;
    private final String recipientName;
    private final String customerName;
    private final String accountNo;
    /**
     * Taken from the FEE key.
     */
    private final String transactionFee;
    /**
     * Taken from the CH key.
     */
    private final String transferMode;
    private final String status;
    /**
     * Taken from the REM key.
     */
    private final String remark;
    /**
     * Taken from AMT and kept as text, so sorting or summing needs parsing first.
     */
    private final String amount;
    /**
     * Taken from the UTR key, despite the field's name.
     */
    private final String opRefNo;
    /**
     * Taken from the CM key.
     */
    private final String customerNumber;
    /**
     * Taken from the RM key.
     */
    private final String recipientNumber;
    /**
     * Taken from the RNO key and held as a long, so a leading zero in the reply is lost and cannot
     * be recovered when the value is turned back into text.
     */
    private final long timestamp;

    /**
     * Arguments must follow the key order TID to RNO. Fourteen adjacent String parameters mean
     * that swapping two still compiles and silently puts values in the wrong fields.
     */
    public TransactionItem(String transactionId, String transactionDate, String bankName, String recipientName,
                           String customerName, String accountNo, String transactionFee, String transferMode,
                           String status, String remark, String amount, String opRefNo, String customerNumber,
                           String recipientNumber, long timestamp) {
        this.transactionId = transactionId;
        this.transactionDate = transactionDate;
        this.bankName = bankName;
        this.recipientName = recipientName;
        this.customerName = customerName;
        this.accountNo = accountNo;
        this.transactionFee = transactionFee;
        this.transferMode = transferMode;
        this.status = status;
        this.remark = remark;
        this.amount = amount;
        this.opRefNo = opRefNo;
        this.customerNumber = customerNumber;
        this.recipientNumber = recipientNumber;
        this.timestamp = timestamp;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTransactionFee() {
        return transactionFee;
    }

    public String getTransferMode() {
        return transferMode;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The transaction's UTR, which asks for its refund OTP together with getTimestamp().
     */
    public String getOpRefNo() {
        return opRefNo;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getRecipientNumber() {
        return recipientNumber;
    }

    /**
     * The RNO key of the reply.
     */
    public long getTimestamp() {
        // A value from a reply with no RNO key is whatever default the caller chose, since this
        // class only stores what it is given.
        return timestamp;
    }
}
