/*
 * Lookup button handler that branches on the activity's mode. An empty mobile only shows an error.
 * In mode 0 it requests the customer login for the typed mobile, and in mode 2 it posts an NVC OTP
 * check as a SOAP body to DMRService.asmx and hands the reply to SendResponseHandler. In mode 1
 * nothing is sent.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.RequestFormatter;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

class SenderLookupClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    SenderLookupClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String senderMob = activity.senderMobileField.getText().toString();
        // Only an empty field is rejected here; no length or digit check is made on the mobile.
        if (senderMob.isEmpty() || senderMob.equals("")) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Mobile No.");
        } else {
            activity.submitButton.e();
            if (activity.mode == 0) {
                NTDMTSend.requestCustomerLogin(activity, senderMob);
            } else if (activity.mode == 2) {
                String otp = activity.senderOtpField.getText().toString();
                // An empty OTP is rejected before any request is built; no other format check is
                // made.
                if (otp.length() == 0) {
                    activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide OTP");
                    activity.submitButton.b();
                } else {
                    String strRequest = RequestFormatter.buildOtpRequest("NVC", activity.senderMobileField.getText().toString(), activity.senderOtpField.getText().toString());
                    String encryptRequest = activity.basePage.buildSoapRequest(strRequest, "NTD_VerifyCustomer");
                    // The envelope from buildSoapRequest is posted as the raw byte body with the
                    // SOAP 1.2 content type; the NTD_VerifyCustomer tag identifies the request in
                    // the networking library.
                    ANRequest.PostRequestBuilder myClientBuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    myClientBuilder.setContentType("application/soap+xml");
                    myClientBuilder.addByteBody(encryptRequest.getBytes());
                    myClientBuilder.setPriority(Priority.HIGH);
                    myClientBuilder.setTag("NTD_VerifyCustomer");
                    myClientBuilder.build().getAsString(new SendResponseHandler(this));
                }
            }
        }
    }
}
