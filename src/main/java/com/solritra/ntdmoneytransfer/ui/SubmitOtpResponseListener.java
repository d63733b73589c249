/*
 * Handles the reply to an NTD_SubmitABOTP request. On a zero STCODE it builds the recipient list
 * from STMSG, clears the OTP input and calls a() on the OTP dialog. It then hands the list to the
 * hosting context's onListUpdated, so the context must implement TransferListener. A non-zero
 * STCODE shows STMSG as an error. An empty body, a network error or a parse failure shows the
 * generic error.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;
import com.solritra.ntdmoneytransfer.listener.TransferListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SubmitOtpResponseListener implements StringRequestListener {

    /**
     * Supplies the adapter through owner.fragment, giving access to its context, log tag, OTP
     * input and OTP dialog.
     */
    final SubmitOtpClickListener owner;

    SubmitOtpResponseListener(SubmitOtpClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(ANError error) {
        // A non-zero error code adds the code and body to the log; with code 0 only the detail is
        // logged.
        if (error.getErrorCode() != 0) {
            Log.d(owner.fragment.logTag, "onError errorCode : " + error.getErrorCode());
            Log.d(owner.fragment.logTag, "onError errorBody : " + error.getErrorBody());
            Log.d(owner.fragment.logTag, "onError errorDetail : " + error.getErrorDetail());
        } else {
            Log.d(owner.fragment.logTag, "onError errorDetail : " + error.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        new NTDBasePage()
                .showErrorDialog(owner.fragment.context,
                        owner.fragment.context.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        Log.d(owner.fragment.logTag, response);
        // An empty reply hides the progress indicator and shows the generic error.
        if(!response.isEmpty()) {
            try {
                // The progress dialog is closed before parsing, so it is already gone if any later
                // step throws; the catch only shows the error dialog.
                BasePage.closeProgressDialog();
                // The JSON is cut from the first '{' to the last '}'. For example,
                // <x>{"MRRESP":{...}}</x> gives {"MRRESP":{...}}. A reply with no '{' makes
                // substring throw into the catch.
                int starIndex = response.indexOf("{");
                int endIndex = response.lastIndexOf("}");
                String json = response.substring(starIndex, endIndex + 1);
                JSONObject object = new JSONObject(json);
                Log.d(owner.fragment.logTag,object+"");
                JSONObject jArray = object.getJSONObject("MRRESP");
                int Status = jArray.getInt("STCODE");
                if(Status == 0){
                    Object objectStatus = jArray.get("STMSG");
                    ArrayList<RecipientDetails> beneficiaries = new ArrayList<>();
                    // An STMSG array yields one recipient per element, and an array with zero
                    // elements gives an empty list.
                    if (objectStatus instanceof JSONArray)
                    {
                        JSONArray jObjectMsg = jArray.getJSONArray("STMSG");
                        for (int i = 0; i < jObjectMsg.length(); i++) {
                            JSONObject jObj = jObjectMsg.getJSONObject(i);
                            RecipientDetails beneficiary = new RecipientDetails();
                            beneficiary.setRecipientNo(jObj.getString("RNO"));
                            beneficiary.setRecipientId(jObj.getString("RID"));
                            beneficiary.setRecipientName(jObj.getString("RNM"));
                            beneficiary.setMobile(jObj.getString("RMNO"));
                            beneficiary.setBankName(jObj.getString("RBNM"));
                            beneficiary.setIfscCode(jObj.getString("RIFSC"));
                            beneficiary.setAccountNo(jObj.getString("RACNO"));
                            beneficiary.setAccountStatus(jObj.getInt("ASTATUS"));
                            beneficiaries.add(beneficiary);
                        }
                    } else if (objectStatus instanceof JSONObject){
                        // A single STMSG object is always read as one recipient, and a missing
                        // field throws into the catch. Any other STMSG type leaves the list empty.
                        JSONObject jObj = jArray.getJSONObject("STMSG");
                        RecipientDetails beneficiary = new RecipientDetails();
                        beneficiary.setRecipientNo(jObj.getString("RNO"));
                        beneficiary.setRecipientId(jObj.getString("RID"));
                        beneficiary.setRecipientName(jObj.getString("RNM"));
                        beneficiary.setMobile(jObj.getString("RMNO"));
                        beneficiary.setBankName(jObj.getString("RBNM"));
                        beneficiary.setIfscCode(jObj.getString("RIFSC"));
                        beneficiary.setAccountNo(jObj.getString("RACNO"));
                        beneficiary.setAccountStatus(jObj.getInt("ASTATUS"));
                        beneficiaries.add(beneficiary);
                    }
                    // The input is cleared and a() is called on the dialog before the list is
                    // handed on, so neither step happens when parsing fails.
                    owner.fragment.otpInput.setText("");
                    owner.fragment.otpDialog.a();
                    ((TransferListener)owner.fragment.context).onListUpdated(beneficiaries);
                }else{
                    // The server's STMSG text becomes the error message. If STMSG is missing,
                    // getString throws and the catch shows the generic error.
                    new NTDBasePage().showErrorDialog(owner.fragment.context,
                            jArray.getString("STMSG"));
                }
            }catch (Exception e){
                e.printStackTrace();
                new NTDBasePage().showErrorDialog(owner.fragment.context,
                        owner.fragment.context.getResources().getString(ResourceIds.common_error));
            }
        } else {
            BasePage.closeProgressDialog();
            new NTDBasePage()
                    .showErrorDialog(owner.fragment.context,
                            owner.fragment.context.getResources().getString(ResourceIds.common_error));
        }
    }

}
