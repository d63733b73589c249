// Stand-in for the date range picker library: a dialog fragment with "from" and "to" date pickers.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DatePickerDialog extends DialogFragment {
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String AUTO_HIGHLIGHT = "autoHighlight";

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;

    public static DatePickerDialog b(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(YEAR, year);
        args.putInt(MONTH, monthOfYear);
        args.putInt(DAY, dayOfMonth);
        dialog.setArguments(args);
        dialog.setOnDateSetListener(listener);
        return dialog;
    }

    // Stores the "auto highlight" flag with the dialog's arguments; the plain pickers have nothing to highlight.
    public void a(boolean autoHighlight) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putBoolean(AUTO_HIGHLIGHT, autoHighlight);
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * This stub stacks two stock DatePicker widgets in a scroll view, where the library draws its
     * own calendar with From and To tabs.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final DatePicker from = new DatePicker(context);
        final DatePicker to = new DatePicker(context);
        from.updateDate(args.getInt(YEAR, from.getYear()), args.getInt(MONTH, from.getMonth()),
                args.getInt(DAY, from.getDayOfMonth()));
        to.updateDate(args.getInt(YEAR, to.getYear()), args.getInt(MONTH, to.getMonth()),
                args.getInt(DAY, to.getDayOfMonth()));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(from);
        pickers.addView(to);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(pickers);

        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onDateSet(this, from.getYear(), from.getMonth(), from.getDayOfMonth(),
                                to.getYear(), to.getMonth(), to.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
