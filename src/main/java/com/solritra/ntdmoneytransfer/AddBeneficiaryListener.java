/*
 * Handles the server reply to the add-beneficiary request started by AddBeneficiaryClickListener
 * and updates the NTDAddRecipient screen through that listener's activity field. The reply is
 * parsed from its first '{' to its last '}', and the MRRESP object picks the branch. A non-zero
 * STCODE shows STMSG as an error. OTPREQ 1 stores RNO and opens a dialog holding the screen's
 * otpView. Any other OTPREQ rebuilds the beneficiaries list from STMSG, clears the form and shows
 * a confirmation wired to CloseActivityListener. Failures end in the common error dialog.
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

class AddBeneficiaryListener implements StringRequestListener
{
    final AddBeneficiaryClickListener clickListener;

    AddBeneficiaryListener(AddBeneficiaryClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void onError(ANError error)
    {
        // AndroidNetworking sets a non-zero code only when the server sent an HTTP reply, so its
        // status and body are logged. A zero code means no reply arrived, so only the detail is
        // logged.
        if (error.getErrorCode() != 0)
        {
            Log.d(clickListener.activity.tag, "onError errorCode : " + error.getErrorCode());
            Log.d(clickListener.activity.tag, "onError errorBody : " + error.getErrorBody());
            Log.d(clickListener.activity.tag, "onError errorDetail : " + error.getErrorDetail());
        }
        else
        {
            Log.d(clickListener.activity.tag, "onError errorDetail : " + error.getErrorDetail());
        }
        // The progress dialog opened before the request is closed before the error is shown.
        BasePage.closeProgressDialog();
        clickListener.activity.showErrorDialog(clickListener.activity, clickListener.activity.getResources().getString(ResourceIds.common_error));
    }

    //Response receive from the server
    @Override
    public void onResponse(String response)
    {
        Log.d(clickListener.activity.tag, response);
        if (!response.isEmpty())
        {
            try
            {
                // Closing the progress dialog first means it is dismissed for every non-empty
                // reply, even when the parsing below throws.
                BasePage.closeProgressDialog();
                // Example: for <s>{"MRRESP":{"STCODE":0}}</s>, the substring runs from the first
                // '{' through the last '}' and yields {"MRRESP":{"STCODE":0}}. With no braces,
                // indexOf returns -1, substring throws, and the catch shows the common error.
                JSONObject jsonObject = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                Log.d(clickListener.activity.tag, "" + jsonObject);

                JSONObject object = jsonObject.getJSONObject("MRRESP");

                // A missing STCODE or OTPREQ key makes getInt throw, which the catch turns into
                // the common error.
                if (object.getInt("STCODE") == 0)
                {
                    if (object.getInt("OTPREQ") == 1)
                    {
                        // While OTP entry is pending, pendingMessage holds RNO; the non-OTP path
                        // below sets it to "0" instead.
                        clickListener.activity.pendingMessage = object.getString("RNO");

                        // If the reply carries an OTP, it is prefilled into the OTP field;
                        // otherwise the field is emptied.
                        clickListener.activity.beneficiaryOtp.setText(object.has("OTP") ? object.getString("OTP") : "");

                        b.e.a.a.c_2.a_2 otpDialogBuilder = new b.e.a.a.c_2.a_2(clickListener.activity);
                        otpDialogBuilder.a("Add Beneficiary OTP");
                        otpDialogBuilder.a(AppConfig.getDialogStyle());
                        otpDialogBuilder.a(false);
                        otpDialogBuilder.a(clickListener.activity.otpView);
                        // The built object is kept in the activity's dialog field, and b() is then
                        // called on that stored object.
                        clickListener.activity.dialog = otpDialogBuilder.a();

                        clickListener.activity.dialog.b();
                    }
                    else
                    {
                        clickListener.activity.pendingMessage = "0";

                        // The list is cleared before parsing. A reply whose STMSG is neither an
                        // array nor an object therefore leaves it empty, and an exception midway
                        // leaves only the entries parsed so far.
                        clickListener.activity.beneficiaries.clear();

                        Object statusMessageObject = object.get("STMSG");
                        // STMSG arrives either as an array or as one object. Both branches map the
                        // same keys: RNO, RID, RNM, RMNO, RBNM, RIFSC, RACNO and ASTATUS.
                        if (statusMessageObject instanceof JSONArray)
                        {
                            JSONArray beneficiaryList = object.getJSONArray("STMSG");
                            for (int i = 0; i < beneficiaryList.length(); i++)
                            {
                                JSONObject beneficiaryObject = beneficiaryList.getJSONObject(i);

                                RecipientDetails recipient = new RecipientDetails();
                                recipient.setRecipientNo(beneficiaryObject.getString("RNO"));
                                recipient.setRecipientId(beneficiaryObject.getString("RID"));
                                recipient.setRecipientName(beneficiaryObject.getString("RNM"));
                                recipient.setMobile(beneficiaryObject.getString("RMNO"));
                                recipient.setBankName(beneficiaryObject.getString("RBNM"));
                                recipient.setIfscCode(beneficiaryObject.getString("RIFSC"));
                                recipient.setAccountNo(beneficiaryObject.getString("RACNO"));
                                recipient.setAccountStatus(beneficiaryObject.getInt("ASTATUS"));

                                clickListener.activity.beneficiaries.add(recipient);
                            }
                        }
                        else if (statusMessageObject instanceof JSONObject)
                        {
                            JSONObject beneficiaryObject = object.getJSONObject("STMSG");

                            RecipientDetails recipient = new RecipientDetails();
                            recipient.setRecipientNo(beneficiaryObject.getString("RNO"));
                            recipient.setRecipientId(beneficiaryObject.getString("RID"));
                            recipient.setRecipientName(beneficiaryObject.getString("RNM"));
                            recipient.setMobile(beneficiaryObject.getString("RMNO"));
                            recipient.setBankName(beneficiaryObject.getString("RBNM"));
                            recipient.setIfscCode(beneficiaryObject.getString("RIFSC"));
                            recipient.setAccountNo(beneficiaryObject.getString("RACNO"));
                            recipient.setAccountStatus(beneficiaryObject.getInt("ASTATUS"));

                            clickListener.activity.beneficiaries.add(recipient);
                        }

                        //Clear the input fields
                        clickListener.activity.bankAutoComplete.setText("");
                        clickListener.activity.accountNumber.setText("");
                        clickListener.activity.ifscCode.setText("");
                        clickListener.activity.recipientMobile.setText("");
                        clickListener.activity.recipientName.setText("");
                        // The OTP field is emptied as well, which drops any OTP prefilled earlier.
                        clickListener.activity.beneficiaryOtp.setText("");

                        b.c.a.a.h successDialog = new b.c.a.a.h(clickListener.activity);
                        successDialog.b(AppConfig.getAppTitle());
                        successDialog.a("Beneficiary added successfully");
                        successDialog.b(ColorRes.dialogSuccessBackgroundColor);
                        successDialog.a(DrawableRes.ic_success, ColorRes.white);
                        successDialog.a(false);
                        successDialog.a(clickListener.activity.getString(ResourceIds.dialog_ok_button));
                        successDialog.h(ColorRes.dialogSuccessBackgroundColor);
                        successDialog.g(ColorRes.white);
                        // CloseActivityListener is handed to this dialog; when its a() runs, it
                        // sets RESULT_OK on the screen and finishes it.
                        successDialog.a(new CloseActivityListener(AddBeneficiaryListener.this));
                        successDialog.d();
                    }
                }
                else
                {
                    // A non-zero STCODE shows the server's STMSG text directly as the error
                    // message.
                    clickListener.activity.showErrorDialog(clickListener.activity, object.getString("STMSG"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                clickListener.activity.showErrorDialog(clickListener.activity, clickListener.activity.getResources().getString(ResourceIds.common_error));
            }

        }
        else
        {
            BasePage.closeProgressDialog();
            clickListener.activity.showErrorDialog(clickListener.activity, clickListener.activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
