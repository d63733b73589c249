/*
 * Opens the screen for a menu page. Position 0 starts NTDMTSend, 1 starts NTDMTRefund and 2 starts
 * NTDMTReport; any other position does nothing.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solritra.ntdmoneytransfer.NTDMTRefund;
import com.solritra.ntdmoneytransfer.NTDMTReport;
import com.solritra.ntdmoneytransfer.NTDMTSend;

class OptionClickListener implements View.OnClickListener {

    final MenuPagerAdapter adapter;
    final int position;

    OptionClickListener(MenuPagerAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be an Activity, because the intent is started through a cast
        // to Activity.
        Intent i = null;
        if (position == 0) {
            i = new Intent(adapter.context, NTDMTSend.class);
        } else if (position == 1) {
            i = new Intent(adapter.context, NTDMTRefund.class);
        } else if (position == 2) {
            i = new Intent(adapter.context, NTDMTReport.class);
        } else {
            // Returning here means startActivity is never reached with a null intent.
            return;
        }

        ((Activity)adapter.context).startActivity(i);
    }

}
