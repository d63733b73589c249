package com.solritra.ntdmoneytransfer.ui;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.PrefStore;

/**
 * Submits the entered OTP for beneficiaryId together with the sender stored in PrefStore.
 */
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

        // An empty field shows an error and sends nothing; whitespace is sent as entered.
        if(otp.isEmpty() ||otp.equals("")){
            new NTDBasePage().showErrorDialog(fragment.context,"Kindly Enter OTP");
        } else {
            // Progress is shown before the request, and SubmitOtpResponseListener hides it.
            BasePage.showProgress(fragment.context);
            String encryptRe = RequestBuilder.buildOtpRequest("NSABOTP",
                    prefStore.getString(PrefStore.KEY_SENDER,""),beneficiaryId,otp);
            String soapReq = bp.buildSoapRequest(encryptRe, "NTD_SubmitABOTP");
            b.b.b.j.a_2 request = b.b.a_2.a(AppConfig.getServiceBaseUrl() + "DMRService.asmx");
            request.a(
                    "application/soap+xml");
            request.a(soapReq.getBytes());
            request.a((Object) "NTD_SubmitABOTP");
            request.a(b.b.b.o.HIGH);
            // The reply is handled asynchronously, so this click returns at once.
            request.a().a(new SubmitOtpResponseListener(this));
        }
    }

}
