/*
 * Handles the server's reply to an OTP submission from OtpSubmitClickListener, reaching the
 * activity through that listener. The JSON object is cut out of the response text and its MRRESP
 * block is read; STCODE 0 means success, and any other code shows STMSG as an error. On success,
 * a() is called on the OTP dialog, and then either the sender is looked up again (otpMode 1) or
 * STMSG is parsed into the activity's beneficiaries list and pushed to the adapter. Network
 * errors, empty bodies and parse failures all end in the common error dialog.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.view.View;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import org.json.JSONArray;
import org.json.JSONObject;

class ServerResponseListener implements StringRequestListener {
    final OtpSubmitClickListener submitListener;

    ServerResponseListener(OtpSubmitClickListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onError(ANError anError) {
        // A non-zero code means a response with that status came back, so its body is logged too.
        // With 0, only the error detail is logged.
        if (anError.getErrorCode() != 0) {
            Log.d(submitListener.activity.TAG, "onError errorCode : " + anError.getErrorCode());
            Log.d(submitListener.activity.TAG, "onError errorBody : " + anError.getErrorBody());
            Log.d(submitListener.activity.TAG, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(submitListener.activity.TAG, "onError errorDetail : " + anError.getErrorDetail());
        }
        // Either way, the progress dialog closes and the common error is shown.
        BasePage.closeProgressDialog();
        submitListener.activity.ntdBasePage.showErrorDialog(submitListener.activity, submitListener.activity.getResources().getString(R.string.common_error));
    }

    @Override
    public void onResponse(String response) {
        Log.d(submitListener.activity.TAG, response);
        // An empty body skips parsing and goes straight to the common error.
        if (!response.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // Keeps the text from the first '{' to the last '}', dropping the SOAP wrapper
                // around the JSON. With no '{', indexOf returns -1, substring throws, and the
                // catch below shows the common error.
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject xmlToJson = new JSONObject(response);
                Log.d(submitListener.activity.TAG, xmlToJson + "");
                JSONObject dataObject = xmlToJson.getJSONObject("MRRESP");
                int responseCode = dataObject.getInt("STCODE");
                if (responseCode == 0) {
                    submitListener.activity.beneficiaryDeleteOtpCustomDialog.a();
                    // otpMode 1: show the server message, then look the sender up again with the
                    // number in senderMobileField.
                    if (submitListener.activity.otpMode == 1) {
                        submitListener.activity.ntdBasePage.showSuccessDialog(submitListener.activity, dataObject.getString("STMSG"));
                        // Uses the number currently in senderMobileField, not the one in prefs.
                        NTDMTSend.requestCustomerLogin(submitListener.activity, submitListener.activity.senderMobileField.getText().toString());
                    } else {
                        // The shared list is emptied before parsing, so the adapter ends up with
                        // only what this reply contains.
                        submitListener.activity.beneficiaries.clear();
                        Object objStmsg = dataObject.get("STMSG");
                        // STMSG may be an array of recipients or a single object. Anything else,
                        // such as a plain string, adds nothing and leads to the no-records view.
                        if (objStmsg instanceof JSONArray) {
                            JSONArray stmsg = dataObject.getJSONArray("STMSG");
                            for (int i = 0; i < stmsg.length(); i++) {
                                JSONObject singleObject = stmsg.getJSONObject(i);
                                RecipientDetails recipientDetails = new RecipientDetails();
                                recipientDetails.setRecipientNo(singleObject.getString("RNO"));
                                recipientDetails.setRecipientId(singleObject.getString("RID"));
                                recipientDetails.setRecipientName(singleObject.getString("RNM"));
                                recipientDetails.setMobile(singleObject.getString("RMNO"));
                                recipientDetails.setBankName(singleObject.getString("RBNM"));
                                recipientDetails.setIfscCode(singleObject.getString("RIFSC"));
                                recipientDetails.setAccountNo(singleObject.getString("RACNO"));
                                // An absent key or a non-numeric ASTATUS throws into the catch,
                                // with the rows parsed so far already in the list.
                                int status = singleObject.getInt("ASTATUS");
                                recipientDetails.setAccountStatus(status);
                                submitListener.activity.beneficiaries.add(recipientDetails);
                            }
                        } else if (objStmsg instanceof JSONObject) {
                            JSONObject singleObject = dataObject.getJSONObject("STMSG");
                            // A single object counts as a recipient only if it has RNO; otherwise
                            // the list stays empty.
                            if (singleObject.has("RNO")) {
                                RecipientDetails recipientDetails = new RecipientDetails();
                                recipientDetails.setRecipientNo(singleObject.getString("RNO"));
                                recipientDetails.setRecipientId(singleObject.getString("RID"));
                                recipientDetails.setRecipientName(singleObject.getString("RNM"));
                                recipientDetails.setMobile(singleObject.getString("RMNO"));
                                recipientDetails.setBankName(singleObject.getString("RBNM"));
                                recipientDetails.setIfscCode(singleObject.getString("RIFSC"));
                                recipientDetails.setAccountNo(singleObject.getString("RACNO"));
                                int status = singleObject.getInt("ASTATUS");
                                recipientDetails.setAccountStatus(status);
                                submitListener.activity.beneficiaries.add(recipientDetails);
                            }
                        }
                        // The OTP field is cleared only on this delete path, not on the otpMode 1
                        // path.
                        submitListener.activity.beneficiaryOTP.setText("");
                        submitListener.activity.ntdBasePage.showSuccessDialog(submitListener.activity, "Beneficiary Deleted Successfully");
                        // A non-empty list goes to the adapter with its selection cleared,
                        // followed by refresh. An empty one replaces the list with the no-records
                        // text.
                        if (submitListener.activity.beneficiaries != null && submitListener.activity.beneficiaries.size() > 0) {
                            submitListener.activity.mAdapter.clearSelection();
                            submitListener.activity.mAdapter.setItems(submitListener.activity.beneficiaries);
                            submitListener.activity.mAdapter.refresh();
                        } else {
                            submitListener.activity.nofound.setVisibility(View.VISIBLE);
                            submitListener.activity.mSwipeRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-zero STCODE shows the server's STMSG as the error text; a() is not
                    // called on the OTP dialog.
                    submitListener.activity.ntdBasePage.showErrorDialog(submitListener.activity, dataObject.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                submitListener.activity.ntdBasePage.showErrorDialog(submitListener.activity, submitListener.activity.getResources().getString(R.string.common_error));
                BasePage.closeProgressDialog();
            }
        } else {
            BasePage.closeProgressDialog();
            submitListener.activity.ntdBasePage.showErrorDialog(submitListener.activity, submitListener.activity.getResources().getString(R.string.common_error));
        }
    }
}
