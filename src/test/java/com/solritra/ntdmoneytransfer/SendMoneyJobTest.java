/*
 * Exercises sending money from the sender screen. tapBeneficiary registers a sender with one
 * beneficiary, looks the sender up, waits for the list and taps the row, which opens the send
 * form. sendForm fills the amount and SMS pin and presses send, finding the fields from the root
 * view of sendAmountInput. A valid request first raises a Charge confirmation, and only its
 * positive button moves money; the tests check this through the server balance, the user balance
 * and the sender limit. Other tests change the server's transfer flags to cover hidden modes, a
 * missing location and a denied permission.
 */
package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.allmodulelib.common.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class SendMoneyJobTest extends AppTestBase {

    /** Looks up a sender with one active beneficiary and taps it. */
    private NTDMTSend tapBeneficiary() throws Exception {
        registerSender("9876543210", true);
        addBeneficiary("Asha Shah", "9000000001", 1, "12345678", true);
        NTDMTSend send = lookUp("9876543210");
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        // The list fills after an asynchronous lookup, so the test waits for its single row before
        // clicking.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Lets the click's posted work run so the form is open when the caller continues.
        idle();
        return send;
    }

    private void sendForm(NTDMTSend send, String amount, String pin) {
        // The form's fields are found from the root view of sendAmountInput, the same tree the
        // tests read the form from.
        type(send.sendAmountInput.getRootView(), R.id.send_amount, amount);
        type(send.sendAmountInput.getRootView(), R.id.smsPin, pin);
        click(send.sendAmountInput.getRootView(), R.id.bottomDialog_send);
    }

    @Test
    public void moneyIsSentToTheTappedBeneficiary() throws Exception {
        NTDMTSend send = tapBeneficiary();
        View form = send.sendAmountInput.getRootView();
        assertTrue(form.isShown());
        assertEquals("Asha Shah - 9000000001", text(form, R.id.summary_recepient_name));
        assertEquals("12345678 - State Bank of India", text(form, R.id.summary_recepient_acno));
        // IMPS starts checked while the server flags allow it.
        assertTrue(((RadioButton) form.findViewById(R.id.radioIMPS)).isChecked());

        sendForm(send, "500", "1234");
        AlertDialog confirm = alert("Charge : 10.00");
        // The confirmation message lists the amount and the mode as well as the charge.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Amount : 500\nTrnMode : IMPS"));
        press("Charge : 10.00", AlertDialog.BUTTON_POSITIVE);

        alert("Success");
        // The 25000.00 limit minus 500 gives 24500.00; the 9997.00 held before sending, minus 500
        // and the 10.00 charge, gives 9487.00 in the app, the action bar and on the server.
        assertEquals("24500.00", text(send, R.id.sender_limit));
        assertEquals("9487.00", UserInfo.getBalance());
        assertEquals("Balance : 9487.00", send.getSupportActionBar().getSubtitle().toString());
        assertEquals(new BigDecimal("9487.00"), server.getBalance());
        // After a success the amount is cleared and IMPS is checked again, ready for another send.
        assertEquals("", text(form, R.id.send_amount));
        assertTrue(((RadioButton) form.findViewById(R.id.radioIMPS)).isChecked());
    }

    @Test
    public void formRulesStopTheSend() throws Exception {
        NTDMTSend send = tapBeneficiary();
        // An empty amount, and a pin other than the 1234 accepted elsewhere, are refused with
        // alerts before any charge is shown.
        sendForm(send, "", "1234");
        press("Kindly Enter Amount", AlertDialog.BUTTON_POSITIVE);
        sendForm(send, "500", "9999");
        press("Kindly Check SMS Pin", AlertDialog.BUTTON_POSITIVE);

        sendForm(send, "500", "1234");
        // Declining the charge moves no money, so the server balance stays at 9997.00.
        press("Charge : 10.00", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(new BigDecimal("9997.00"), server.getBalance());

        // Cancelling the form drops the selected beneficiary and clears the amount.
        click(send.sendAmountInput.getRootView(), R.id.bottomDialog_cancel);
        assertNull(send.selectedBeneficiary);
        assertEquals("", send.sendAmountInput.getText().toString());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        NTDMTSend send = tapBeneficiary();
        // 30000 is above the 25000.00 sender limit and is refused before any Charge dialog
        // appears.
        sendForm(send, "30000", "1234");
        press("Amount exceeds sender limit", AlertDialog.BUTTON_POSITIVE);

        // With 100.00 on the server, 500 plus the 10.00 charge is more than it holds; this refusal
        // comes only after the charge is confirmed.
        server.setBalance(new BigDecimal("100.00"));
        sendForm(send, "500", "1234");
        press("Charge : 10.00", AlertDialog.BUTTON_POSITIVE);
        alert("Insufficient balance");
    }

    @Test
    public void transferModesFollowTheSenderFlags() throws Exception {
        // With all flags zero, tapping the beneficiary raises an alert and the form stays hidden.
        server.setTransferFlags(0, 0, 0);
        NTDMTSend send = tapBeneficiary();
        alert("Temporary Services Not Available");
        assertFalse(send.sendAmountInput.isShown());

        // With only the second flag set, IMPS is hidden and NEFT is checked; the sender and
        // beneficiary registered above are reused through a fresh lookup.
        server.setTransferFlags(0, 1, 0);
        NTDMTSend neftOnly = lookUp("9876543210");
        RecyclerView list = neftOnly.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        idle();
        assertEquals(View.GONE, neftOnly.imps.getVisibility());
        assertTrue(((RadioButton) neftOnly.sendAmountInput.getRootView().findViewById(R.id.radioNEFT)).isChecked());
    }

    @Test
    public void compulsoryLocationIsSentWithTheTransfer() throws Exception {
        // Permission is granted up front so that only the missing fix can block the send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.setTransferFlags(1, 1, 1);
        NTDMTSend send = tapBeneficiary();
        sendForm(send, "500", "1234");
        press("Charge : 10.00", AlertDialog.BUTTON_POSITIVE);
        // With all flags set and no location yet, the send is refused after confirming and the
        // balance stays at 9997.00.
        press("Location detail not found", AlertDialog.BUTTON_POSITIVE);
        assertEquals(new BigDecimal("9997.00"), server.getBalance());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(72.57);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // Feeding a GPS fix to the location manager lets the same send go through.
        shadowOf((LocationManager) send.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
        sendForm(send, "500", "1234");
        press("Charge : 10.00", AlertDialog.BUTTON_POSITIVE);
        alert("Success");
    }

    @Test
    public void locationOffOrDeniedAsksAgain() throws Exception {
        // Permission is not granted here, so tapping the beneficiary requests it.
        server.setTransferFlags(1, 1, 1);
        NTDMTSend send = tapBeneficiary();
        String[] asked = shadowOf(send).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The result intent carries the requested names and a denied result, the extras Android
        // uses to return a permission request.
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        // Handing it back to the pending request delivers the denial to the activity.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK, denied);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // The earlier request was taken off the queue above, so a non-null value means the denial
        // started a new request.
        assertTrue(shadowOf(send).getNextStartedActivityForResult() != null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With permission granted but GPS off, the dialog shown after the call is taken as the
        // prompt that offers settings.
        shadowOf((LocationManager) send.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        send.a(send.locationHelper);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        // Declining it shows a toast and opens another dialog that asks again.
        settings.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Provider Disabled", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != settings && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
