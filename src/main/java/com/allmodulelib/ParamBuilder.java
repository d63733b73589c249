/*
 * Each method hands fixed tag names and its arguments to RequestBuilder.request in pairs, so the
 * order written here is the tag order in the XML, and every value is escaped there.
 */
package com.allmodulelib;

/**
 * Requests about the sender and the transfer, in the RequestBuilder format.
 */
public final class ParamBuilder {

    private ParamBuilder() {
    }

    public static String loginRequest(String code, String mobile) {
        // Code "X" with mobile 9876543210 gives
        // <MRREQ><REQTYPE>X</REQTYPE><MOBILENO>9876543210</MOBILENO></MRREQ>.
        return RequestBuilder.request(code, "MOBILENO", mobile);
    }

    /**
     * transferType 1 is IMPS and 2 NEFT. The location strings are empty when unknown.
     */
    public static String transferRequest(String code, String amount, int transferType, String senderMobile, String recipientId, String longitude, String latitude, String accuracy) {
        // transferType is boxed and written with String.valueOf, so 1 appears as "1"; a null
        // string argument is written as the text "null".
        return RequestBuilder.request(code, "AMOUNT", amount, "TRNTYPE", transferType, "MOBILENO", senderMobile, "RID", recipientId,
                "LONGITUDE", longitude, "LATITUDE", latitude, "ACCURACY", accuracy);
    }

    public static String enrollRequest(String code, String mobile, String firstName, String lastName, String address1, String address2, String address3, String pincode, String city, String state) {
        // Empty address lines are still sent, as empty tags such as <ADDR2></ADDR2>.
        return RequestBuilder.request(code, "MOBILENO", mobile, "FNAME", firstName, "LNAME", lastName, "ADDR1", address1,
                "ADDR2", address2, "ADDR3", address3, "PINCODE", pincode, "CITY", city, "STATE", state);
    }
}
