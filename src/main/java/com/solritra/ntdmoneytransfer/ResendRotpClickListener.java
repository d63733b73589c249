package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;

/**
 * Asks for the OTP to be sent again through the NTD_ResendROTP SOAP method.
 */
class ResendRotpClickListener implements View.OnClickListener {
    final NTDAddRecipient recipient;

    ResendRotpClickListener(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        // There is no input check, so every click opens the progress dialog and sends a request.
        BasePage.showProgressDialog(this.recipient);
        // Same sender mobile and pendingMessage as the submit request. The OTP argument is empty.
        String request = RequestBuilder.build("NROTP", this.recipient.prefs.getString(PrefStore.SENDER_MOBILE, ""), this.recipient.pendingMessage, "");
        String envelope = this.recipient.basePage.buildSoapEnvelope(request, "NTD_ResendROTP");
        b.b.b.j.a_2 requestBuilder = b.b.a_2.a(AppConfig.getBaseUrl() + "DMRService.asmx");
        requestBuilder.a("application/soap+xml");
        requestBuilder.a(envelope.getBytes());
        requestBuilder.a((Object) "NTD_ResendROTP");
        requestBuilder.a(b.b.b.o.HIGH);
        requestBuilder.a().a(new ResendRotpResponseListener(this));
    }
}
