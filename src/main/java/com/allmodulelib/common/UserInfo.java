/*
 * All fields are static, so the process holds one retailer and every screen reads the same values.
 * NTDMTHome fills them at start: setRetailer sets the fixed details, and the three setters set the
 * figures that BasePage.refreshBalance shows. Until then the strings are empty and stateId is 0.
 */
package com.allmodulelib.common;

/**
 * The signed-in retailer: state, city, pincode, SMS PIN and the balance figures the service
 * returns after each transfer.
 */
public final class UserInfo {

    private static int stateId;
    private static String city = "";
    private static String pincode = "";
    private static String smsPin = "";
    private static String balance = "";
    private static String discount = "";
    private static String outstanding = "";

    private UserInfo() {
    }

    /**
     * Replaces all four details at once; null arguments are stored as given.
     */
    public static void setRetailer(int retailerStateId, String retailerCity, String retailerPincode, String retailerSmsPin) {
        stateId = retailerStateId;
        city = retailerCity;
        pincode = retailerPincode;
        smsPin = retailerSmsPin;
    }

    public static int getStateId() {
        return stateId;
    }

    public static String getCity() {
        return city;
    }

    public static String getPincode() {
        return pincode;
    }

    public static String getSmsPin() {
        return smsPin;
    }

    public static String getBalance() {
        return balance;
    }

    public static void setBalance(String value) {
        // The action bar does not follow this value; BasePage.refreshBalance must be called
        // afterwards to show the new figure.
        balance = value;
    }

    public static String getDiscount() {
        return discount;
    }

    public static void setDiscount(String value) {
        discount = value;
    }

    public static String getOutstanding() {
        return outstanding;
    }

    public static void setOutstanding(String value) {
        outstanding = value;
    }
}
