/*
 * Sends the OTP typed into the adapter's shared input for one beneficiary as an NTD_SubmitABOTP
 * SOAP request. An empty entry is rejected with an error dialog instead. The reply goes to
 * SubmitOtpResponseListener, which reads this object's fragment to reach the context, the OTP
 * input and the dialog.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.PrefStore;

class SubmitOtpClickListener implements View.OnClickListener {

    final String beneficiaryId;
    final BeneficiaryAdapter fragment;

    SubmitOtpClickListener(BeneficiaryAdapter fragment, String beneficiaryId) {
        super();
        this.fragment = fragment;
        this.beneficiaryId = beneficiaryId;
    }

    @Override
    public void onClick(View v) {

        BasePage bp = new BasePage();
        PrefStore prefStore = new PrefStore(fragment.context);
        String otp = fragment.otpInput.getText().toString();

        // An empty OTP stops here, without opening the progress dialog or sending anything.
        if(otp.isEmpty() ||otp.equals("")){
            new NTDBasePage().showErrorDialog(fragment.context,"Kindly Enter OTP");
        } else {
            BasePage.showProgressDialog(fragment.context);
            // The request carries the sender mobile stored under SENDER_MOBILE_NO (or "" when
            // unset), the beneficiary ID and the entered OTP.
            String encryptRe = RequestBuilder.build("NSABOTP",
                    prefStore.getString(PrefStore.SENDER_MOBILE_NO,""),beneficiaryId,otp);
            String soapReq = bp.buildSoapRequest(encryptRe, "NTD_SubmitABOTP");
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType(
                    "application/soap+xml");
            // The SOAP text is encoded with the platform default charset.
            request.addByteBody(soapReq.getBytes());
            request.setTag("NTD_SubmitABOTP");
            request.setPriority(Priority.HIGH);
            request.build().getAsString(new SubmitOtpResponseListener(this));
        }
    }

}
