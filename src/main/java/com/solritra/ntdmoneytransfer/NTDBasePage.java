package com.solritra.ntdmoneytransfer;

import android.content.Context;

import com.allmodulelib.config.AppConfig;

/**
 * Base activity for the money-transfer screens. It supplies the shared error and success dialogs.
 */
public class NTDBasePage extends android.support.v7.app.AppCompatActivity
{

    /**
     * Shows an error dialog titled with the app title. Its dismissal is handled by
     * PageDismissListener for this page.
     */
    public void showErrorDialog(Context context, String message)
    {
        b.c.a.a.a_2<b.c.a.a.c_2> pDialog = new b.c.a.a.c_2(context);
        pDialog.b(AppConfig.getAppTitle());
        pDialog.a(message);
        pDialog.b(ColorRes.dialogErrorBackgroundColor);
        pDialog.a(DrawableRes.ic_dialog_error, ColorRes.white);
        pDialog.a(false);
        b.c.a.a.c_2 errorDialog = (b.c.a.a.c_2) pDialog;
        errorDialog.a(context.getString(ResourceIds.dialog_ok_button));
        errorDialog.e(ColorRes.dialogErrorBackgroundColor);
        errorDialog.a(context.getString(ResourceIds.dialog_ok_button));
        errorDialog.a(new PageDismissListener(this));
        errorDialog.d();

    }

    /**
     * Shows a success dialog with the same layout as the error one. Its dismissal is handled by
     * PageCloseListener for this page.
     */
    public void showSuccessDialog(Context con, String message) {
        b.c.a.a.a_2<b.c.a.a.h> pDialog = new b.c.a.a.h(con);
        pDialog.b(AppConfig.getAppTitle());
        pDialog.a(message);
        pDialog.b(ColorRes.dialogSuccessBackgroundColor);
        pDialog.a(DrawableRes.ic_success, ColorRes.white);
        pDialog.a(false);
        b.c.a.a.h successDialog = (b.c.a.a.h) pDialog;
        successDialog.a(con.getString(ResourceIds.dialog_ok_button));
        successDialog.h(ColorRes.dialogSuccessBackgroundColor);
        successDialog.g(ColorRes.white);
        successDialog.a(new PageCloseListener(this));
        successDialog.d();

    }
}
