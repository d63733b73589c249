/*
 * Swipe-to-refresh handler that defers the work by two seconds through a Handler, after which
 * RefreshCounterTask advances the counter and stops the spinner.
 */
package com.solritra.ntdmoneytransfer;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NTDMTSend activity;

    SwipeRefreshListener(NTDMTSend activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Handler() binds to the calling thread's looper, here the UI thread, so the task may
        // touch views.
        new Handler().postDelayed(new RefreshCounterTask(this), 2000);
    }
}
