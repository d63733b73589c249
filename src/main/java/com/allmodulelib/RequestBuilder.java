/*
 * Every builder in this class, and those in ParamBuilder and RequestFormatter, feeds request()
 * with a code and tag-value pairs. BasePage.buildSoapRequest then escapes the finished XML a
 * second time to place it inside the SOAP body. The code and the tag names are appended without
 * escaping, so they must be plain XML names.
 */
package com.allmodulelib;

/**
 * Builds the service requests: {@code <MRREQ><REQTYPE>code</REQTYPE>} followed by one tag per
 * argument and {@code </MRREQ>}. Values are XML-escaped.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    /**
     * tagsAndValues alternates tag name and value, e.g. ("MOBILENO", "9876543210").
     */
    static String request(String code, Object... tagsAndValues) {
        // The code goes in as given; unlike the values, it is not escaped.
        StringBuilder xml = new StringBuilder("<MRREQ><REQTYPE>").append(code).append("</REQTYPE>");
        // The i + 1 test stops before a tag that has no value, so an odd count drops the last tag.
        // With no pairs the result is just <MRREQ><REQTYPE>code</REQTYPE></MRREQ>.
        for (int i = 0; i + 1 < tagsAndValues.length; i += 2) {
            xml.append('<').append(tagsAndValues[i]).append('>')
                    .append(escape(String.valueOf(tagsAndValues[i + 1])))
                    .append("</").append(tagsAndValues[i]).append('>');
        }
        return xml.append("</MRREQ>").toString();
    }

    static String escape(String text) {
        // & must be replaced first; replacing it later would turn the & of an earlier &lt; into
        // &amp;lt;. For example, a<b & c becomes a&lt;b &amp; c.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    public static String simpleRequest(String code) {
        // No pairs are passed, so the request holds only its REQTYPE.
        return request(code);
    }

    public static String verifyBeneficiaryRequest(String code, String imei, String name, int bankId, String accountNo, String ifsc) {
        // Carries the same fields as addBeneficiaryRequest except the mobile, and BANKID sits
        // before the account number here rather than last.
        return request(code, "IMEI", imei, "RNM", name, "BANKID", bankId, "ACNO", accountNo, "IFSC", ifsc);
    }

    public static String addBeneficiaryRequest(String code, String imei, String name, String mobile, String accountNo, String ifsc, int bankId) {
        return request(code, "IMEI", imei, "RNM", name, "RMNO", mobile, "ACNO", accountNo, "IFSC", ifsc, "BANKID", bankId);
    }

    /**
     * A sender's request about one of their beneficiaries: refNo is its RNO (or RID for a delete).
     */
    public static String build(String code, String senderMobile, String refNo, String otp) {
        // Both OTP submit listeners call this with the sender mobile taken from PrefStore, which
        // is "" when none is stored.
        return request(code, "MOBILENO", senderMobile, "REFNO", refNo, "OTP", otp);
    }

    public static String transactionReportRequest(String code, String fromDate, String toDate, int status, String recipientMobile, String senderMobile, String trnId) {
        // status is an int; the string filters are sent as given, so an empty filter appears as an
        // empty tag.
        return request(code, "FROMDATE", fromDate, "TODATE", toDate, "STATUS", status, "RMNO", recipientMobile, "MOBILENO", senderMobile, "TID", trnId);
    }

    public static String buildInquiryRequest(String code, String trnId) {
        return request(code, "TID", trnId);
    }

    public static String buildDeleteRequest(String code, String senderMobile, String recipientId) {
        return request(code, "MOBILENO", senderMobile, "RID", recipientId);
    }

    /**
     * Asks for the refund OTP of the transaction with this UTR and recipient number.
     */
    public static String buildOtpRequest(String code, String utr, String recipientNo) {
        // recipientNo fills the RNO tag; TransactionItem holds that key's value as a long, so a
        // leading zero does not survive the round trip.
        return request(code, "UTR", utr, "RNO", recipientNo);
    }

    public static String buildRefundRequest(String code, String trnId, String otp) {
        // Sends only the transaction id and the refund OTP, with no sender mobile.
        return request(code, "TID", trnId, "OTP", otp);
    }
}
