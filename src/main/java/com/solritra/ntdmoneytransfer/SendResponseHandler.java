/*
 * Handles the server's reply to a sender action started through SenderLookupClickListener, driving
 * the activity's submit button and dialogs. A non-empty body first closes the progress dialog,
 * calls c() on the submit button and posts a DelayedRefreshRunnable for two seconds later, and
 * only then parses MRRESP. STCODE 0 shows a success dialog, hides the sender OTP widgets and
 * starts a customer login for the typed mobile number, while other codes show STMSG as an error.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.view.View;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class SendResponseHandler implements StringRequestListener {

    final SenderLookupClickListener holder;

    SendResponseHandler(SenderLookupClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onError(ANError errorInfo) {
        if (errorInfo.getErrorCode() != 0) {
            Log.d(this.holder.activity.TAG, "onError errorCode : " + errorInfo.getErrorCode());
            Log.d(this.holder.activity.TAG, "onError errorBody : " + errorInfo.getErrorBody());
        }
        Log.d(this.holder.activity.TAG, "onError errorDetail : " + errorInfo.getErrorDetail());
        BasePage.closeProgressDialog();
        // A network failure and an empty body both call b() on the submit button, whereas a
        // non-empty reply takes the c() path instead.
        this.holder.activity.submitButton.b();
        this.holder.activity.ntdBasePage.showErrorDialog(this.holder.activity, this.holder.activity.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        Log.d(this.holder.activity.TAG, response);
        if (!response.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // These calls run before parsing, so the delayed runnable still fires two seconds
                // later even when the body turns out to be unparsable.
                holder.activity.submitButton.c();
                holder.activity.submitButton.postDelayed(new DelayedRefreshRunnable(this), 2000);
                // keep only the JSON part of the response
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject responseData = new JSONObject(response).getJSONObject("MRRESP");
                if (responseData.getInt("STCODE") == 0) {
                    this.holder.activity.ntdBasePage.showSuccessDialog(this.holder.activity, responseData.getString("STMSG"));
                    this.holder.activity.senderOtpField.setVisibility(View.GONE);
                    this.holder.activity.senderOtpResend.setVisibility(View.GONE);
                    // Uses the mobile number as currently typed in senderMobileField, after the
                    // OTP widgets have been hidden.
                    NTDMTSend.requestCustomerLogin(this.holder.activity, this.holder.activity.senderMobileField.getText().toString());
                } else {
                    this.holder.activity.ntdBasePage.showErrorDialog(this.holder.activity, responseData.getString("STMSG"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.holder.activity.ntdBasePage.showErrorDialog(this.holder.activity, this.holder.activity.getResources().getString(ResourceIds.common_error));
                BasePage.closeProgressDialog();
            }
        } else {
            BasePage.closeProgressDialog();
            this.holder.activity.submitButton.b();
            this.holder.activity.ntdBasePage.showErrorDialog(this.holder.activity, this.holder.activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
