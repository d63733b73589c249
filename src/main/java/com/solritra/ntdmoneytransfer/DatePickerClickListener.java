package com.solritra.ntdmoneytransfer;

import android.os.Build;
import android.view.View;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;

class DatePickerClickListener implements View.OnClickListener {

    final NTDMTReport report;

    DatePickerClickListener(NTDMTReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog = DatePickerDialog.b(report, report.calendar.get(1), report.calendar.get(2), report.calendar.get(5));
        datePickerDialog.a(true);
        if (Build.VERSION.SDK_INT >= 21) {
            datePickerDialog.setAllowEnterTransitionOverlap(true);
            datePickerDialog.setAllowReturnTransitionOverlap(true);
        }
        datePickerDialog.show(report.getFragmentManager(), "Datepickerdialog");
    }
}
