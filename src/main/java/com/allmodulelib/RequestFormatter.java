/*
 * Two thin wrappers over RequestBuilder.request; OtpSubmitClickListener sends the OTP form with
 * code NVC.
 */
package com.allmodulelib;

/**
 * Requests that carry a sender mobile, in the RequestBuilder format.
 */
public final class RequestFormatter {

    private RequestFormatter() {
    }

    public static String buildMobileRequest(String code, String mobile) {
        // Gives the same XML as ParamBuilder.loginRequest for the same arguments.
        return RequestBuilder.request(code, "MOBILENO", mobile);
    }

    public static String buildOtpRequest(String code, String mobile, String otp) {
        return RequestBuilder.request(code, "MOBILENO", mobile, "OTP", otp);
    }
}
