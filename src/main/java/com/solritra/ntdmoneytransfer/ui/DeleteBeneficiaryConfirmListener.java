/*
 * When a() is called, it calls c() on the adapter's deleteDialog if one is set. Then, if the
 * network is available, it posts an NTD_DeleteBeneficiary SOAP request for the held beneficiary
 * ID. The reply is handled by BeneficiaryListResponseListener, which reads this object's fragment
 * and beneficiaryId.
 */
package com.solritra.ntdmoneytransfer.ui;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.PrefStore;
import com.solritra.ntdmoneytransfer.ResourceIds;

class DeleteBeneficiaryConfirmListener implements b.c.a.a.a.a_2 {

    final BeneficiaryAdapter fragment;
    /**
     * Identifies the beneficiary in the request, and is passed on to onRecordsReceived by the
     * response listener.
     */
    final String beneficiaryId;

    DeleteBeneficiaryConfirmListener(BeneficiaryAdapter fragment, String beneficiaryId) {
        super();
        this.fragment = fragment;
        this.beneficiaryId = beneficiaryId;
    }

    @Override
    public void a() {
        // deleteDialog may be null; c() is only called when it is set.
        if(fragment.deleteDialog != null) {
            fragment.deleteDialog.c();
        }
        try {
            if (BasePage.isNetworkAvailable(fragment.context)) {
                // The progress dialog is opened only on this path, and the response listener
                // closes it on every outcome.
                BasePage.showProgressDialog(fragment.context);
                // The sender is read from PrefStore under SENDER_MOBILE_NO, or "" when unset.
                String encryptRe = RequestBuilder.buildDeleteRequest("NDB",
                        new PrefStore(fragment.context).getString(PrefStore.SENDER_MOBILE_NO,""),beneficiaryId);
                BasePage bp = new BasePage();
                String soapReq = bp.buildSoapRequest(encryptRe, "NTD_DeleteBeneficiary");
                // The SOAP text is posted as an application/soap+xml body to DMRService.asmx under
                // the configured base URL, tagged with the method name. getBytes encodes it with
                // the platform default charset.
                ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                request.setContentType(
                        "application/soap+xml");
                request.addByteBody(soapReq.getBytes());
                request.setTag("NTD_DeleteBeneficiary");
                request.setPriority(Priority.HIGH);
                request.build().getAsString(new BeneficiaryListResponseListener(this));
            } else {
                new NTDBasePage()
                        .showErrorDialog(fragment.context,
                                fragment.context.getResources().getString(ResourceIds.checkinternet));
            }
        } catch (Exception e) {
            // A failure while building or sending closes the progress dialog that may have been
            // opened above.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }
}
