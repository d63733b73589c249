/*
 * Parses the reply to a request sent from the send-money dialog. On STCODE 0 in the MRRESP object
 * it shows the server message as a success and stores the new BALANCE, DISCOUNT and OS figures in
 * UserInfo. It also shows the new LIMIT, clears the send form with IMPS reselected and calls
 * BasePage.refreshBalance. Any other code shows STMSG as an error, while network errors, empty
 * replies and parse failures show the generic error.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.allmodulelib.common.UserInfo;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class BalanceUpdateListener implements StringRequestListener {
    /**
     * Screen whose fields and dialogs this listener reads and resets.
     */
    final NTDMTSend activity;

    BalanceUpdateListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ANError error) {
        if (error.getErrorCode() != 0) {
            Log.d(activity.TAG, "onError errorCode : " + error.getErrorCode());
            Log.d(activity.TAG, "onError errorBody : " + error.getErrorBody());
            Log.d(activity.TAG, "onError errorDetail : " + error.getErrorDetail());
        } else {
            Log.d(activity.TAG, "onError errorDetail : " + error.getErrorDetail());
        }

        BasePage.closeProgressDialog();
        activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                // Parses only the text from the first "{" to the last "}"; with no "{" substring
                // throws and the catch shows the generic error.
                String jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonResponse = new JSONObject(jsonData);
                Log.d(activity.TAG, "" + jsonResponse);
                JSONObject mrResp = jsonResponse.getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                BasePage.closeProgressDialog();
                if (stCode == 0) {
                    activity.sendMoneyCustomDialog.a();
                    activity.ntdBasePage.showSuccessDialog(activity, mrResp.getString("STMSG"));

                    // These keys are read after the success dialog is already shown, so a reply
                    // missing one still ends in the catch's generic error dialog.
                    UserInfo.setBalance(mrResp.getString("BALANCE"));
                    UserInfo.setDiscount(mrResp.getString("DISCOUNT"));
                    UserInfo.setOutstanding(mrResp.getString("OS"));
                    activity.senderLimit.setText(mrResp.getString("LIMIT"));


                    // Clears the form so the next send starts empty, with IMPS as the default
                    // mode, the same reset ResetFormClickListener performs.
                    activity.recipientName.setText("");
                    activity.recipientAccount.setText("");
                    activity.imps.setChecked(true);
                    activity.sendAmountInput.setText("");
                    activity.smsPinInput.setText("");
                    BasePage.refreshBalance(activity);

                } else {
                    activity.ntdBasePage.showErrorDialog(activity, mrResp.getString("STMSG"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                BasePage.closeProgressDialog();
                activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
            }

        } else {
            BasePage.closeProgressDialog();
            activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
