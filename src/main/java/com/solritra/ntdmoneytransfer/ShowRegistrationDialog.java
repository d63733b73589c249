package com.solritra.ntdmoneytransfer;

/**
 * Action run from the not-registered dialog. It copies the lookup's requestTag into the
 * registration mobile field and shows the registration dialog built from registrationCustomView.
 */
class ShowRegistrationDialog implements b.c.a.a.a.a_2 {
    final SenderInfoListener host;

    ShowRegistrationDialog(SenderInfoListener listener) {
        this.host = listener;
    }

    @Override
    public void a() {
        host.activity.SenderMobNoTxt.setText(host.requestTag);
        NTDMTSend activity = host.activity;
        b.e.a.a.c_2.a_2 dialogBuilder = new b.e.a.a.c_2.a_2(activity);
        dialogBuilder.a(activity.getResources().getString(ResourceIds.ntd_registration));
        dialogBuilder.a(com.allmodulelib.config.AppConfig.getDialogStyle());
        dialogBuilder.a(false);
        dialogBuilder.a(activity.registrationCustomView);
        activity.registrationDialog = dialogBuilder.a();
        host.activity.registrationDialog.b();
    }
}
