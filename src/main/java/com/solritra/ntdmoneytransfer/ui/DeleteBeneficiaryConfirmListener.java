package com.solritra.ntdmoneytransfer.ui;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.PrefStore;
import com.solritra.ntdmoneytransfer.ResourceIds;

/**
 * Confirm callback of the delete dialog. It sends the delete request for beneficiaryId on behalf
 * of the stored sender.
 */
class DeleteBeneficiaryConfirmListener implements b.c.a.a.a.a_2 {

    final BeneficiaryAdapter fragment;
    final String beneficiaryId;

    DeleteBeneficiaryConfirmListener(BeneficiaryAdapter fragment, String beneficiaryId) {
        super();
        this.fragment = fragment;
        this.beneficiaryId = beneficiaryId;
    }

    @Override
    public void a() {
        // progressDialog may be null; c() is only called when it is set.
        if(fragment.progressDialog != null) {
            fragment.progressDialog.c();
        }
        try {
            if (BasePage.isNetworkAvailable(fragment.context)) {
                // Progress is shown only once a request is actually sent, and
                // BeneficiaryListResponseListener hides it.
                BasePage.showProgress(fragment.context);
                // The sender is read from PrefStore under KEY_SENDER, or "" when unset.
                String encryptRe = RequestBuilder.buildDeleteRequest("NDB",
                        new PrefStore(fragment.context).getString(PrefStore.KEY_SENDER,""),beneficiaryId);
                BasePage bp = new BasePage();
                String soapReq = bp.buildSoapRequest(encryptRe, "NTD_DeleteBeneficiary");
                b.b.b.j.a_2 request = b.b.a_2.a(AppConfig.getServiceBaseUrl() + "DMRService.asmx");
                request.a(
                        "application/soap+xml");
                request.a(soapReq.getBytes());
                request.a((Object) "NTD_DeleteBeneficiary");
                request.a(b.b.b.o.HIGH);
                request.a().a(new BeneficiaryListResponseListener(this));
            } else {
                new NTDBasePage()
                        .showErrorDialog(fragment.context,
                                fragment.context.getResources().getString(ResourceIds.checkinternet));
            }
        } catch (Exception e) {
            // Hides progress so it does not stay shown when no request is pending.
            BasePage.hideProgress();
            e.printStackTrace();
        }
    }
}
