/*
 * OK action of the registration-success dialog: puts the registered mobile into the lookup field
 * and requests the customer login for it, as a lookup tap in mode 0 does.
 */
package com.solritra.ntdmoneytransfer;

class RetryLookupAction implements b.c.a.a.a.a_2 {
    final AddCustomerResponseListener owner;

    RetryLookupAction(AddCustomerResponseListener listener) {
        this.owner = listener;
    }

    @Override
    public void a() {
        owner.owner.activity.submitButton.e();
        owner.owner.activity.senderMobileField.setText(owner.mobile);
        NTDMTSend.requestCustomerLogin(owner.owner.activity, owner.mobile);
    }
}
