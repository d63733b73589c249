/*
 * Handles the refund-submit reply for one card. It cuts the JSON object out of the response, reads
 * MRRESP.STCODE and, on 0, calls c() on the card's button, disables it, posts ButtonResetRunnable
 * for one second later and configures a b.c.a.a.h with the title, STMSG and a
 * SuccessDialogCallback. Any other code calls b() on the button and shows STMSG in an error
 * dialog, while transport errors and empty replies show the common error text.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.util.Log;


import com.allmodulelib.BasePage;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ntdmoneytransfer.ColorRes;
import com.solritra.ntdmoneytransfer.DrawableRes;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

import org.json.JSONObject;

class RefundResponseListener implements StringRequestListener {

    final CardPagerAdapter adapter;
    /**
     * Read later by ButtonResetRunnable; adapter is read by SuccessDialogCallback for its context.
     */
    final LoadingButton submitButton;

    RefundResponseListener(CardPagerAdapter adapter, LoadingButton loadingBtn) {
        this.adapter = adapter;
        this.submitButton = loadingBtn;
    }

    @Override
    public void onError(ANError error) {
        // Only logging differs by error code; both paths then close the progress dialog, call b()
        // and show the common error.
        if (error.getErrorCode() != 0) {
            Log.d("NtdDebug", "onError errorCode : " + error.getErrorCode());
            Log.d("NtdDebug", "onError errorBody : " + error.getErrorBody());

            Log.d("NtdDebug", "onError errorDetail : " + error.getErrorDetail());
        } else {
            Log.d("NtdDebug", "onError errorDetail : " + error.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        submitButton.b();
        NTDBasePage base = new NTDBasePage();
        base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                // Keeps the text from the first { to the last } inclusive, e.g.
                // <r>{"MRRESP":{"STCODE":0}}</r> yields the JSON; with no { indexOf gives -1,
                // substring throws, and the catch below runs.
                String resp2 = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(resp2);
                Log.d("NtdDebug", jsonObject + "");

                JSONObject MRResp = jsonObject.getJSONObject("MRRESP");
                // getJSONObject and getInt throw JSONException when the key is missing, which also
                // lands in the catch.
                int code = MRResp.getInt("STCODE");

                BasePage.closeProgressDialog();
                if (code == 0) {
                    submitButton.c();
                    // Disabled so further taps on this card's button are not handled.
                    submitButton.setEnabled(false);

                    submitButton.postDelayed(new ButtonResetRunnable(this), 1000L);
                    b.c.a.a.h successDialog = new b.c.a.a.h(adapter.context);
                    successDialog.b(AppConfig.getAppTitle());
                    successDialog.a(MRResp.getString("STMSG"));

                    successDialog.b(ColorRes.dialogSuccessBackgroundColor);
                    successDialog.a(DrawableRes.ic_success, ColorRes.white);
                    successDialog.a(false);
                    successDialog.a(adapter.context.getString(ResourceIds.dialog_ok_button));
                    successDialog.h(ColorRes.dialogSuccessBackgroundColor);
                    successDialog.g(ColorRes.white);
                    // When its a() runs, the callback calls onItemChanged(0) on the context cast
                    // to TransferListener.
                    successDialog.a(new SuccessDialogCallback(this));
                    successDialog.d();
                } else {
                    submitButton.b();
                    NTDBasePage base2 = new NTDBasePage();
                    base2.showErrorDialog(adapter.context, MRResp.getString("STMSG"));
                }
            } catch (Exception e) {
                // Parse failures show the common error text instead of STMSG.
                e.printStackTrace();
                NTDBasePage base3 = new NTDBasePage();
                base3.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
            }

        } else {
            BasePage.closeProgressDialog();
            submitButton.b();
            NTDBasePage base = new NTDBasePage();
            base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
        }
    }
}
