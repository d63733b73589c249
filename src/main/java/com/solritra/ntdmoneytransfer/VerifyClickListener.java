/*
 * Validates the bank, account number and IFSC fields of the NTDAddRecipient screen on click. If
 * they pass, it posts a verify-beneficiary SOAP request whose reply VerifyBeneficiaryListener
 * handles. Checks stop at the first failure, which shows an error dialog and focuses that field.
 * The request runs on its own OkHttp client with three-minute timeouts.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

import java.util.concurrent.TimeUnit;

class VerifyClickListener implements View.OnClickListener
{
    final NTDAddRecipient activity;

    VerifyClickListener(NTDAddRecipient recipient)
    {
        activity = recipient;
    }

    @Override
    public void onClick(View view)
    {
        String accnumber = activity.accountNumber.getText().toString();
        String ifsc = activity.ifscCode.getText().toString();
        String name = activity.recipientName.getText().toString();
        String mobile = activity.recipientMobile.getText().toString();

        if (activity.bankAutoComplete.getText().toString().isEmpty())
        {
            activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.plsselectbank));
            activity.bankAutoComplete.requestFocus();
            return;
        }

        // Non-empty bank text is not enough, because a zero counter is rejected too. The counter
        // is also passed into the request.
        if (activity.counter == 0)
        {
            activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.plsselectbank));
            activity.bankAutoComplete.requestFocus();
            return;
        }

        if (accnumber.length() <= 0)
        {
            activity.showErrorDialog(activity, "Please Enter Account No");
            activity.accountNumber.requestFocus();
            return;
        }

        // Name and mobile are not checked here. The name is sent as typed, even when empty, and
        // the mobile is not sent at all.
        if (ifsc.length() <= 0)
        {
            activity.showErrorDialog(activity, "Please Enter IFSC Code");
            activity.ifscCode.requestFocus();
            return;
        }

        try
        {
            if (BasePage.isNetworkAvailable(activity))
            {
                String IMEINumber = "";
                String vrequestString;
                BasePage.showProgressDialog(activity);
                // The IMEI preference defaults to an empty string when absent.
                IMEINumber = activity.prefs.getString(PrefStore.IMEI, "");
                vrequestString = RequestBuilder.verifyBeneficiaryRequest("NVB", IMEINumber, name, activity.counter, accnumber, ifsc);
                // NVB and the inner fields go through RequestBuilder and then buildSoapRequest
                // with the NTD_VerifyBeneficiary operation name. The result is posted as the raw
                // body to DMRService.asmx under the base URL.
                String requestString = activity.basePage.buildSoapRequest(vrequestString, "NTD_VerifyBeneficiary");

                // A separate client with 3-minute connect, read and write timeouts is built and
                // attached through setOkHttpClient, so only this call gets those timeouts.
                okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
                builder.connectTimeout(3, TimeUnit.MINUTES);
                builder.readTimeout(3, TimeUnit.MINUTES);
                builder.writeTimeout(3, TimeUnit.MINUTES);
                okhttp3.OkHttpClient okHttpClient = builder.build();
                ANRequest.PostRequestBuilder prioritybuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                prioritybuilder.setContentType("application/soap+xml");
                prioritybuilder.addByteBody(requestString.getBytes());
                prioritybuilder.setTag("NTD_VerifyBeneficiary");
                prioritybuilder.setOkHttpClient(okHttpClient);
                prioritybuilder.setPriority(Priority.HIGH);
                prioritybuilder.build().getAsString(new VerifyBeneficiaryListener(VerifyClickListener.this));
            }
            else
            {
                activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.checkinternet));
            }
        }
        catch (Exception e)
        {
            // Failures here are only printed, and no dialog appears.
            e.printStackTrace();
        }
    }
}
