/*
 * Handles the server reply to adding a new sender customer, guided by the STCODE and OTPREQ fields
 * inside the reply's MRRESP object. Every path closes the progress dialog. On STCODE 0 it either
 * opens an OTP entry dialog (OTPREQ 1) or shows a success dialog. That dialog's OK action,
 * RetryLookupAction, puts the stored mobile in the lookup field and reruns the sender lookup. Any
 * other code, a network error, an empty reply or a parse failure shows an error dialog.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class AddCustomerResponseListener implements StringRequestListener {
    /**
     * The registration click listener that sent the request; the activity reached through it is
     * the shared screen state this listener updates.
     */
    final SenderRegistrationClickListener owner;
    /**
     * Mobile number the customer was registered with; RetryLookupAction reads it to rerun the
     * lookup.
     */
    final String mobile;

    AddCustomerResponseListener(SenderRegistrationClickListener host, String mobNo) {
        this.owner = host;
        this.mobile = mobNo;
    }

    @Override
    public void onError(ANError error) {
        BasePage.closeProgressDialog();
        // Non-zero codes also log the error body; both branches end in the same generic error
        // dialog.
        if (error.getErrorCode() != 0) {
            Log.d(owner.activity.TAG, "onError errorCode : " + error.getErrorCode());
            Log.d(owner.activity.TAG, "onError errorBody : " + error.getErrorBody());
            Log.d(owner.activity.TAG, "onError errorDetail : " + error.getErrorDetail());
        } else {
            Log.d(owner.activity.TAG, "onError errorDetail : " + error.getErrorDetail());
        }
        owner.activity.ntdBasePage.showErrorDialog(owner.activity, owner.activity.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        Log.d(owner.activity.TAG, response);
        if (!response.isEmpty()) {
            try {
                // Keeps only the text from the first "{" to the last "}", so a JSON object wrapped
                // in other text can be parsed; "<r>{"MRRESP":{...}}</r>" becomes
                // "{"MRRESP":{...}}". A reply without "{" makes substring throw, which lands in
                // the catch below.
                String jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonResponse = new JSONObject(jsonData);
                Log.d(owner.activity.TAG, "" + jsonResponse);
                JSONObject mrResp = jsonResponse.getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                // Closed only after STCODE is read; if parsing fails earlier, the catch closes it
                // instead.
                BasePage.closeProgressDialog();
                if (stCode == 0) {
                    // Read before any screen state changes, so a reply lacking OTPREQ throws to
                    // the catch with otpMode and the mobile field untouched.
                    int otpRequired = mrResp.getInt("OTPREQ");
                    owner.activity.otpMode = 1;
                    owner.activity.SenderMobNoTxt.setText("");
                    owner.activity.registrationDialog.a();

                    // 1 means the server wants an OTP for the new customer; any other value is
                    // handled as registration complete.
                    if (otpRequired == 1) {
                        owner.activity.otpMode = 1;
                        b.e.a.a.c_2.a_2 dialogBuilder = new b.e.a.a.c_2.a_2(owner.activity);
                        dialogBuilder.a("Add Customer OTP");
                        dialogBuilder.a(com.allmodulelib.config.AppConfig.getDialogStyle());
                        dialogBuilder.a(false);
                        dialogBuilder.a(owner.activity.beneficiaryDeleteOtpCustomView);
                        // Kept on the activity so other code can reach the OTP dialog once it is
                        // shown.
                        owner.activity.beneficiaryDeleteOtpCustomDialog = dialogBuilder.a();
                        owner.activity.beneficiaryDeleteOtpCustomDialog.b();
                    } else {
                        // No OTP is pending, so otpMode goes back to 0.
                        owner.activity.otpMode = 0;
                        b.c.a.a.h successDialog = new b.c.a.a.h(owner.activity);
                        successDialog.b(com.allmodulelib.config.AppConfig.getAppTitle());
                        successDialog.a(mrResp.getString("STMSG"));
                        successDialog.b(ColorRes.dialogSuccessBackgroundColor);
                        successDialog.a(DrawableRes.ic_success, ColorRes.white);
                        successDialog.a(false);
                        successDialog.a(owner.activity.getString(ResourceIds.dialog_ok_button));
                        successDialog.h(ColorRes.dialogSuccessBackgroundColor);
                        successDialog.g(ColorRes.white);
                        // On OK, RetryLookupAction puts the registered mobile in the lookup field
                        // and reruns the sender lookup, so the new customer's details load at
                        // once.
                        successDialog.a(new RetryLookupAction(this));
                        successDialog.d();
                    }
                } else {
                    // Non-zero STCODE: STMSG holds the server's error text.
                    owner.activity.ntdBasePage.showErrorDialog(owner.activity, mrResp.getString("STMSG"));
                }
            } catch (Exception ex) {
                BasePage.closeProgressDialog();
                owner.activity.ntdBasePage.showErrorDialog(owner.activity, owner.activity.getResources().getString(ResourceIds.common_error));
                ex.printStackTrace();
            }

        } else {
            BasePage.closeProgressDialog();
            owner.activity.ntdBasePage.showErrorDialog(owner.activity, owner.activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
