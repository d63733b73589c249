package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;

/**
 * Sends the entered beneficiary OTP with request code NSABOTP to the NTD_SubmitABOTP SOAP method.
 */
class OtpSubmitClickListener2 implements View.OnClickListener {
    final NTDAddRecipient recipient;

    OtpSubmitClickListener2(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        String otp = this.recipient.beneficiaryOtp.getText().toString();
        // An empty OTP stops here, before the progress dialog opens and before any request is
        // sent.
        if (otp.isEmpty() || otp.equals("")) {
            this.recipient.showErrorDialog(this.recipient, "Kindly Enter OTP");
            return;
        }
        BasePage.showProgressDialog(this.recipient);
        // Sender mobile comes from prefs and is "" when not stored. pendingMessage and the OTP
        // follow it.
        String request = RequestBuilder.build("NSABOTP", this.recipient.prefs.getString(PrefStore.SENDER_MOBILE, ""), this.recipient.pendingMessage, otp);
        String envelope = this.recipient.basePage.buildSoapEnvelope(request, "NTD_SubmitABOTP");
        b.b.b.j.a_2 requestBuilder = b.b.a_2.a(AppConfig.getBaseUrl() + "DMRService.asmx");
        requestBuilder.a("application/soap+xml");
        requestBuilder.a(envelope.getBytes());
        requestBuilder.a((Object) "NTD_SubmitABOTP");
        requestBuilder.a(b.b.b.o.HIGH);
        // OtpSubmitResponseListener closes the progress dialog opened above.
        requestBuilder.a().a(new OtpSubmitResponseListener(this));
    }
}
