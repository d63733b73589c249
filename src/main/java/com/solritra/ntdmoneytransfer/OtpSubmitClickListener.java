/*
 * One submit path serves two NTDMTSend flows, chosen by otpMode. It builds the MRREQ request,
 * wraps it in SOAP and posts it to DMRService.asmx under AppConfig's base address.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.RequestFormatter;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

/**
 * Submit on the OTP dialog. otpMode 1 verifies the customer looked up in senderMobileField; any
 * other mode confirms the delete of the beneficiary kept in otpReference. ServerResponseListener
 * reads the reply.
 */
class OtpSubmitClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    OtpSubmitClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String otp = activity.beneficiaryOTP.getText().toString();
        // An empty OTP shows an error and sends nothing, so no progress dialog is left open.
        if (otp.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Enter OTP");
            return;
        }
        String request;
        String method;
        if (activity.otpMode == 1) {
            // The mobile is read from the field at submit time, so an edit made after the lookup
            // changes the number that is verified.
            request = RequestFormatter.buildOtpRequest("NVC", activity.senderMobileField.getText().toString(), otp);
            method = "NTD_VerifyCustomer";
        } else {
            // The delete path takes the mobile from stored preferences rather than the field, and
            // sends "" when none is stored.
            request = RequestBuilder.build("NDBOTP", activity.prefs.getString(PrefStore.SENDER_MOBILE_NO, ""), activity.otpReference, otp);
            method = "NTD_SubmitDBOTP";
        }
        // Back cannot dismiss this dialog, so the reply handler has to close it.
        BasePage.showProgressDialog(activity);
        ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        mServiceRequest.setContentType("application/soap+xml");
        // getBytes uses the platform default charset, which on Android is UTF-8 and matches the
        // encoding the envelope declares.
        mServiceRequest.addByteBody(activity.basePage.buildSoapRequest(request, method).getBytes());
        // The tag is the SOAP method name, so AndroidNetworking can find or cancel the request by
        // that name.
        mServiceRequest.setTag(method);
        mServiceRequest.setPriority(Priority.HIGH);
        mServiceRequest.build().getAsString(new ServerResponseListener(this));
    }
}
