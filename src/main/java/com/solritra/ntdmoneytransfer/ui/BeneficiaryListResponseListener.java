/*
 * Parses the reply to the NTD_DeleteBeneficiary request sent by DeleteBeneficiaryConfirmListener
 * and reports the outcome to the hosting context, which must implement TransferListener. A success
 * status either signals that an OTP is required or carries the updated recipient list. Both cases
 * go to onRecordsReceived with the beneficiary ID held by the owner. Every failure path closes the
 * progress dialog and shows an error dialog: a network error, an empty body, an unparsable reply
 * or a non-zero status.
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

class BeneficiaryListResponseListener implements StringRequestListener {

    /**
     * Gives access to the adapter's context and log tag, and to the beneficiary ID the request was
     * sent for.
     */
    final DeleteBeneficiaryConfirmListener owner;

    BeneficiaryListResponseListener(DeleteBeneficiaryConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onError(ANError error) {
        // A non-zero error code also logs the code and the body; with code 0 only the detail is
        // logged.
        if (error.getErrorCode() != 0) {
            Log.d(owner.fragment.logTag, "onError errorCode : " + error.getErrorCode());
            Log.d(owner.fragment.logTag, "onError errorBody : " + error.getErrorBody());
            Log.d(owner.fragment.logTag, "onError errorDetail : " + error.getErrorDetail());
        } else {
            Log.d(owner.fragment.logTag, "onError errorDetail : " + error.getErrorDetail());
        }
        // The progress dialog opened before the request is closed before the error dialog appears.
        BasePage.closeProgressDialog();
        new NTDBasePage()
                .showErrorDialog(owner.fragment.context,
                        owner.fragment.context.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        // An empty reply hides the progress indicator and shows the generic error.
        if(!response.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // The JSON is cut from the first '{' to the last '}'. For example, a body of
                // <x>{"MRRESP":{...}}</x> yields {"MRRESP":{...}}. A reply with no '{' makes
                // substring throw, and the catch shows the generic error.
                int starIndex = response.indexOf("{");
                int endIndex = response.lastIndexOf("}");
                String json = response.substring(starIndex, endIndex + 1);
                JSONObject object = new JSONObject(json);
                JSONObject jArray = object.getJSONObject("MRRESP");
                int Status = jArray.getInt("STCODE");
                // OTPREQ is read before STCODE is tested. A reply without it therefore goes to the
                // catch and shows the generic error, not STMSG.
                int isACC = jArray.getInt("OTPREQ");
                ArrayList<RecipientDetails> beneficiaries = new ArrayList<>();
                String otp = "";
                if(Status == 0){
                    // When an OTP is required, the recipient list stays empty and the OTP is
                    // passed as "" if the reply omits it.
                    if(isACC == 1){
                        if(jArray.has("OTP")) {
                            otp = jArray.getString("OTP");
                        }
                        ((TransferListener)owner.fragment.context).onRecordsReceived(owner.beneficiaryId,isACC,otp,beneficiaries);

                    }else {
                        Object objectStatus = jArray.get("STMSG");
                        // STMSG may be an array of recipients or a single object. An object
                        // without RNO, or any other type, leaves the list empty. A missing field
                        // in any recipient throws and ends in the catch.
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
                            JSONObject jObj = jArray.getJSONObject("STMSG");
                            if(jObj.has("RNO")) {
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
                        }

                        if(jArray.has("OTP")) {
                            otp = jArray.getString("OTP");
                        }

                        ((TransferListener)owner.fragment.context).onRecordsReceived(owner.beneficiaryId,isACC,otp,beneficiaries);
                    }
                }else{
                    // A non-zero STCODE uses the server's STMSG text as the error message.
                    BasePage.closeProgressDialog();
                    new NTDBasePage().showErrorDialog(owner.fragment.context,
                            jArray.getString("STMSG"));
                }
            }catch (Exception e){
                e.printStackTrace();
                BasePage.closeProgressDialog();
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
