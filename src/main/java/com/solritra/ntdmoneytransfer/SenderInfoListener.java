/*
 * Handles the sender lookup reply and sets the screen's mode field, which
 * SenderLookupClickListener checks on the next tap: 0 sends a lookup, 1 means a sender is loaded,
 * 2 means an OTP must be verified. On STCODE 0 it stores the sender in prefs, shows the sender's
 * details, fills the beneficiary list from RECP and swaps the input layout for the detail layout.
 * STCODE 2 offers registration through ShowRegistrationDialog, and STCODE 3 reveals the OTP field
 * and requests an OTP. Other codes show STMSG, and errors, empty replies and parse failures reset
 * mode to 0.
 */
package com.solritra.ntdmoneytransfer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.allmodulelib.RequestFormatter;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import org.json.JSONArray;
import org.json.JSONObject;

class SenderInfoListener implements StringRequestListener {
    /**
     * Screen whose views, prefs, beneficiary list and mode field this listener updates.
     */
    final NTDMTSend activity;
    /**
     * Passed on to ShowRegistrationDialog, which copies it into the registration mobile field.
     */
    final String requestTag;

    SenderInfoListener(NTDMTSend activity, String requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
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
        activity.submitButton.b();
        activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
        // Back to 0 so the next tap on the lookup button sends a fresh lookup.
        activity.mode = 0;
    }

    @Override
    public void onResponse(String response) {
        // An empty reply is handled as onError handles a failed request.
        if (!response.isEmpty()) {
            int stCode;
            try {
                // Parses only the text from the first "{" to the last "}"; if there is no "{",
                // substring throws and the catch resets mode to 0.
                String jsonData = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonResponse = new JSONObject(jsonData);
                Log.d(activity.TAG, "" + jsonResponse);
                JSONObject mrResp = jsonResponse.getJSONObject("MRRESP");
                stCode = mrResp.getInt("STCODE");
                if (stCode == 0) {

                    activity.submitButton.c();
                    // RefreshRunnable runs 2000 ms later on the button's message queue.
                    activity.submitButton.postDelayed(new RefreshRunnable(this), 2000);


                    // Mode 1: a sender is loaded, so a lookup tap now sends nothing.
                    activity.mode = 1;
                    View currentViewFocus = activity.getCurrentFocus();
                    // getCurrentFocus returns null when no view has focus, and then there is no
                    // keyboard window to hide.
                    if (currentViewFocus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentViewFocus.getWindowToken(), 0);
                    }
                    // On success STMSG is a JSON object holding the sender, unlike the text
                    // message other codes carry; a text STMSG here makes getJSONObject throw into
                    // the catch, which sets mode back to 0.
                    JSONObject customerObj = mrResp.getJSONObject("STMSG");
                    // A missing key throws before any label is set, so the labels below change
                    // only once the whole record is stored.
                    activity.prefs.setSenderDetails(customerObj.getInt("CNO"), customerObj.getString("CMNO"), customerObj.getString("CNM"), customerObj.getString("LIMIT"), customerObj.getString("RVC"), customerObj.getInt("IMPS"), customerObj.getInt("NEFT"), customerObj.getInt("LOCATION"));
                    activity.senderName.setText(customerObj.getString("CNM"));
                    activity.senderMobile.setText(customerObj.getString("CMNO"));
                    activity.senderLimit.setText(customerObj.getString("LIMIT"));

                    // Without RECP, the list and the no-record view are left as they are.
                    if (customerObj.has("RECP")) {
                        Object recepObj = customerObj.get("RECP");
                        // RECP may be an array or a single object; both shapes are mapped field by
                        // field in the same way and appended to activity.beneficiaries.
                        if (recepObj instanceof JSONArray) {
                            JSONArray beneficiaryInfo = customerObj.getJSONArray("RECP");
                            // Each entry must carry all eight keys; one missing key throws and
                            // abandons the rest of the list.
                            for (int counter = 0; counter < beneficiaryInfo.length(); counter++) {
                                JSONObject recipientObj = beneficiaryInfo.getJSONObject(counter);
                                RecipientDetails beneficiary = new RecipientDetails();
                                beneficiary.setRecipientNo(recipientObj.getString("RNO"));
                                beneficiary.setRecipientId(recipientObj.getString("RID"));
                                beneficiary.setRecipientName(recipientObj.getString("RNM"));
                                beneficiary.setMobile(recipientObj.getString("RMNO"));
                                beneficiary.setBankName(recipientObj.getString("RBNM"));
                                beneficiary.setIfscCode(recipientObj.getString("RIFSC"));
                                beneficiary.setAccountNo(recipientObj.getString("RACNO"));
                                beneficiary.setAccountStatus(recipientObj.getInt("ASTATUS"));
                                activity.beneficiaries.add(beneficiary);
                            }
                        } else if (recepObj instanceof JSONObject) {
                            JSONObject recipientObj = customerObj.getJSONObject("RECP");
                            RecipientDetails beneficiary = new RecipientDetails();
                            beneficiary.setRecipientNo(recipientObj.getString("RNO"));
                            beneficiary.setRecipientId(recipientObj.getString("RID"));
                            beneficiary.setRecipientName(recipientObj.getString("RNM"));
                            beneficiary.setMobile(recipientObj.getString("RMNO"));
                            beneficiary.setBankName(recipientObj.getString("RBNM"));
                            beneficiary.setIfscCode(recipientObj.getString("RIFSC"));
                            beneficiary.setAccountNo(recipientObj.getString("RACNO"));
                            beneficiary.setAccountStatus(recipientObj.getInt("ASTATUS"));
                            activity.beneficiaries.add(beneficiary);
                        }
                        // An empty RECP array leaves the list empty, so the no-record view is
                        // shown and the swipe list hidden.
                        if (activity.beneficiaries == null || activity.beneficiaries.size() <= 0) {
                            activity.nofound.setVisibility(View.VISIBLE);
                            activity.mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            activity.setupRecyclerView();
                        }
                    }
                    activity.menuHidden = false;
                    // Asks Android to rebuild the options menu now that menuHidden is false.
                    activity.invalidateOptionsMenu();

                    activity.senderInputLayout.setVisibility(View.GONE);
                    activity.senderDetailLayout.setVisibility(View.VISIBLE);
                    // Acts only when the stored flag is 1; an unset preference reads as 0.
                    if (activity.prefs.getInt(PrefStore.IS_LOCATION_COMPULSORY, 0) == 1) {
                        activity.a(activity.locationHelper);
                    }

                } else if (stCode == 2) {
                    // Code 2: the dialog's OK action, ShowRegistrationDialog, opens the
                    // registration dialog with the lookup's requestTag as the mobile.
                    activity.submitButton.b();
                    b.c.a.a.c_2 errorDialogBuilder = new b.c.a.a.c_2(activity);
                    errorDialogBuilder.b(com.allmodulelib.config.AppConfig.getAppTitle());
                    errorDialogBuilder.a(mrResp.getString("STMSG"));
                    errorDialogBuilder.b(ColorRes.dialogErrorBackgroundColor);
                    errorDialogBuilder.a(DrawableRes.ic_dialog_error, ColorRes.white);
                    errorDialogBuilder.a(true);
                    errorDialogBuilder.a(activity.getString(ResourceIds.dialog_ok_button));
                    errorDialogBuilder.e(ColorRes.dialogErrorBackgroundColor);
                    errorDialogBuilder.a(activity.getString(ResourceIds.dialog_ok_button));
                    errorDialogBuilder.a(new ShowRegistrationDialog(this));
                    errorDialogBuilder.d();
                } else if (stCode == 3) {
                    activity.senderOtpField.setVisibility(View.VISIBLE);
                    activity.senderOtpResend.setVisibility(View.VISIBLE);
                    // Mode 2 makes the next lookup tap send NTD_VerifyCustomer with the typed OTP
                    // instead of another lookup.
                    activity.mode = 2;
                    activity.ntdBasePage.showErrorDialog(activity, mrResp.getString("STMSG"));
                    // Requests an OTP at once, the same request ResendOtpClickListener sends.
                    NTDMTSend.requestDmrService(activity, activity.basePage.buildSoapRequest(RequestFormatter.buildMobileRequest("NRCOTP", activity.senderMobileField.getText().toString()), "NTD_ResendCOTP"), "NTD_ResendCOTP");
                    activity.submitButton.b();
                } else {
                    activity.submitButton.b();
                    activity.ntdBasePage.showErrorDialog(activity, mrResp.getString("STMSG"));
                    // Keeps the mobile input visible so another number can be tried.
                    activity.senderInputLayout.setVisibility(View.VISIBLE);
                    activity.senderDetailLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                activity.submitButton.b();
                ex.printStackTrace();
                activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
                // Reset so a retry starts with a fresh lookup, since mode may already have been
                // set to 1 before the failure.
                activity.mode = 0;
            }

        } else {
            activity.submitButton.b();
            activity.ntdBasePage.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
            activity.mode = 0;
        }
    }
}
