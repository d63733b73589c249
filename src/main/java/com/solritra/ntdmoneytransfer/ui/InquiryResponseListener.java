/*
 * Handles the reply to an NTD_TransactionInquiry request for one report card and drives that
 * card's LoadingButton. A zero STCODE calls c() on the button, shows STMSG in a success dialog and
 * schedules ButtonResetRunnable. Every failure calls b() on the button and shows an error dialog:
 * a network error, an empty body, unparsable JSON or a non-zero STCODE.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

import org.json.JSONObject;

class InquiryResponseListener implements StringRequestListener {

    /**
     * The button of the card that made the request; ButtonResetRunnable reaches it through this
     * listener.
     */
    final LoadingButton button;
    final TransactionReportAdapter owner;

    InquiryResponseListener(TransactionReportAdapter owner, LoadingButton button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onError(ANError error) {
        // A non-zero error code adds the code and body to the log; with code 0 only the detail is
        // logged.
        if (error.getErrorCode() != 0) {
            Log.d("InquiryLog", "onError errorCode : " + error.getErrorCode());
            Log.d("InquiryLog", "onError errorBody : " + error.getErrorBody());
            Log.d("InquiryLog", "onError errorDetail : " + error.getErrorDetail());
        } else {

            Log.d("InquiryLog", "onError errorDetail : " + error.getErrorDetail());
        }

        button.b();
        new NTDBasePage().showErrorDialog(owner.context,
                owner.context.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        // An empty reply fails the button and shows the generic error, as a network error does.
        if (!response.isEmpty()) {
            try {
                // the JSON payload sits inside the SOAP envelope
                int starIndex = response.indexOf("{");
                // For a body such as <x>{"MRRESP":{"STCODE":0}}</x>, the first '{' and the last
                // '}' bound the JSON. A reply without any '{' makes substring throw, and the catch
                // handles it.
                int endIndex = response.lastIndexOf("}");
                String json = response.substring(starIndex, endIndex + 1);
                JSONObject object = new JSONObject(json);
                JSONObject jArray = object.getJSONObject("MRRESP");

                if (jArray.getInt("STCODE") == 0) {
                    button.c();
                    // View.postDelayed runs the runnable on the UI thread 3000 ms later, well
                    // after the success dialog has been shown.
                    button.postDelayed(new ButtonResetRunnable(this), 3000);
                    new NTDBasePage().showSuccessDialog(owner.context, jArray.getString("STMSG"));
                } else {
                    button.b();
                    new NTDBasePage().showErrorDialog(owner.context, jArray.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                button.b();
                new NTDBasePage().showErrorDialog(owner.context,
                        owner.context.getResources().getString(ResourceIds.common_error));
            }
        } else {
            button.b();
            new NTDBasePage().showErrorDialog(owner.context,
                    owner.context.getResources().getString(ResourceIds.common_error));
        }
    }

}
