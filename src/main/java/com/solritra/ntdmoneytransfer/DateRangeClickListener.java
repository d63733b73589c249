/*
 * On click, opens a picker dialog with the year, month and day held in the refund screen's
 * calendar, and shows it through that screen's fragment manager.
 */
package com.solritra.ntdmoneytransfer;

import android.view.View;

import java.util.Calendar;

class DateRangeClickListener implements View.OnClickListener
{
    final NTDMTRefund refundActivity;

    DateRangeClickListener(NTDMTRefund refund)
    {
        refundActivity = refund;
    }

    @Override
    public void onClick(View view)
    {
        // Calendar.MONTH is zero-based, so January is passed as 0.
        com.borax12.materialdaterangepicker.date.DatePickerDialog dpd = com.borax12.materialdaterangepicker.date.DatePickerDialog.b(
                refundActivity, refundActivity.calendar.get(Calendar.YEAR),
                refundActivity.calendar.get(Calendar.MONTH),
                refundActivity.calendar.get(Calendar.DAY_OF_MONTH)
        );
        dpd.a(true);
        dpd.show(refundActivity.getFragmentManager(), "Datepickerdialog");
    }
}
