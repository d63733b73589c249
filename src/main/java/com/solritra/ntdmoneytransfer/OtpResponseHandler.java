/*
 * Handles the server's reply to an OTP request for NTDMTSend. Network failures and empty or
 * unparsable bodies close the progress dialog and show the common error dialog. A parsed reply
 * fills the sender OTP field and toasts the server message, and a status code of 0 also disables
 * the resend buttons. Every UI change goes through the activity given at construction.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.widget.Toast;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class OtpResponseHandler implements StringRequestListener {

    final NTDMTSend activity;

    OtpResponseHandler(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ANError errorInfo) {
        // Code and body are logged only for a non-zero error code; the detail is always logged.
        if (errorInfo.getErrorCode() != 0) {
            Log.d(this.activity.TAG, "onError errorCode : " + errorInfo.getErrorCode());
            Log.d(this.activity.TAG, "onError errorBody : " + errorInfo.getErrorBody());
        }
        Log.d(this.activity.TAG, "onError errorDetail : " + errorInfo.getErrorDetail());
        BasePage.closeProgressDialog();
        this.activity.ntdBasePage.showErrorDialog(this.activity, this.activity.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // keep only the JSON part of the response
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                // With no '{' in the body, indexOf gives -1, the substring above throws, and the
                // catch shows the common error; for x{"MRRESP":{...}}y only the braced part is
                // kept.
                JSONObject statusJsonObject = new JSONObject(response);
                JSONObject jsonObject = statusJsonObject.getJSONObject("MRRESP");
                if (jsonObject.getInt("STCODE") == 0) {
                    // The beneficiary resend button may be absent, so it is null-checked; the
                    // sender one is used directly.
                    if (this.activity.beneficiaryOtpResend != null) {
                        this.activity.beneficiaryOtpResend.setEnabled(false);
                    }
                    this.activity.senderOtpResend.setEnabled(false);
                }
                // This runs for every status code: the field gets OTP when that key exists and is
                // cleared otherwise.
                this.activity.senderOtpField.setText(jsonObject.has("OTP") ? jsonObject.getString("OTP") : "");
                Toast.makeText(this.activity, jsonObject.getString("STMSG"), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
                BasePage.closeProgressDialog();
                this.activity.ntdBasePage.showErrorDialog(this.activity, this.activity.getResources().getString(ResourceIds.common_error));
            }
        } else {
            BasePage.closeProgressDialog();
            this.activity.ntdBasePage.showErrorDialog(this.activity, this.activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
