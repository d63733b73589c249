/*
 * Holds one bank row: id, name, IFSC status and accVer, the four values BankDbHelper.insertBanks
 * writes per record.
 */
package com.solritra.ntdmoneytransfer.model;

public class BankRecord {
    private String bankName;
    private String ifscStatus;
    /**
     * int fields default to 0 and String fields to null when unset.
     */
    private int bankId;
    private int accVer;

    public BankRecord() {
    }

    public int getAccVer(){
        return accVer;
    }
    public void setAccVer(int AccVer){
        this.accVer =AccVer;
    }

    public void setBankName(String BankName) {
        bankName = BankName;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int BankId) {
        this.bankId = BankId;
    }

    public void setIfscStatus(String IfscStatus) {
        this.ifscStatus = IfscStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscStatus() {
        return ifscStatus;
    }

    /**
     * Returns only bankName, which is null until setBankName is called.
     */
    @Override
    public String toString() {
        return bankName;
    }
    
}
