/*
 * Drives the transaction report screen end to end. The shared setup registers one sender with two
 * beneficiaries, makes three transfers whose outcomes differ and opens the report from the menu.
 * Each submit replaces the pager's adapter, so ids waits for a new adapter with every page
 * attached before it reads the transaction ids off the cards. The tests cover the default date
 * range, card contents and colours, the inquiry button's states, the status and mobile filters,
 * input and date checks, and inquiry against a restarted or unreachable server. The success,
 * pending and failed fields are set only by transfersAndReport and are read only after it has run.
 */
package com.solritra.ntdmoneytransfer;

import static com.solritra.ntdmoneytransfer.RefundJobTest.TODAY;
import static com.solritra.ntdmoneytransfer.RefundJobTest.awaitCard;
import static com.solritra.ntdmoneytransfer.RefundJobTest.colour;
import static com.solritra.ntdmoneytransfer.RefundJobTest.pickRange;
import static com.solritra.ntdmoneytransfer.RefundJobTest.submit;
import static com.solritra.ntdmoneytransfer.RefundJobTest.transfer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Spinner;

import dmrserver.DmrServer;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportJobTest extends AppTestBase {

    /**
     * Transaction ids of the three setup transfers; tests that skip transfersAndReport leave them
     * null.
     */
    private String success, pending, failed;

    /** Three transfers from one sender: bank 1 IMPS succeeds, bank 1 NEFT stays pending, bank 4 IMPS fails. */
    private NTDMTReport transfersAndReport() throws Exception {
        registerSender("9876543210", true);
        addBeneficiary("Asha Shah", "9000000001", 1, "12345678", true);
        addBeneficiary("Kiran Rao", "9000000002", 4, "87654321", true);
        // The third argument picks the beneficiary in the order added: 1 is the second one, whose
        // account 87654321 the failed card shows.
        success = transfer(this, "9876543210", 0, 1);
        pending = transfer(this, "9876543210", 0, 2);
        failed = transfer(this, "9876543210", 1, 1);
        return openFromMenu("Transaction Report", NTDMTReport.class);
    }

    /** Submits and returns the ids on the cards that come back, sorted. */
    private static List<String> ids(NTDMTReport report) {
        ViewPager pager = report.findViewById(R.id.viewPager);
        // The old adapter is kept so the wait can tell a fresh result from cards already on
        // screen.
        Object before = pager.getAdapter();
        submit(report);
        // Comparing attached children with the adapter count makes sure every card is built before
        // ids are read; with three transfers the loop reads three cards.
        waitFor(() -> pager.getAdapter() != before && pager.getChildCount() == pager.getAdapter().getCount());
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ids.add(text(pager.getChildAt(i), R.id.mt_trnid));
        }
        // Page order is not asserted, so ids are sorted; the expected lists rely on ids sorting in
        // the order the transfers were made.
        ids.sort(null);
        return ids;
    }

    @Test
    public void reportShowsTransfersAndInquires() throws Exception {
        NTDMTReport report = transfersAndReport();
        // With no date picked, the range field shows today at both ends.
        assertEquals(TODAY + " - " + TODAY, text(report, R.id.fromDate));
        assertEquals(Arrays.asList(success, pending, failed), ids(report));

        View card = awaitCard(report, success);
        assertEquals(TODAY, text(card, R.id.mt_trndate).split(" ")[0]);
        assertEquals("Ravi Patel (9876543210)", text(card, R.id.mt_cust_name));
        assertEquals("Asha Shah (9000000001)", text(card, R.id.mt_rec_name));
        assertEquals("100.00", text(card, R.id.mt_amount));
        assertEquals("State Bank of India - 12345678 - IMPS", text(card, R.id.mt_bank_ac_mode));
        assertEquals("Success", text(card, R.id.mt_status));
        // Status colours: dark green for Success, blue for Pending and red for the failed card.
        assertEquals(Color.rgb(0, 100, 0), colour(card));
        assertEquals("10.00", text(card, R.id.mt_trnfee));
        assertEquals("Transaction successful", text(card, R.id.mt_remark));
        View next = awaitCard(report, pending);
        assertEquals("Pending", text(next, R.id.mt_status));
        assertEquals(Color.BLUE, colour(next));
        assertEquals("Punjab National Bank - 87654321 - IMPS", text(awaitCard(report, failed), R.id.mt_bank_ac_mode));
        assertEquals(Color.RED, colour(awaitCard(report, failed)));
        // The shadow transformer raises the focused first card to 8 times the next one's elevation.
        assertEquals(8 * ((CardView) next).getCardElevation(), ((CardView) card).getCardElevation(), 0.01f);

        // Inquiry on the successful transfer reports its status in an alert and labels the button
        // Done.
        click(card, R.id.loading_btn);
        alert("Transaction " + success + " is Success");
        assertEquals("Done", text(card, R.id.loading_btn));
        // Advancing the main looper by three seconds runs the delayed reset to Inquiry without a
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Inquiry", text(card, R.id.loading_btn));
    }

    @Test
    public void statusAndMobilesNarrowTheReport() throws Exception {
        NTDMTReport report = transfersAndReport();
        // A second sender paying the same beneficiary number adds a fourth transaction that only
        // the sender mobile filter picks out.
        registerSender("9123456789", true);
        addBeneficiary("Asha Shah", "9000000001", 1, "12345678", true);
        String other = transfer(this, "9123456789", 0, 1);
        Spinner status = report.findViewById(R.id.mtStatus);
        List<String> options = new ArrayList<>();
        for (int i = 0; i < status.getCount(); i++) {
            options.add(status.getItemAtPosition(i).toString());
        }
        assertEquals(Arrays.asList("All Status", "Pending", "Success", "Failed", "Refund", "Hold"), options);

        // Position 1 is Pending, 3 is Failed and 5 is Hold in the list just checked.
        status.setSelection(1);
        assertEquals(Arrays.asList(pending), ids(report));
        status.setSelection(3);
        assertEquals(Arrays.asList(failed), ids(report));
        status.setSelection(5);
        // No transfer is on Hold, so submit raises the no-result alert instead of a new adapter;
        // calling ids here would wait for pages that never come.
        submit(report);
        press("No transaction found", AlertDialog.BUTTON_POSITIVE);

        // Back to All Status so the Hold filter does not hide the mobile matches.
        status.setSelection(0);
        type(report, R.id.senderMob, "9123456789");
        assertEquals(Arrays.asList(other), ids(report));
        // Clearing the sender mobile leaves only the recipient filter; 9000000002 received only
        // the failed transfer.
        type(report, R.id.senderMob, "");
        type(report, R.id.recepientMob, "9000000002");
        assertEquals(Arrays.asList(failed), ids(report));
    }

    @Test
    public void submitRulesAndDateRange() {
        // No transfers exist in this test, so a valid range ends in the no-result alert.
        NTDMTReport report = openFromMenu("Transaction Report", NTDMTReport.class);
        // Five digits are refused; each field is cleared after its check so the next rule can be
        // reached.
        type(report, R.id.senderMob, "98765");
        submit(report);
        alert("Please Enter 10 Digit Sender Mobile No");
        type(report, R.id.senderMob, "");
        type(report, R.id.recepientMob, "90000");
        submit(report);
        alert("Please Enter 10 Digit Recepient Mobile No");
        type(report, R.id.recepientMob, "");
        // The start date is after the end date: the field shows both dates unpadded in the order
        // picked, and submit refuses the range.
        pickRange(report, R.id.fromDate, new int[] {2, 11, 2001}, new int[] {1, 11, 2001});
        assertEquals("2/11/2001 - 1/11/2001", text(report, R.id.fromDate));
        submit(report);
        alert("From Date Should Not Be Greater Than To Date");
        pickRange(report, R.id.fromDate, new int[] {1, 11, 2001}, new int[] {2, 11, 2001});
        submit(report);
        alert("No transaction found");
    }

    @Test
    public void inquiryErrorAndOffline() throws Exception {
        NTDMTReport report = transfersAndReport();
        submit(report);
        View card = awaitCard(report, success);
        // A fresh server on the same port has no record of the transfers, while the card loaded
        // before the restart still holds the success id.
        int port = server.getPort();
        server.stop();
        server = new DmrServer(port);
        server.start();
        click(card, R.id.loading_btn);
        alert("Transaction not found");
        // A not-found reply leaves the button labelled Failed rather than resetting it.
        assertEquals("Failed", text(card, R.id.loading_btn));

        // Offline the button is reset at once and no request starts (it would show "Loading…").
        shadowOf((ConnectivityManager) report.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(card, R.id.loading_btn);
        alert(report.getString(ResourceIds.checkinternet));
        assertEquals("Inquiry", text(card, R.id.loading_btn));
    }
}
