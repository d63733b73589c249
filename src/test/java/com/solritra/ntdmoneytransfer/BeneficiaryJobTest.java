package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class BeneficiaryJobTest extends AppTestBase {

    private NTDMTSend send;

    /** A sender with an active beneficiary (Asha) and one waiting for its OTP (Kiran). */
    private void lookUpSenderWithTwo() throws Exception {
        registerSender("9876543210", true);
        addBeneficiary("Asha Shah", "9000000001", 1, "12345678", true);
        addBeneficiary("Kiran Rao", "9000000002", 2, "87654321", false);
        send = lookUp("9876543210");
        // Waits until both rows have been laid out.
        waitFor(() -> list().getChildCount() == 2);
    }

    private RecyclerView list() {
        return send.findViewById(R.id.recycler_view_recycler_view);
    }

    private View row(String name) {
        // Idles first so any pending binds are applied before the rows are read.
        idle();
        for (int i = 0; i < list().getChildCount(); i++) {
            // startsWith, because the row shows "name - mobile".
            if (text(list().getChildAt(i), R.id.beneficiary_name).startsWith(name)) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private void confirmDelete(String name) {
        click(row(name), R.id.btn_delete);
        // press matches by substring, so the name alone is enough to find the "Delete Beneficiary
        // name - account ?" dialog.
        press("Delete Beneficiary " + name, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void activeBeneficiaryIsDeletedWithOtp() throws Exception {
        lookUpSenderWithTwo();
        click(row("Asha Shah"), R.id.btn_delete);
        // No leaves both rows in place.
        press("Delete Beneficiary Asha Shah", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, list().getChildCount());

        confirmDelete("Asha Shah");
        View otp = send.beneficiaryDeleteOtpCustomView;
        waitFor(otp::isShown);
        // Deleting an active beneficiary sets otpMode to 2.
        assertEquals(2, send.otpMode);
        type(otp, R.id.benOTP, server.lastOtp());
        click(otp, R.id.bottomDialog_submit);
        alert("Beneficiary Deleted Successfully");
        waitFor(() -> list().getChildCount() == 1);
        assertTrue(row("Kiran Rao") != null);
    }

    @Test
    public void deleteRulesAndErrors() throws Exception {
        lookUpSenderWithTwo();
        confirmDelete("Kiran Rao");
        // Kiran was never activated, so it is deleted without an OTP: the success alert shows
        // straight away and the OTP view stays hidden.
        press("Beneficiary Deleted Successfully", AlertDialog.BUTTON_POSITIVE);
        assertFalse(send.beneficiaryDeleteOtpCustomView.isShown());
        waitFor(() -> list().getChildCount() == 1);

        confirmDelete("Asha Shah");
        View otp = send.beneficiaryDeleteOtpCustomView;
        waitFor(otp::isShown);
        type(otp, R.id.benOTP, "123");
        // Disabled by hand to show that cancel re-enables resend as well as clearing the field.
        otp.findViewById(R.id.resendDBOTPTxt).setEnabled(false);
        click(otp, R.id.bottomDialog_cancel);
        assertEquals("", text(otp, R.id.benOTP));
        assertTrue(otp.findViewById(R.id.resendDBOTPTxt).isEnabled());
        assertFalse(otp.isShown());

        confirmDelete("Asha Shah");
        waitFor(otp::isShown);
        String right = server.lastOtp();
        // Chooses a wrong code that is sure to differ from the one issued.
        type(otp, R.id.benOTP, right.equals("111111") ? "222222" : "111111");
        click(otp, R.id.bottomDialog_submit);
        press("Invalid OTP", AlertDialog.BUTTON_POSITIVE);
        type(otp, R.id.benOTP, right);
        click(otp, R.id.bottomDialog_submit);
        alert("Beneficiary Deleted Successfully");
        // Once the last row is deleted, nofound is shown.
        assertEquals(View.VISIBLE, send.findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void pendingBeneficiaryIsActivatedWithOtp() throws Exception {
        lookUpSenderWithTwo();
        String enrolOtp = server.lastOtp();
        assertEquals(View.GONE, row("Asha Shah").findViewById(R.id.btn_activate).getVisibility());
        click(row("Kiran Rao"), R.id.btn_activate);
        // The newest dialog's decor view is the activation OTP view.
        View otp = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Waits for an OTP newer than the enrolment one, which shows that opening activation
        // requests an OTP itself.
        waitFor(() -> otp.isShown() && !enrolOtp.equals(server.lastOtp()));

        click(otp, R.id.bottomDialog_submit);
        press("Kindly Enter OTP", AlertDialog.BUTTON_POSITIVE);
        String sent = server.lastOtp();
        click(otp, R.id.resendOTPTxt);
        // Resend produces both a toast and a fresh OTP.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !sent.equals(server.lastOtp()));

        type(otp, R.id.benOTP, server.lastOtp());
        click(otp, R.id.bottomDialog_submit);
        alert("Beneficiary Added Successfully");
        assertFalse(otp.isShown());
        // After activation the row is bound again with the activate button hidden.
        assertEquals(View.GONE, row("Kiran Rao").findViewById(R.id.btn_activate).getVisibility());
    }

    @Test
    public void pullToRefreshStopsAfterTwoSeconds() throws Exception {
        lookUpSenderWithTwo();
        SwipeRefreshLayout swipe = send.findViewById(R.id.swipe_refresh_layout_recycler_view);
        // Reads the listener by reflection, because setRefreshing(true) does not call onRefresh.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Still refreshing at 1.9 s and stopped by 2.1 s, so the stop runs about two seconds after
        // onRefresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(swipe.isRefreshing());
        // One refresh raises retryCount to 1, and the list keeps both rows.
        assertEquals(1, send.retryCount);
        assertEquals(2, list().getChildCount());
    }
}
