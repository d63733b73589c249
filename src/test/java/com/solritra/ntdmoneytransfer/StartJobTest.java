/*
 * Checks that the home screen starts with a 10000.00 balance subtitle and that each menu entry
 * opens its screen with that screen's key control present.
 */
package com.solritra.ntdmoneytransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class StartJobTest extends AppTestBase {

    @Test
    public void launcherOpensEveryScreen() {
        assertEquals("Balance : 10000.00", home.getSupportActionBar().getSubtitle().toString());
        NTDMTSend send = openFromMenu("Send Money", NTDMTSend.class);
        assertNotNull(send.findViewById(IdRes.btnSubmit));
        NTDMTRefund refund = openFromMenu("Transaction Refund", NTDMTRefund.class);
        assertNotNull(refund.findViewById(IdRes.selectDate));
        NTDMTReport report = openFromMenu("Transaction Report", NTDMTReport.class);
        assertNotNull(report.findViewById(IdRes.fromDate));
    }
}
