/*
 * Handles the reply to the verify-beneficiary request sent by VerifyClickListener and acts on the
 * NTDAddRecipient screen through that listener. The MRRESP object's STCODE picks the outcome. A
 * value of 0 shows STMSG as a success message and fills the recipient-name field from RNM; any
 * other value shows STMSG as an error. Network failures and unparsable replies show the common
 * error.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

class VerifyBeneficiaryListener implements StringRequestListener
{
    final VerifyClickListener clickListener;

    VerifyBeneficiaryListener(VerifyClickListener listener)
    {
        clickListener = listener;
    }

    @Override
    public void onError(ANError error)
    {
        // A non-zero code is the HTTP status of a reply the server sent, so its body is logged
        // too.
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
        BasePage.closeProgressDialog();
        clickListener.activity.showErrorDialog(clickListener.activity, clickListener.activity.getResources().getString(ResourceIds.common_error));
    }

    //Response receive from the server
    @Override
    public void onResponse(String reponse)
    {
        Log.d(clickListener.activity.tag, reponse);
        if (!reponse.isEmpty())
        {
            try
            {
                BasePage.closeProgressDialog();
                // The JSON is cut out from the first '{' to the last '}'. Without braces,
                // substring throws and the catch handles it.
                JSONObject jsonObject = new JSONObject(reponse.substring(reponse.indexOf("{"), reponse.lastIndexOf("}") + 1));
                Log.d(clickListener.activity.tag, "" + jsonObject);
                JSONObject object = jsonObject.getJSONObject("MRRESP");
                if (object.getInt("STCODE") == 0)
                {
                    clickListener.activity.showSuccessDialog(clickListener.activity, object.getString("STMSG"));
                    // RNM is read after the success dialog is shown, so a reply without it shows
                    // that dialog and then the common error.
                    clickListener.activity.recipientName.setText(object.getString("RNM"));
                }
                else
                {
                    clickListener.activity.showErrorDialog(clickListener.activity, object.getString("STMSG"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                BasePage.closeProgressDialog();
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
