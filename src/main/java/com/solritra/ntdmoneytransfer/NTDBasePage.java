/*
 * Base activity for the money-transfer screens, providing an error dialog and a success dialog
 * that are built the same way. Each gets the app title, the message, a background colour, an icon
 * with white, the OK button text and a listener that receives this activity, and ends with a call
 * to d().
 */
package com.solritra.ntdmoneytransfer;

import android.content.Context;

import com.allmodulelib.config.AppConfig;

public class NTDBasePage extends android.support.v7.app.AppCompatActivity
{

    public void showErrorDialog(Context context, String message)
    {
        b.c.a.a.c_2 errorDialog = new b.c.a.a.c_2(context);
        errorDialog.b(AppConfig.getAppTitle());
        errorDialog.a(message);
        errorDialog.b(ColorRes.dialogErrorBackgroundColor);
        errorDialog.a(DrawableRes.ic_dialog_error, ColorRes.white);
        errorDialog.a(false);
        errorDialog.a(context.getString(ResourceIds.dialog_ok_button));
        errorDialog.e(ColorRes.dialogErrorBackgroundColor);
        errorDialog.a(context.getString(ResourceIds.dialog_ok_button));
        // The dismiss listener receives this activity, not the context argument, so it acts on the
        // page the method was called on.
        errorDialog.a(new PageDismissListener(this));
        errorDialog.d();

    }

    public void showSuccessDialog(Context con, String message) {
        b.c.a.a.h successDialog = new b.c.a.a.h(con);
        successDialog.b(AppConfig.getAppTitle());
        successDialog.a(message);
        successDialog.b(ColorRes.dialogSuccessBackgroundColor);
        successDialog.a(DrawableRes.ic_success, ColorRes.white);
        successDialog.a(false);
        successDialog.a(con.getString(ResourceIds.dialog_ok_button));
        successDialog.h(ColorRes.dialogSuccessBackgroundColor);
        successDialog.g(ColorRes.white);
        successDialog.a(new PageCloseListener(this));
        successDialog.d();

    }
}
