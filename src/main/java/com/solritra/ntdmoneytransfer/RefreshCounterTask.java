/*
 * Runs two seconds after a swipe refresh: advances the activity's retryCount, passes it to
 * mAdapter.refreshList and stops the refresh spinner.
 */
package com.solritra.ntdmoneytransfer;

class RefreshCounterTask implements Runnable {
    final SwipeRefreshListener owner;

    RefreshCounterTask(SwipeRefreshListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Keeps the passed value cycling: after 5 the count resets to 0, and the increment then
        // gives 1.
        if (owner.activity.retryCount > 4) {
            owner.activity.retryCount = 0;
        }
        owner.activity.retryCount++;
        owner.activity.mAdapter.refreshList(owner.activity.retryCount);
        owner.activity.mSwipeRefreshLayout.setRefreshing(false);
    }
}
