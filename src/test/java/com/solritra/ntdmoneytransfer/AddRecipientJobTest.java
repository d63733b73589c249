package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.refactor.kmpautotextview.KMPAutoComplTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddRecipientJobTest extends AppTestBase {

    private NTDMTSend send;
    /**
     * Kept so the add screen's result can later be delivered to Send Money as the answer to this
     * request.
     */
    private Intent addRequest;

    private NTDAddRecipient openAddRecipient() throws Exception {
        // Registers and verifies the sender first, so the lookup finds a logged-in customer.
        registerSender("9876543210", true);
        send = lookUp("9876543210");
        MenuBuilder menu = new MenuBuilder(send);
        send.onCreateOptionsMenu(menu);
        send.onOptionsItemSelected(menu.findItem(R.id.action_add_beneficiary));
        addRequest = shadowOf(send).getNextStartedActivityForResult().intent;
        NTDAddRecipient add = startNext(send, NTDAddRecipient.class);
        // The tests choose banks by index 0 to 3, so the four names must be loaded before anything
        // else happens.
        waitFor(() -> add.bankNames.size() == 4);
        return add;
    }

    private static void pickBank(NTDAddRecipient add, int position) {
        KMPAutoComplTextView box = add.findViewById(R.id.autoCompleteBank);
        // Passing false fills the box without filtering the suggestions; the item click is then
        // sent by hand, because typed text alone does not select a bank (see
        // formChecksStopAtTheFirstFailure).
        box.setText(add.bankNames.get(position), false);
        box.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    private static void fill(NTDAddRecipient add, String account, String name, String mobile, String ifsc) {
        // All four fields are written, including empty ones, so each call fully replaces the
        // values from the previous call.
        type(add, R.id.acno, account);
        type(add, R.id.rec_name, name);
        type(add, R.id.rec_mobno, mobile);
        type(add, R.id.ifsc, ifsc);
    }

    @Test
    public void recipientIsAddedWithOtpAndListed() throws Exception {
        NTDAddRecipient add = openAddRecipient();
        assertEquals("A/c Verify Charge Rs. 3.00", text(add, R.id.txt_verifycharge));
        // The recipient mobile field starts out holding the sender's mobile number.
        assertEquals("9876543210", text(add, R.id.rec_mobno));
        assertEquals(4, ((KMPAutoComplTextView) add.findViewById(R.id.autoCompleteBank)).getAdapter().getCount());

        pickBank(add, 1);
        // Picking index 1 leaves counter at 2.
        assertEquals(2, add.counter);
        fill(add, "55554444", "Nita Desai", "9000000003", "HDFC0000001");
        click(add, R.id.btnSubmit);
        waitFor(() -> add.otpView.isShown());
        type(add.otpView, R.id.benOTP, server.lastOtp());
        click(add.otpView, R.id.bottomDialog_submit);
        press("Beneficiary added successfully", AlertDialog.BUTTON_POSITIVE);
        // A successful add clears the account field before the screen finishes.
        assertEquals("", text(add, R.id.acno));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Robolectric does not deliver results on its own, so the add screen's result intent is
        // passed back to Send Money, which then lists the new beneficiary.
        shadowOf(send).receiveResult(addRequest, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        RecyclerView list = send.findViewById(R.id.recycler_view_recycler_view);
        waitFor(() -> list.getChildCount() == 1 && list.isShown());
        assertEquals("Nita Desai - 9000000003", text(list.getChildAt(0), R.id.beneficiary_name));
        // nofound is hidden once the list has a row.
        assertEquals(View.GONE, send.findViewById(R.id.nofound).getVisibility());
    }

    @Test
    public void verifiedAccountIsAddedWithoutOtp() throws Exception {
        NTDAddRecipient add = openAddRecipient();
        pickBank(add, 0);
        // The name is left empty here because verification fills it in.
        fill(add, "11112222", "", "9000000004", "SBIN0000001");
        click(add, R.id.btnVerify);
        press("Account verified", AlertDialog.BUTTON_POSITIVE);
        // Verification writes the holder name returned by the service into the name field.
        assertEquals("A/C HOLDER 2222", text(add, R.id.rec_name));

        click(add, R.id.btnSubmit);
        press("Beneficiary added successfully", AlertDialog.BUTTON_POSITIVE);
        // A verified account is added directly, so the OTP view never appears.
        assertFalse(add.otpView.isShown());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, add.beneficiaries.size());
    }

    @Test
    public void formChecksStopAtTheFirstFailure() throws Exception {
        NTDAddRecipient add = openAddRecipient();
        // On an empty form the bank check fails first.
        click(add, R.id.btnSubmit);
        press(add.getString(ResourceIds.plsselectbank), AlertDialog.BUTTON_POSITIVE);
        KMPAutoComplTextView box = add.findViewById(R.id.autoCompleteBank);
        // Text typed into the box without an item click still fails the bank check.
        box.setText("Typed Bank", false);
        click(add, R.id.btnSubmit);
        press(add.getString(ResourceIds.plsselectbank), AlertDialog.BUTTON_POSITIVE);

        pickBank(add, 2);
        fill(add, "", "", "", "");
        click(add, R.id.btnSubmit);
        press("Please Enter Account No", AlertDialog.BUTTON_POSITIVE);
        // The field that failed takes focus.
        assertTrue(add.findViewById(R.id.acno).isFocused());
        fill(add, "33334444", "", "", "");
        click(add, R.id.btnSubmit);
        press("Please Enter Recepient Name", AlertDialog.BUTTON_POSITIVE);
        // A five-digit mobile number fails like an empty one, so the check is on length and not
        // only on emptiness.
        fill(add, "33334444", "Om Vyas", "90000", "");
        click(add, R.id.btnSubmit);
        press("Please Enter Recepient Mobile No", AlertDialog.BUTTON_POSITIVE);
        fill(add, "33334444", "Om Vyas", "9000000005", "");
        click(add, R.id.btnSubmit);
        press("Please Enter IFSC Code", AlertDialog.BUTTON_POSITIVE);
        assertTrue(add.findViewById(R.id.ifsc).isFocused());
    }

    @Test
    public void otpDialogRulesAndBack() throws Exception {
        NTDAddRecipient add = openAddRecipient();
        pickBank(add, 2);
        fill(add, "33334444", "Om Vyas", "9000000005", "ICIC0000001");
        click(add, R.id.btnSubmit);
        waitFor(() -> add.otpView.isShown());
        // Submitting an empty OTP is refused with a prompt.
        click(add.otpView, R.id.bottomDialog_submit);
        press("Kindly Enter OTP", AlertDialog.BUTTON_POSITIVE);

        String first = server.lastOtp();
        click(add.otpView, R.id.resendOTPTxt);
        waitFor(() -> !add.otpView.findViewById(R.id.resendOTPTxt).isEnabled());
        assertFalse(first.equals(server.lastOtp()));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);

        type(add.otpView, R.id.benOTP, "1");
        click(add.otpView, R.id.bottomDialog_cancel);
        // Cancel both empties the OTP field and hides the view.
        assertEquals("", text(add.otpView, R.id.benOTP));
        assertFalse(add.otpView.isShown());

        // Leaving with back reports RESULT_CANCELED.
        add.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
    }

    @Test
    public void bankListIsFetchedOnceThenReadFromTheTable() throws Exception {
        NTDAddRecipient first = openAddRecipient();
        first.finish();
        // With the server stopped, the second open can only get its four banks from local storage.
        server.stop();
        MenuBuilder menu = new MenuBuilder(send);
        send.onCreateOptionsMenu(menu);
        send.onOptionsItemSelected(menu.findItem(R.id.action_add_beneficiary));
        NTDAddRecipient again = startNext(send, NTDAddRecipient.class);
        assertEquals(4, again.bankNames.size());
        // findAlert checks at once without waiting, so no error dialog is up after the open.
        assertEquals(null, findAlert(again.getString(ResourceIds.common_error)));

        click(again, R.id.updateBank);
        // Only the explicit update button goes to the network, so only it raises the error.
        alert(again.getString(ResourceIds.common_error));
    }
}
