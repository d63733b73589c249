/*
 * Mutable holder of one transfer: ids, date, status, fee, amount, bank details, names, remark and
 * a createdAt long. Every String starts as "" and createdAt as 0, and each getter returns its
 * field unchanged.
 */
package com.solritra.ntdmoneytransfer.model;

public class TransferRecord {

    public String getAccountNo() {
        return accountNo;
    }

    /**
     * Stored as given; nothing here checks or converts the value.
     */
    public void setCreatedAt(long CreatedAt) {
        this.createdAt = CreatedAt;
    }
    public void setAccountNo(String AccountNo) {
        this.accountNo = AccountNo;
    }
    
    /**
     * The amount is kept as text; nothing here parses or validates it.
     */
    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String TransferAmount) {
        this.transferAmount = TransferAmount;
    }

    public String getBankMode() {
        return bankMode;
    }

    public void setBankRefNo(String BankRefNo) {
        this.bankRefNo = BankRefNo;
    }

    public String getBankAcNo() {
        return bankAcNo;
    }
    
    /**
     * The parameter is named BankRefNo but the value goes to bankAcNo; bankRefNo is set only by
     * setBankRefNo.
     */
    public void setBankAcNo(String BankRefNo) {
        this.bankAcNo = BankRefNo;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters store their argument as is, so passing null replaces the "" default and the getter
     * then returns null.
     */
    public void setRemark(String Remark) {
        this.remark = Remark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String CustomerName) {
        this.customerName = CustomerName;
    }

    public String getBankRefNo() {
        return bankRefNo;
    }

    public void setBankMode(String BankMode) {
        this.bankMode = BankMode;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String RecipientName) {
        this.recipientName = RecipientName;
    }

    public String getOpRefNo() {
        return opRefNo;
    }

    public void setOpRefNo(String OpRefNo) {
        this.opRefNo = OpRefNo;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public String getStatus() {
        return status;
    }

    public void setTrnDate(String TrnDate) {
        this.trnDate = TrnDate;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public void setTrnFee(String TrnFee) {
        this.trnFee = TrnFee;
    }

    public String getTrnFee() {
        return trnFee;
    }

    public void setTrnId(String TrnId) {
        this.trnId = TrnId;
    }

    public String getTrnId() {
        return trnId;
    }

    public void setSenderMobile(String SenderMobile) {
        this.senderMobile = SenderMobile;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    /**
     * Unlike RecipientDetails this class is not Serializable, so it cannot be passed where a
     * Serializable is required.
     */
    private String senderMobile = "";
    private String trnId = "";
    private String trnDate = "";
    private String status = "";
    private String trnFee = "";
    /**
     * The only non-String field; 0 until setCreatedAt is called.
     */
    private long createdAt;
    private String opRefNo = "";
    private String bankMode = "";
    private String bankRefNo = "";
    private String transferAmount = "";
    private String accountNo = "";
    private String bankAcNo = "";
    private String customerName = "";
    private String recipientName = "";
    private String remark = "";
}
