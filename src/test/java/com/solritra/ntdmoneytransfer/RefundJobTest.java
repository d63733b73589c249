/*
 * Exercises the refund screen against a failed IMPS transfer created in the @Before method. The
 * tests cover searching by sender mobile or transaction id, the date range picker, and
 * OTP-confirmed refunds shown on pager cards. The static helpers take the test or activity as a
 * parameter so they can be reused outside this class. Cards are found by TID among the pager's
 * current children, so a card counts as present only once the pager has laid it out.
 */
package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.allmodulelib.ParamBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class RefundJobTest extends AppTestBase {

    /**
     * Day and month have no leading zeros, for example 5/11/2001, to match how the screen prints
     * dates.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("d/M/yyyy"));

    private String tid;

    /** Sends 100 from the sender to its recipient'th beneficiary (type 1 IMPS, 2 NEFT) and returns the TID. */
    static String transfer(AppTestBase test, String sender, int recipient, int type) throws Exception {
        // Logs in to read the RID of the beneficiary at that index from STMSG.RECP.
        String rid = test.post("NTD_CustomerLogin", ParamBuilder.loginRequest("NCSL", sender))
                .getJSONObject("STMSG").getJSONArray("RECP").getJSONObject(recipient).getString("RID");
        // The TID is the first run of six digits in the reply message: "Txn 123456 failed" becomes
        // "123456". A message with no six-digit run comes back unchanged.
        return test.post("NTD_TransactionRequest", ParamBuilder.transferRequest("NTR", "100", type, sender, rid, "", "", ""))
                .getString("STMSG").replaceAll(".*?(\\d{6}).*", "$1");
    }

    /** Taps Submit in the screen's menu. */
    static void submit(Activity activity) {
        // Submit is an options-menu action, so the menu is built and the item selected by hand.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_submit));
        idle();
    }

    /** Taps the date text, sets the picker's from and to dates ({day, month, year}) and presses OK. */
    static void pickRange(Activity activity, int dateText, int[] from, int[] to) {
        click(activity, dateText);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("Datepickerdialog")).getDialog();
        // Goes into the custom view's first child, then that child's first child, which holds the
        // from picker and then the to picker.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(0);
        ((DatePicker) pickers.getChildAt(0)).updateDate(from[2], from[1] - 1, from[0]);
        ((DatePicker) pickers.getChildAt(1)).updateDate(to[2], to[1] - 1, to[0]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The pager's card showing this transaction id, or null. */
    static View card(Activity activity, String tid) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Only pages the pager has created are searched.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (tid.equals(text(pager.getChildAt(i), R.id.mt_trnid))) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    static View awaitCard(Activity activity, String tid) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = card(activity, tid)) != null);
        return found[0];
    }

    static int colour(View card) {
        // The status is judged by its text colour.
        return ((TextView) card.findViewById(R.id.mt_status)).getCurrentTextColor();
    }

    /** A failed IMPS transfer: the beneficiary's bank 4 is down on the stand-in. */
    @Before
    public void failedTransfer() throws Exception {
        registerSender("9876543210", true);
        addBeneficiary("Asha Shah", "9000000001", 4, "12345678", true);
        // Index 0 is the sender's only beneficiary, and type 1 is IMPS.
        tid = transfer(this, "9876543210", 0, 1);
    }

    private NTDMTRefund search(String senderMobile) {
        NTDMTRefund refund = openFromMenu("Transaction Refund", NTDMTRefund.class);
        type(refund, R.id.senderMob, senderMobile);
        submit(refund);
        return refund;
    }

    @Test
    public void failedTransferIsRefundedWithOtp() throws Exception {
        // A second failed transfer, so that after one is refunded the other can be seen still
        // listed.
        String refunded = transfer(this, "9876543210", 0, 1);
        NTDMTRefund refund = search("9876543210");
        // The range defaults to today to today.
        assertEquals(TODAY + " - " + TODAY, text(refund, R.id.selectDate));
        View card = awaitCard(refund, refunded);
        assertEquals(TODAY, text(card, R.id.mt_trndate).split(" ")[0]);
        assertEquals("Ravi Patel", text(card, R.id.mt_cust_name));
        assertEquals("Asha Shah", text(card, R.id.mt_rec_name));
        assertEquals("100.00", text(card, R.id.mt_amount));
        assertEquals("Punjab National Bank - 12345678 - IMPS", text(card, R.id.mt_bank_ac_mode));
        assertEquals("Failed", text(card, R.id.mt_status));
        assertEquals(Color.RED, colour(card));
        // A fee of 10.00 on the 100.00 transfer.
        assertEquals("10.00", text(card, R.id.mt_trnfee));
        assertEquals("Bank server down", text(card, R.id.mt_remark));

        click(card, R.id.otp_resend);
        waitFor(() -> "Refund OTP sent to 9876543210".equals(ShadowToast.getTextOfLatestToast()));
        BigDecimal balance = server.getBalance();
        type(card, R.id.edit_otp, server.lastOtp());
        click(card, R.id.loading_btn);
        alert("Refund successful for TID " + refunded);
        assertEquals("Done", text(card, R.id.loading_btn));
        // The server balance rises by 110.00, the 100.00 amount plus the 10.00 fee.
        assertEquals(balance.add(new BigDecimal("110.00")), server.getBalance());

        press("Refund successful", AlertDialog.BUTTON_POSITIVE);
        // After OK the list is reloaded: the refunded card is gone and the other failed transfer
        // stays.
        waitFor(() -> card(refund, refunded) == null && card(refund, tid) != null);
    }

    @Test
    public void searchRulesAndDateRange() {
        NTDMTRefund refund = search("");
        // Both search fields are empty.
        alert("Please Enter Sender Mobile No OR Trn ID");
        type(refund, R.id.senderMob, "987654321");
        submit(refund);
        // Nine digits are rejected.
        alert("Please Enter 10 Digit Sender Mobile No");
        type(refund, R.id.senderMob, "");
        type(refund, R.id.mtTrnId, tid);
        // The recipient mobile is checked even when searching by TID.
        type(refund, R.id.recepientMob, "900000000");
        submit(refund);
        alert("Please Enter 10 Digit Recepient Mobile No");
        type(refund, R.id.recepientMob, "");
        submit(refund);
        awaitCard(refund, tid);

        // A range in 2001 holds no transactions.
        pickRange(refund, R.id.selectDate, new int[] {5, 11, 2001}, new int[] {16, 11, 2001});
        assertEquals("5/11/2001 - 16/11/2001", text(refund, R.id.selectDate));
        submit(refund);
        alert("No transaction found");
        // A from date after the to date is refused.
        pickRange(refund, R.id.selectDate, new int[] {17, 11, 2001}, new int[] {16, 11, 2001});
        submit(refund);
        alert("From Date Should Not Be Greater Than To Date");
    }

    @Test
    public void refundNeedsTheRightOtp() {
        View card = awaitCard(search("9876543210"), tid);
        click(card, R.id.loading_btn);
        // Refunding with no OTP entered is refused.
        alert("Enter OTP");
        click(card, R.id.otp_resend);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        BigDecimal balance = server.getBalance();
        // Chooses a wrong code that is sure to differ from the one issued.
        type(card, R.id.edit_otp, "000000".equals(server.lastOtp()) ? "111111" : "000000");
        click(card, R.id.loading_btn);
        alert("Invalid OTP");
        assertEquals("Failed", text(card, R.id.loading_btn));
        // A failed refund sets the button to Failed and leaves the balance unchanged.
        assertEquals(balance, server.getBalance());
    }
}
