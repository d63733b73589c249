/*
 * The submit listener of NTDAddRecipient's OTP dialog. It posts the entered OTP to DMRService.asmx
 * under AppConfig's base address and hands the reply to OtpSubmitResponseListener; on success,
 * OtpSuccessOkClickListener ends the screen with RESULT_OK.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

/**
 * Sends the entered beneficiary OTP with request code NSABOTP to the NTD_SubmitABOTP SOAP method.
 */
class RecipientOtpSubmitClickListener implements View.OnClickListener {
    final NTDAddRecipient recipient;

    RecipientOtpSubmitClickListener(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        String otp = this.recipient.beneficiaryOtp.getText().toString();
        // An empty OTP stops here, before the progress dialog opens and before any request is
        // sent.
        if (otp.isEmpty() || otp.equals("")) {
            // Uses NTDAddRecipient's own showErrorDialog, while OtpSubmitClickListener goes
            // through ntdBasePage.
            this.recipient.showErrorDialog(this.recipient, "Kindly Enter OTP");
            return;
        }
        BasePage.showProgressDialog(this.recipient);
        // Sender mobile comes from prefs and is "" when not stored. pendingMessage and the OTP
        // follow it.
        String request = RequestBuilder.build("NSABOTP", this.recipient.prefs.getString(PrefStore.SENDER_MOBILE_NO, ""), this.recipient.pendingMessage, otp);
        // buildSoapRequest escapes the whole MRREQ text, so the OTP and pendingMessage are escaped
        // twice, once for each layer.
        String envelope = this.recipient.basePage.buildSoapRequest(request, "NTD_SubmitABOTP");
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        requestBuilder.setContentType("application/soap+xml");
        // getBytes uses Android's default UTF-8, which matches the encoding the envelope declares.
        requestBuilder.addByteBody(envelope.getBytes());
        // Tagged with the method name, so AndroidNetworking can find or cancel the request by tag.
        requestBuilder.setTag("NTD_SubmitABOTP");
        // HIGH priority places it ahead of queued requests of lower priority.
        requestBuilder.setPriority(Priority.HIGH);
        // OtpSubmitResponseListener closes the progress dialog opened above.
        requestBuilder.build().getAsString(new OtpSubmitResponseListener(this));
    }
}
