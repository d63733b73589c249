/*
 * The instance helpers (SOAP wrapping, the state list, the date check) and the static ones
 * (connectivity, alerts, the balance subtitle) share no state except the one static progress
 * dialog. That dialog is shared by every screen, so each showProgressDialog needs a later
 * closeProgressDialog. buildSoapRequest runs the finished request through RequestBuilder.escape,
 * so an MRREQ document travels as text inside sRequest rather than as child elements.
 */
package com.allmodulelib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.allmodulelib.common.UserInfo;
import com.allmodulelib.model.StateInfo;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shared helpers of the screens: the SOAP body, connectivity, the progress dialog, the state list,
 * date checks, plain messages and the retailer balance shown in the action bar.
 */
public class BasePage {

    /**
     * Holds the dialog opened last, or null once it is closed. Being static, it keeps the Context
     * it was built with alive until closeProgressDialog runs.
     */
    private static ProgressDialog progressDialog;

    /**
     * Wraps a request in a SOAP 1.2 body calling method, with the request as escaped text.
     */
    public String buildSoapRequest(String request, String method) {
        // Only the request is escaped; the method name goes in raw as an element name, so it must
        // be a plain XML name. For example, a request beginning with <MRREQ> arrives as
        // &lt;MRREQ&gt; inside <sRequest>.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
                + "<soap12:Body><" + method + "><sRequest>" + RequestBuilder.escape(request) + "</sRequest></" + method + ">"
                + "</soap12:Body></soap12:Envelope>";
    }

    public static boolean isNetworkAvailable(Context context) {
        // When getSystemService gives no manager, the device counts as offline instead of
        // throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as unavailable.
        return network != null && network.isConnected();
    }

    /**
     * One progress dialog at a time; a new one replaces any still open.
     */
    public static void showProgressDialog(Context context) {
        // Closing first stops the static field from losing track of an older dialog, which would
        // otherwise stay on screen with nothing able to dismiss it.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Back cannot dismiss it, so only closeProgressDialog removes it; a response handler that
        // skips that call leaves the screen blocked.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a second close does nothing.
        progressDialog = null;
    }

    /**
     * Reads the shipped string-array named key, whose items are "id|name".
     */
    public ArrayList<StateInfo> getStateList(Context context, String key) {
        ArrayList<StateInfo> states = new ArrayList<StateInfo>();
        // getIdentifier gives 0 when no array has that name, and the method then returns an empty
        // list.
        int arrayId = context.getResources().getIdentifier(key, "array", context.getPackageName());
        if (arrayId != 0) {
            for (String item : context.getResources().getStringArray(arrayId)) {
                // The limit of 2 splits only at the first bar, so a name containing '|' stays
                // whole. Every item must contain a bar and a numeric id, or parts[1] or parseInt
                // throws.
                String[] parts = item.split("\\|", 2);
                // Both sides are trimmed: " 5 | Kerala " gives id 5 and the name "Kerala".
                states.add(new StateInfo(Integer.parseInt(parts[0].trim()), parts[1].trim()));
            }
        }
        return states;
    }

    /**
     * Months are 1-based. With "validatebothFromToDate" the from date must not be after the to
     * date; a failed check shows its message and returns false.
     */
    public boolean validateDates(Context context, int fromMonth, int fromYear, int fromDay, int toMonth, int toYear, int toDay, String type) {
        Calendar from = Calendar.getInstance();
        // clear() drops the current time of day, so both dates sit at midnight and only the
        // calendar day is compared.
        from.clear();
        // Calendar months count from 0, so month 3 becomes index 2. Calendar is lenient by
        // default, so day 31 of month 2 rolls into March instead of failing.
        from.set(fromYear, fromMonth - 1, fromDay);
        Calendar to = Calendar.getInstance();
        to.clear();
        to.set(toYear, toMonth - 1, toDay);
        // Any other type skips the comparison and passes. Equal dates also pass, because after()
        // is strict.
        if ("validatebothFromToDate".equals(type) && from.after(to)) {
            // An icon of 0 shows the dialog with no icon.
            showMessage(context, "From Date Should Not Be Greater Than To Date", 0);
            return false;
        }
        return true;
    }

    public static void showMessage(Context context, String message, int icon) {
        // With a null listener, OK only dismisses the dialog.
        new AlertDialog.Builder(context).setIcon(icon).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Shows the retailer's current balance as the action bar subtitle.
     */
    public static void refreshBalance(Activity activity) {
        // Activities that are not AppCompatActivity are skipped, and so are themes without an
        // action bar; in both cases nothing happens.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // Reads whatever UserInfo holds at call time, so it must run again after
                // setBalance for a new figure to appear.
                actionBar.setSubtitle("Balance : " + UserInfo.getBalance());
            }
        }
    }
}
