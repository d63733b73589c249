/*
 * Handles the resend-OTP reply for the adapter: it cuts out the JSON object, reads MRRESP.STCODE
 * and shows STMSG in a long toast. Transport errors, empty replies and parse failures close the
 * progress dialog and show the common error text from the adapter's context.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.util.Log;
import android.widget.Toast;


import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

import org.json.JSONObject;

class ResendOtpResponseListener implements StringRequestListener {

    final CardPagerAdapter adapter;

    ResendOtpResponseListener(CardPagerAdapter cardPagerAdapter) {
        this.adapter = cardPagerAdapter;
    }

    @Override
    public void onError(ANError error) {
        // Closed before the branch so both error paths dismiss it.
        BasePage.closeProgressDialog();
        // Both branches show the same common error dialog. They differ only in logging the code
        // and body when getErrorCode() is non-zero.
        if (error.getErrorCode() != 0) {
            Log.d("NtdDebug", "onError errorCode : " + error.getErrorCode());
            Log.d("NtdDebug", "onError errorBody : " + error.getErrorBody());

            Log.d("NtdDebug", "onError errorDetail : " + error.getErrorDetail());
            NTDBasePage base = new NTDBasePage();
            base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
        } else {
            Log.d("NtdDebug", "onError errorDetail : " + error.getErrorDetail());
            NTDBasePage base = new NTDBasePage();
            base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
        }
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                // Same cut as the refund reply, first { through last }; a reply with no { makes
                // substring throw into the catch.
                String resp = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONObject jsonObject = new JSONObject(resp);
                Log.d("NtdDebug", jsonObject + "");

                JSONObject MRResp = jsonObject.getJSONObject("MRRESP");
                int STCode = MRResp.getInt("STCODE");
                // Closed only once STCODE has parsed; earlier failures reach the catch, which
                // closes it instead.
                BasePage.closeProgressDialog();
                // Every STCODE value gives the same long toast of STMSG, so a code outside 0 to 2
                // is not treated as an error here.
                if (STCode == 0 || STCode == 1 || STCode == 2) {
                    Toast.makeText(adapter.context, MRResp.getString("STMSG"), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(adapter.context, MRResp.getString("STMSG"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Also reached when STMSG is missing after the dialog was already closed in the
                // step above.
                BasePage.closeProgressDialog();
                NTDBasePage base = new NTDBasePage();
                base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
            }

        } else {
            // An empty string skips parsing and shows the common error.
            BasePage.closeProgressDialog();
            NTDBasePage base = new NTDBasePage();
            base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.common_error));
        }
    }
}
