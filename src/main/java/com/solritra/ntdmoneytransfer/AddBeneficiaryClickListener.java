/*
 * Validates the add-recipient form of the owning NTDAddRecipient screen on a click and, when every
 * field passes, posts an add-beneficiary SOAP request whose reply goes to AddBeneficiaryListener.
 * The checks run in a fixed order and stop at the first failure, which shows an error dialog and
 * moves focus to that field. The response listener reaches the same screen through this listener's
 * activity field.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;

class AddBeneficiaryClickListener implements View.OnClickListener
{
    /**
     * The screen whose fields, preferences, counter and dialogs are read here;
     * AddBeneficiaryListener reaches the activity through this field.
     */
    final NTDAddRecipient activity;

    AddBeneficiaryClickListener(NTDAddRecipient recipient)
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

        // Non-empty bank text is not enough, because a zero counter is rejected as well. The same
        // counter value is later passed to the request builder.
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

        if (name.length() <= 0)
        {
            activity.showErrorDialog(activity, "Please Enter Recepient Name");
            activity.recipientName.requestFocus();
            return;
        }

        // The mobile must be exactly 10 characters long, so a 9- or 11-character entry stops here.
        if (mobile.length() != 10)
        {
            activity.showErrorDialog(activity, "Please Enter Recepient Mobile No");
            activity.recipientMobile.requestFocus();
            return;
        }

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
                String IMEINumber;
                String vrequestString;
                BasePage.showProgressDialog(activity);
                // The stored IMEI defaults to an empty string when the preference is absent.
                IMEINumber = activity.prefs.getString(PrefStore.IMEI, "");
                vrequestString = RequestBuilder.addBeneficiaryRequest("NAB", IMEINumber, name, mobile, accnumber, ifsc, activity.counter);
                // The inner request string and the operation name go through buildSoapRequest, and
                // the result is sent as the raw body with a SOAP content type to DMRService.asmx
                // under the base URL.
                String requestString = activity.basePage.buildSoapRequest(vrequestString, "NTD_AddBeneficiary");
                ANRequest.PostRequestBuilder prioritybuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                prioritybuilder.setContentType("application/soap+xml");
                prioritybuilder.addByteBody(requestString.getBytes());
                // The tag repeats the operation name. The progress dialog shown above stays open
                // until AddBeneficiaryListener closes it.
                prioritybuilder.setTag("NTD_AddBeneficiary");
                prioritybuilder.setPriority(Priority.HIGH);
                prioritybuilder.build().getAsString(new AddBeneficiaryListener(AddBeneficiaryClickListener.this));
            }
            else
            {
                activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.checkinternet));
            }
        }
        catch (Exception e)
        {
            // Exceptions thrown while building or sending the request are only printed, and no
            // dialog is shown for them.
            e.printStackTrace();
        }
    }
}
