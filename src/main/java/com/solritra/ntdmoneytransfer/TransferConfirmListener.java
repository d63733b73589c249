/*
 * Handles the reply carrying the charge for a pending transfer. On STCODE 0 in MRRESP it stores
 * the charge from STMSG on the activity and builds a summary of the selected beneficiary, amount,
 * mode and charge. It shows that summary in a Yes/No dialog whose Yes action is
 * ConfirmTransferAction and whose No action is DismissNoOpAction. Other codes show STMSG and clear
 * the stored charge, while network errors, empty replies and parse failures show the generic
 * error.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class TransferConfirmListener implements StringRequestListener {
    final NTDMTSend activity;
    /**
     * 1 is shown as IMPS; any other value is shown as NEFT.
     */
    final int transferMode;
    /**
     * Amount as typed, shown in the confirmation summary.
     */
    final String amount;

    TransferConfirmListener(NTDMTSend activity, int transferMode, String amount) {
        this.activity = activity;
        this.transferMode = transferMode;
        this.amount = amount;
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
                // Parses only the text from the first "{" to the last "}"; with no "{", substring
                // throws into the catch.
                String jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonResponse = new JSONObject(jsonData);
                Log.d(activity.TAG, "" + jsonResponse);
                JSONObject mrResp = jsonResponse.getJSONObject("MRRESP");
                int stCode = mrResp.getInt("STCODE");
                // Closed once STCODE is read; a failure before this point is closed in the catch.
                BasePage.closeProgressDialog();
                if (stCode == 0) {
                    String trnMode;
                    // Example: transferMode 2 gives "NEFT", as does any value other than 1.
                    if (transferMode == 1) {
                        trnMode = "IMPS";
                    } else trnMode = "NEFT";

                    // On success STMSG carries the charge, shown as the Charge line.
                    activity.transactionCharge = mrResp.getString("STMSG");
                    // Reads selectedBeneficiary, which must be set before the charge is requested;
                    // a null here throws into the catch and shows the generic error.
                    String message = "Recpient Name : " + activity.selectedBeneficiary.getRecipientName()
                            + "\nBank Name : " + activity.selectedBeneficiary.getBankName()
                            + "\nA/c no : " + activity.selectedBeneficiary.getAccountNo()
                            + "\nMobile No : " + activity.selectedBeneficiary.getMobile()
                            + "\nAmount : " + amount
                            + "\nTrnMode : " + trnMode
                            + "\nCharge : " + activity.transactionCharge;


                    b.c.a.a.f_2 confirmDialog = new b.c.a.a.f_2(activity);
                    confirmDialog.b(com.allmodulelib.config.AppConfig.getAppTitle());
                    confirmDialog.a(message);
                    confirmDialog.b(ColorRes.dialogInfoBackgroundColor);
                    confirmDialog.a(DrawableRes.ic_dialog_info, ColorRes.white);
                    confirmDialog.a(true);
                    confirmDialog.b(activity.getString(ResourceIds.dialog_yes_button));
                    confirmDialog.h(ColorRes.dialogInfoBackgroundColor);
                    confirmDialog.g(ColorRes.white);
                    confirmDialog.a(activity.getString(ResourceIds.dialog_no_button));
                    confirmDialog.f(ColorRes.dialogInfoBackgroundColor);
                    confirmDialog.e(ColorRes.white);
                    // ConfirmTransferAction receives this listener, through which it can reach the
                    // activity, mode and amount.
                    confirmDialog.b(new ConfirmTransferAction(this));
                    confirmDialog.a(new DismissNoOpAction(this));
                    confirmDialog.d();

                } else {
                    activity.ntdBasePage.showErrorDialog(activity, mrResp.getString("STMSG"));
                    // Cleared so a charge from an earlier reply does not stay stored after a
                    // refusal.
                    activity.transactionCharge = "";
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
