/*
 * Covers looking up a sender on the send screen. A verified sender shows details, limit and
 * beneficiaries; an unknown number leads to a registration dialog and OTP verification; an
 * unverified sender is asked for the OTP the server sent. Server state is prepared with
 * registerSender and addBeneficiary, and OTPs are read back with server.lastOtp so a test can type
 * the real code or one sure to differ. Error paths stop the server or make it send empty replies,
 * then restore it so the same screen can retry.
 */
package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import dmrserver.DmrServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SenderJobTest extends AppTestBase {

    @Test
    public void verifiedSenderIsShownWithBeneficiaries() throws Exception {
        registerSender("9876543210", true);
        addBeneficiary("Asha Shah", "9000000001", 1, "12345678", true);

        NTDMTSend send = lookUp("9876543210");

        // A found sender hides the mobile input and shows name, mobile and the 25000.00 limit.
        assertEquals(View.GONE, send.findViewById(R.id.senderInputLayout).getVisibility());
        assertEquals("Ravi Patel", text(send, R.id.sender_name));
        assertEquals("9876543210", text(send, R.id.sender_mobile));
        assertEquals("25000.00", text(send, R.id.sender_limit));
        assertEquals(1, ((RecyclerView) send.findViewById(R.id.recycler_view_recycler_view)).getAdapter().getItemCount());
        // The menu is built by hand and passed to onCreateOptionsMenu so its items can be
        // inspected.
        MenuBuilder menu = new MenuBuilder(send);
        send.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_add_beneficiary).isVisible());
    }

    @Test
    public void senderWithoutBeneficiariesShowsNoneFound() throws Exception {
        registerSender("9876543210", true);
        NTDMTSend send = lookUp("9876543210");
        assertEquals(View.VISIBLE, send.findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void unregisteredSenderRegistersAndVerifies() {
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        // An unregistered number gets the not-registered alert; its OK opens the registration
        // dialog prefilled with the typed mobile and a default city, pincode and state.
        type(send, R.id.senderMob, "9123456780");
        click(send, R.id.btnSubmit);
        press("Sender not registered", AlertDialog.BUTTON_POSITIVE);

        View form = send.registrationCustomView;
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("9123456780", text(form, R.id.SenderMob));
        assertEquals("Ahmedabad", text(form, R.id.SenderCity));
        assertEquals("380001", text(form, R.id.SenderPincode));
        assertEquals("Gujarat", ((Spinner) form.findViewById(R.id.senderState)).getSelectedItem().toString());

        // Registering without a name is refused before any OTP is sent, so lastOtp stays null.
        click(form, R.id.bottomDialog_register);
        alert("Kindly Provide Sender Name");
        assertEquals(null, server.lastOtp());

        type(form, R.id.SenderFName, "Meena");
        type(form, R.id.SenderLName, "Joshi");
        click(form, R.id.bottomDialog_register);
        // A named registration sends an OTP and shows the OTP view inside a dialog, with the
        // screen in otpMode 1.
        waitFor(() -> server.lastOtp() != null && ShadowDialog.getLatestDialog().isShowing()
                && send.beneficiaryDeleteOtpCustomView.isShown());
        assertEquals(1, send.otpMode);

        type(send.beneficiaryDeleteOtpCustomView, R.id.benOTP, server.lastOtp());
        click(send.beneficiaryDeleteOtpCustomView, R.id.bottomDialog_submit);
        // Submitting the server's OTP completes registration, and the details show the first and
        // last names joined by a space.
        waitFor(() -> text(send, R.id.sender_name).equals("Meena Joshi"));
    }

    @Test
    public void registrationCancelEmptiesTheForm() {
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        type(send, R.id.senderMob, "9123456780");
        click(send, R.id.btnSubmit);
        press("Sender not registered", AlertDialog.BUTTON_POSITIVE);
        Dialog registration = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and clears the fields, the prefilled ones included.
        click(send.registrationCustomView, R.id.bottomDialog_cancel);
        assertFalse(registration.isShowing());
        assertEquals("", text(send.registrationCustomView, R.id.SenderMob));
        assertEquals("", text(send.registrationCustomView, R.id.SenderCity));
    }

    @Test
    public void unverifiedSenderVerifiesWithOtp() throws Exception {
        // This registration leaves an OTP behind; the lookup below must issue another one before
        // the test goes on.
        registerSender("9555555555", false);
        String enrollOtp = server.lastOtp();
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        type(send, R.id.senderMob, "9555555555");
        click(send, R.id.btnSubmit);
        // Right after an OTP is sent the resend link is disabled; the OTP field is visible and
        // mode is 2.
        waitFor(() -> server.lastOtp() != enrollOtp && !send.findViewById(R.id.resendOTPTxt).isEnabled());
        assertEquals(View.VISIBLE, send.findViewById(R.id.senderOTP).getVisibility());
        assertEquals(2, send.mode);

        click(send, R.id.btnSubmit);
        alert("Kindly Provide OTP");

        // Types a code sure to differ from the server's: 111111 when the real one is 000000,
        // otherwise 000000.
        type(send, R.id.senderOTP, "000000".equals(server.lastOtp()) ? "111111" : "000000");
        click(send, R.id.btnSubmit);
        alert("Invalid OTP");

        // Empty replies make even the right OTP fail with the common error and a Failed label;
        // once replies are restored, the same OTP still in the field opens the sender details.
        server.setEmptyReplies(true);
        type(send, R.id.senderOTP, server.lastOtp());
        click(send, R.id.btnSubmit);
        press(send.getString(ResourceIds.common_error), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Failed", text(send, R.id.btnSubmit));
        server.setEmptyReplies(false);

        click(send, R.id.btnSubmit);
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
        assertEquals("9555555555", text(send, R.id.sender_mobile));
    }

    @Test
    public void lookupRulesAndErrors() throws Exception {
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        click(send, R.id.btnSubmit);
        // An empty mobile is refused before any request is made.
        alert("Kindly Provide Sender Mobile No.");

        // With the server stopped the lookup fails with the common error; a new server on the same
        // port, with the sender registered, lets the same typed number succeed.
        int port = server.getPort();
        server.stop();
        type(send, R.id.senderMob, "9876543210");
        click(send, R.id.btnSubmit);
        press(send.getString(ResourceIds.common_error), AlertDialog.BUTTON_POSITIVE);

        server = new DmrServer(port);
        server.start();
        registerSender("9876543210", true);
        click(send, R.id.btnSubmit);
        waitFor(() -> send.findViewById(R.id.senderDetailLayout).getVisibility() == View.VISIBLE);
    }
}
