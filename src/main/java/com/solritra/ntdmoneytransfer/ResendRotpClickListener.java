/*
 * Asks the server to resend the recipient OTP. On click it shows a progress dialog and builds an
 * NROTP request from the stored sender mobile number and the screen's pendingMessage. It wraps the
 * request in a SOAP envelope for NTD_ResendROTP and posts it to DMRService.asmx.
 * ResendRotpResponseListener handles the reply and closes the progress dialog.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

class ResendRotpClickListener implements View.OnClickListener {
    final NTDAddRecipient recipient;

    ResendRotpClickListener(NTDAddRecipient addRecipient) {
        this.recipient = addRecipient;
    }

    @Override
    public void onClick(View view) {
        BasePage.showProgressDialog(this.recipient);
        // If no sender number is stored, the empty-string default is sent in its place.
        String request = RequestBuilder.build("NROTP", this.recipient.prefs.getString(PrefStore.SENDER_MOBILE_NO, ""), this.recipient.pendingMessage, "");
        String envelope = this.recipient.basePage.buildSoapRequest(request, "NTD_ResendROTP");
        ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        requestBuilder.setContentType("application/soap+xml");
        // The envelope is sent as raw bytes in the platform default charset, under the SOAP 1.2
        // content type.
        requestBuilder.addByteBody(envelope.getBytes());
        requestBuilder.setTag("NTD_ResendROTP");
        requestBuilder.setPriority(Priority.HIGH);
        requestBuilder.build().getAsString(new ResendRotpResponseListener(this));
    }
}
