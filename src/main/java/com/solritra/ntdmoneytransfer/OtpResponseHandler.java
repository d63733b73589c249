package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.widget.Toast;

import com.allmodulelib.BasePage;

import org.json.JSONObject;

class OtpResponseHandler implements b.b.f.p {

    final NTDMTSend activity;

    OtpResponseHandler(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b.d.a_2 errorInfo) {
        if (errorInfo.b() != 0) {
            Log.d(this.activity.TAG, "onError errorCode : " + errorInfo.b());
            Log.d(this.activity.TAG, "onError errorBody : " + errorInfo.a());
        }
        Log.d(this.activity.TAG, "onError errorDetail : " + errorInfo.c());
        BasePage.closeProgressDialog();
        this.activity.ntdBasePage.showErrorDialog(this.activity, this.activity.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void a(String response) {
        if (!response.isEmpty()) {
            try {
                BasePage.closeProgressDialog();
                // keep only the JSON part of the response
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject statusJsonObject = new JSONObject(response);
                JSONObject jsonObject = statusJsonObject.getJSONObject("MRRESP");
                if (jsonObject.getInt("STCODE") == 0) {
                    if (this.activity.beneficiaryOtpResend != null) {
                        this.activity.beneficiaryOtpResend.setEnabled(false);
                    }
                    this.activity.senderOtpResend.setEnabled(false);
                }
                this.activity.senderOtpField.setText(jsonObject.has("OTP") ? jsonObject.getString("OTP") : "");
                Toast.makeText(this.activity, jsonObject.getString("STMSG"), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
                BasePage.closeProgressDialog();
                this.activity.ntdBasePage.showErrorDialog(this.activity, this.activity.getResources().getString(ResourceIds.common_error));
            }
        }
    }
}
