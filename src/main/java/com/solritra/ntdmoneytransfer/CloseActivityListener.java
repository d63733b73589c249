/*
 * When a() is called, sets RESULT_OK on the add-recipient screen, reached through the
 * add-beneficiary listener, and finishes that screen.
 */
package com.solritra.ntdmoneytransfer;

import android.app.Activity;

class CloseActivityListener implements b.c.a.a.a.a_2
{
    final AddBeneficiaryListener listener;

    CloseActivityListener(AddBeneficiaryListener addListener)
    {
        listener = addListener;
    }

    @Override
    public void a()
    {
        listener.clickListener.activity.setResult(Activity.RESULT_OK);
        listener.clickListener.activity.finish();
    }
}
