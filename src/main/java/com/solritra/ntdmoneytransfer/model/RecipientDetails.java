/*
 * Mutable holder of one recipient's number, id, name, mobile, account number, bank name, IFSC code
 * and account status, passed in lists through TransferListener callbacks.
 */
package com.solritra.ntdmoneytransfer.model;

import java.io.Serializable;

/**
 * Serializable, so any field added must also be serializable. All Strings start as "" and accountStatus
 * as 0, so unset fields read empty, not null.
 */
public class RecipientDetails implements Serializable {

    /**
     * Any int is accepted; no range is checked.
     */
    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Stays 0 unless setAccountStatus is called; only that setter and its getter touch it.
     */
    private int accountStatus = 0;

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getAccountNo(){
        return accountNo;
    }

    /**
     * Setters store their argument as is, so a null replaces the "" default and the getter then
     * returns null.
     */
    public void setAccountNo(String accountNo){
        this.accountNo = accountNo;
    }

    public String getBankName(){
        return bankName;
    }

    public void setBankName(String BankName){
        this.bankName = BankName;
    }

    /**
     * ifscCode has no getter; toString is the only place it is read.
     */
    public void setIfscCode(String IFSCCode){
        this.ifscCode = IFSCCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String RecipientId) {
        this.recipientId = RecipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setMobile(String Mobile) {
        this.mobile = Mobile;
    }

    public String getRecipientNo() {
        return recipientNo;
    }

    public void setRecipientName(String RecipientName) {
        this.recipientName = RecipientName;
    }

    public void setRecipientNo(String RecipientNo) {
        this.recipientNo = RecipientNo;
    }
    
    /**
     * The text begins with "Student{" whatever the class is. It lists every field except accountStatus.
     */
    @Override
    public String toString() {
        return "Student{" +
                "recp No='" + recipientNo + '\'' +
                ", recp id='" + recipientId + '\'' +
                ", recp Name='" + recipientName + '\'' +
                ", recp mob='" + mobile + '\'' +
                ", recp acno='" + accountNo + '\'' +
                ", recp bank='" + bankName + '\'' +
                ", recp ifsc='" + ifscCode + '\'' +
                '}';
    }

    /**
     * Declared after the methods, these initializers still run at construction, before any setter
     * can be called.
     */
    private String recipientNo="";
    private String recipientId="";
    private String recipientName="";
    private String accountNo="";
    private String bankName="";
    private String ifscCode="";
    private String mobile = "";
}
