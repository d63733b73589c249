/*
 * Handles the reply to the resend-OTP request started by ResendRotpClickListener. Network errors,
 * an empty body or unparsable text close the progress dialog and show the common_error text.
 * Otherwise the JSON inside the SOAP text is parsed and the server's STMSG is shown as a toast. An
 * STCODE of 0 also disables the resend control on the screen.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.widget.Toast;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class ResendRotpResponseListener implements StringRequestListener {
    final ResendRotpClickListener clickListener;

    ResendRotpResponseListener(ResendRotpClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onError(ANError error) {
        // A nonzero code means the server answered, so its code and body are logged as well; with
        // 0 only the detail is logged.
        if (error.getErrorCode() != 0) {
            Log.d(this.clickListener.recipient.tag, "onError errorCode : " + error.getErrorCode());
            Log.d(this.clickListener.recipient.tag, "onError errorBody : " + error.getErrorBody());
        }
        Log.d(this.clickListener.recipient.tag, "onError errorDetail : " + error.getErrorDetail());
        BasePage.closeProgressDialog();
        this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String str) {
        Log.d(this.clickListener.recipient.tag, str);
        if (!str.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // The JSON payload is embedded inside the SOAP response
                JSONObject response = new JSONObject(str.substring(str.indexOf("{"), str.lastIndexOf("}") + 1));
                Log.d(this.clickListener.recipient.tag, "" + response);
                JSONObject result = response.getJSONObject("MRRESP");
                // Only a success disables resendOtpText, so after a failed resend the user can
                // still ask again.
                if (result.getInt("STCODE") == 0) {
                    this.clickListener.recipient.resendOtpText.setEnabled(false);
                }
                // Shown for success and failure alike.
                Toast.makeText(this.clickListener.recipient, result.getString("STMSG"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // A missing MRRESP, STCODE or STMSG ends here. The progress dialog is already
                // closed, so only the generic error dialog follows.
                e.printStackTrace();
                this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
            }
        } else {
            BasePage.closeProgressDialog();
            this.clickListener.recipient.showErrorDialog(this.clickListener.recipient, this.clickListener.recipient.getResources().getString(ResourceIds.common_error));
        }
    }
}
