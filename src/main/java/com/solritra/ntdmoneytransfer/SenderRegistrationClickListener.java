/*
 * Submit handler for the sender registration dialog. It reads every form field, checks them in a
 * fixed order, and stops at the first failure with a message and focus on that field. When all
 * checks pass, it sends an NCENR enroll request for the NTD_CustomerEnroll action, with the state
 * name taken from stateList, and hands the reply to AddCustomerResponseListener along with the
 * mobile number.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.ParamBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

class SenderRegistrationClickListener implements View.OnClickListener {
    final NTDMTSend activity;

    SenderRegistrationClickListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String senderMobNo = activity.SenderMobNoTxt.getText().toString();
        String senderFName = activity.SenderFNameTxt.getText().toString();
        String senderLName = activity.SenderLNameTxt.getText().toString();
        String sameraddrees1 = activity.SenderAddrTxt1.getText().toString();
        String sameraddrees2 = activity.SenderAddrTxt2.getText().toString();
        String sameraddrees3 = activity.SenderAddrTxt3.getText().toString();
        String pin = activity.SenderPincodeTxt.getText().toString();
        String city = activity.SenderCityTxt.getText().toString();

        // Checks run top to bottom, so only the first problem is reported; fixing it and
        // submitting again reveals the next one.
        if (senderMobNo.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Mobile No.");
            activity.SenderMobNoTxt.requestFocus();
            return;
        } else if (senderMobNo.length() != 10) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide 10 Digit Sender Mobile No.");
            activity.SenderMobNoTxt.requestFocus();
            return;
        } else if (senderFName.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Name");
            activity.SenderFNameTxt.requestFocus();
            return;
        } else if (senderLName.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Name");
            activity.SenderLNameTxt.requestFocus();
            return;
        } else if (sameraddrees1.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Address");
            activity.SenderAddrTxt1.requestFocus();
            return;
        } else if (sameraddrees2.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Address");
            activity.SenderAddrTxt2.requestFocus();
            return;
        } else if (sameraddrees3.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Address");
            activity.SenderAddrTxt3.requestFocus();
            return;
        } else if (pin.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender Pincode");
            activity.SenderPincodeTxt.requestFocus();
            return;
        } else if (city.isEmpty()) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Provide Sender City");
            activity.SenderCityTxt.requestFocus();
            return;
        } else if (activity.CmbState.getSelectedItemPosition() < 0) {
            activity.ntdBasePage.showErrorDialog(activity, "Kindly Select Sender State");
            activity.CmbState.requestFocus();
            return;
        }
        // The position indexes stateList, the list the spinner adapter was built from. The request
        // carries the state name, not its id.
        String senderState = activity.stateList.get(activity.CmbState.getSelectedItemPosition()).getStateName();
        String JsonData = ParamBuilder.enrollRequest("NCENR", senderMobNo, senderFName, senderLName, sameraddrees1, sameraddrees2, sameraddrees3, pin, city, senderState);
        String PrepaidLoadRequest = activity.basePage.buildSoapRequest(JsonData, "NTD_CustomerEnroll");
        // The progress dialog opens only after validation passes and the payload is built.
        BasePage.showProgressDialog(activity);
        ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        mServiceRequest.setContentType("application/soap+xml");
        mServiceRequest.addByteBody(PrepaidLoadRequest.getBytes());
        mServiceRequest.setTag("NTD_CustomerEnroll");
        mServiceRequest.setPriority(Priority.HIGH);
        // The response listener receives this click listener, not the activity, plus the number
        // typed in the dialog.
        mServiceRequest.build().getAsString(new AddCustomerResponseListener(this, senderMobNo));
    }
}
