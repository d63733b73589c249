/*
 * Handles the server's reply to a beneficiary OTP submission from the NTDAddRecipient screen,
 * which it reaches through the RecipientOtpSubmitClickListener that created it. onResponse cuts
 * the JSON object out of the SOAP text. When MRRESP.STCODE is 0 it rebuilds the screen's
 * beneficiaries list from STMSG, clears the entry fields and shows a success dialog; any other
 * code shows STMSG as the error. Network failures, empty bodies and parse errors close the
 * progress dialog and show the common_error text.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import org.json.JSONArray;
import org.json.JSONObject;

class OtpSubmitResponseListener implements StringRequestListener {
    /**
     * The click listener that issued the request; every access to the screen, its fields and its
     * beneficiary list goes through its recipient field.
     */
    final RecipientOtpSubmitClickListener clickListener;

    OtpSubmitResponseListener(RecipientOtpSubmitClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onError(ANError error) {
        // A nonzero code means the library got a server response, so its code and body are logged
        // too; with 0 only the error detail is logged.
        if (error.getErrorCode() != 0) {
            Log.d(this.clickListener.recipient.tag, "onError errorCode : " + error.getErrorCode());
            Log.d(this.clickListener.recipient.tag, "onError errorBody : " + error.getErrorBody());
        }
        Log.d(this.clickListener.recipient.tag, "onError errorDetail : " + error.getErrorDetail());
        // The progress dialog is closed before the error dialog opens, so the spinner is not left
        // over it.
        BasePage.closeProgressDialog();
        this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String str) {
        Log.d(this.clickListener.recipient.tag, str);
        // An empty body closes the progress dialog and shows common_error.
        if (!str.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // The JSON payload is embedded inside the SOAP response
                JSONObject response = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                Log.d(this.clickListener.recipient.tag, "" + response);
                JSONObject result = response.getJSONObject("MRRESP");
                // Only STCODE 0 counts as success; a missing MRRESP or STCODE throws and is
                // handled by the catch.
                if (result.getInt("STCODE") == 0) {
                    // The list is cleared first, so the server's STMSG replaces the earlier
                    // recipients rather than adding to them.
                    this.clickListener.recipient.beneficiaries.clear();
                    // STMSG may arrive as an array of recipients or as one recipient object, and
                    // both shapes use the same keys. Any other type, such as a plain string, adds
                    // nothing but still leads to the success dialog.
                    Object obj = result.get("STMSG");
                    if (obj instanceof JSONArray) {
                        JSONArray items = result.getJSONArray("STMSG");
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            RecipientDetails recipientDetails = new RecipientDetails();
                            recipientDetails.setRecipientNo(item.getString("RNO"));
                            recipientDetails.setRecipientId(item.getString("RID"));
                            recipientDetails.setRecipientName(item.getString("RNM"));
                            recipientDetails.setMobile(item.getString("RMNO"));
                            recipientDetails.setBankName(item.getString("RBNM"));
                            recipientDetails.setIfscCode(item.getString("RIFSC"));
                            recipientDetails.setAccountNo(item.getString("RACNO"));
                            // ASTATUS is read as an int, while every other recipient field is read
                            // as a string.
                            recipientDetails.setAccountStatus(item.getInt("ASTATUS"));
                            this.clickListener.recipient.beneficiaries.add(recipientDetails);
                        }
                    } else if (obj instanceof JSONObject) {
                        JSONObject item = result.getJSONObject("STMSG");
                        RecipientDetails recipientDetails = new RecipientDetails();
                        recipientDetails.setRecipientNo(item.getString("RNO"));
                        recipientDetails.setRecipientId(item.getString("RID"));
                        recipientDetails.setRecipientName(item.getString("RNM"));
                        recipientDetails.setMobile(item.getString("RMNO"));
                        recipientDetails.setBankName(item.getString("RBNM"));
                        recipientDetails.setIfscCode(item.getString("RIFSC"));
                        recipientDetails.setAccountNo(item.getString("RACNO"));
                        recipientDetails.setAccountStatus(item.getInt("ASTATUS"));
                        this.clickListener.recipient.beneficiaries.add(recipientDetails);
                    }
                    // The form and OTP fields are emptied after a success, so the next recipient
                    // is entered from blank fields.
                    this.clickListener.recipient.bankAutoComplete.setText("");
                    this.clickListener.recipient.accountNumber.setText("");
                    this.clickListener.recipient.ifscCode.setText("");
                    this.clickListener.recipient.recipientMobile.setText("");
                    this.clickListener.recipient.recipientName.setText("");
                    this.clickListener.recipient.beneficiaryOtp.setText("");
                    this.clickListener.recipient.dialog.a();
                    b.c.a.a.h successDialog = new b.c.a.a.h(this.clickListener.recipient);
                    successDialog.b(AppConfig.getAppTitle());
                    successDialog.a("Beneficiary added successfully");
                    successDialog.b(ColorRes.dialogSuccessBackgroundColor);
                    successDialog.a(DrawableRes.ic_success, ColorRes.white);
                    successDialog.a(false);
                    successDialog.a(this.clickListener.recipient.getString(ResourceIds.dialog_ok_button));
                    successDialog.h(ColorRes.dialogSuccessBackgroundColor);
                    successDialog.g(ColorRes.white);
                    // The OK handler gets this listener, which gives it a path to the screen
                    // through clickListener.recipient.
                    successDialog.a(new OtpSuccessOkClickListener(this));
                    successDialog.d();
                } else {
                    // On failure STMSG is read as text and shown as the error; the beneficiary
                    // list is left as it was.
                    this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, result.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
            }
        } else {
            BasePage.closeProgressDialog();
            this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
        }
    }
}
