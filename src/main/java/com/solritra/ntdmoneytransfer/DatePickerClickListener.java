/*
 * Opens a date-range picker dialog when the attached view is clicked, seeded from the report's
 * calendar and shown through the report's fragment manager.
 */
package com.solritra.ntdmoneytransfer;

import android.os.Build;
import android.view.View;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {

    final NTDMTReport report;

    DatePickerClickListener(NTDMTReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        // Year, month and day are read from report.calendar at each click, so the dialog opens on
        // its current value; MONTH is Calendar's zero-based month.
        DatePickerDialog datePickerDialog = DatePickerDialog.b(report, report.calendar.get(Calendar.YEAR), report.calendar.get(Calendar.MONTH), report.calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.a(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.setAllowEnterTransitionOverlap(true);
            datePickerDialog.setAllowReturnTransitionOverlap(true);
        }
        datePickerDialog.show(report.getFragmentManager(), "Datepickerdialog");
    }
}
