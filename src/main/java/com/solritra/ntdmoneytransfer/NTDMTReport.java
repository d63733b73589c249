/*
 * Transaction report screen: the user picks a date range and a status and may filter by sender and
 * recipient mobile. The submit menu item then sends an NTD_TransactionReport SOAP request with
 * request code NTRP, and ReportResponseHandler receives the response with a new empty list. The
 * range is held in static fields that onCreate resets to today and onDateSet overwrites, with
 * months stored 1-based.
 */
package com.solritra.ntdmoneytransfer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import com.solritra.ntdmoneytransfer.adapter.CardShadowTransformer;
import com.solritra.ntdmoneytransfer.ui.TransactionReportAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class NTDMTReport extends NTDBasePage implements DatePickerDialog.OnDateSetListener {

    private static int fromYear, fromMonth, fromDay;
    private static int toYear, toMonth, toDay;
    String dateRangeText;
    Calendar calendar;
    Spinner statusSpinner;
    TextView fromDateText;
    private EditText senderMobile, recipientMobile;

    ViewPager viewPager;
    CardShadowTransformer shadowTransformer;
    TransactionReportAdapter reportAdapter;
    /**
     * Order matters because submitReport sends the selected position minus one: All Status is -1,
     * Pending 0, Success 1, Failed 2, Refund 3 and Hold 4.
     */
    String statusOptions[]={"All Status","Pending","Success","Failed","Refund","Hold"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.ntd_mtreportinput);

        fromDateText = (TextView) findViewById(IdRes.fromDate);
        statusSpinner=(Spinner) findViewById(IdRes.mtStatus);
        recipientMobile = (EditText) findViewById(IdRes.recepientMob);
        senderMobile = (EditText) findViewById(IdRes.senderMob);

        viewPager=(ViewPager) findViewById(IdRes.viewPager);

        calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;

        // Both ends start at today with no zero padding, so day 5 of month 3 shows as 5/3 followed
        // by the year, on both sides of the dash.
        dateRangeText = fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear;

        fromDateText.setText(dateRangeText);
        ArrayAdapter adp=new ArrayAdapter<String>(this,LayoutRes.ntd_report_status_row,statusOptions);
        statusSpinner.setAdapter(adp);

        fromDateText.setOnClickListener(new DatePickerClickListener(this));
    }

    private void submitReport(){

        String fromDate=fromDay+"/"+fromMonth+"/"+fromYear;
        String toDate=toDay+"/"+toMonth+"/"+toYear;
        // Selecting Hold at position 5 sends status 4.
        int status=statusSpinner.getSelectedItemPosition()-1;
        String senderNumber = senderMobile.getText().toString();
        String recipient = recipientMobile.getText().toString();
        String mnError="";

        // Both mobile filters are optional, but each must be exactly 10 characters when given. The
        // sender check runs first, so only one error shows at a time.
        if (!senderNumber.isEmpty() && senderNumber.length() != 10)
        {
            mnError = "Please Enter 10 Digit Sender Mobile No";
            showErrorDialog(this, mnError);
            return;
        } else if(!recipient.isEmpty() && recipient.length() != 10)
        {
            mnError = "Please Enter 10 Digit Recepient Mobile No";
            showErrorDialog(this, mnError);
            return;
        }

        // BasePage checks the dates in validatebothFromToDate mode before any network check, and a
        // rejected range sends nothing.
        if (new BasePage().validateDates(this,fromMonth,fromYear,fromDay,toMonth,toYear,toDay,"validatebothFromToDate")) {
            try {
                if(BasePage.isNetworkAvailable(this))
                {
                    ArrayList transactions=new ArrayList<>();
                    // The transaction ID filter is always sent empty from this screen.
                    String tranDetails = RequestBuilder.transactionReportRequest("NTRP", fromDate, toDate , status, recipient, senderNumber, "" );
                    String refundEnvelope = new BasePage().buildSoapRequest(tranDetails, "NTD_TransactionReport");

                    // The progress dialog starts just before the request and is not closed in this
                    // method.
                    BasePage.showProgressDialog(this);
                    ANRequest.PostRequestBuilder strReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                    strReq.setContentType("application/soap+xml");
                    strReq.addByteBody(refundEnvelope.getBytes());
                    strReq.setTag("NTD_TransactionReport");
                    strReq.setPriority(Priority.HIGH);

                    strReq.build().getAsString(new ReportResponseHandler(this,transactions));
                }
                else
                {
                    // When offline, the error dialog comes from a new NTDBasePage object but is
                    // built with this activity as its context.
                    new NTDBasePage().showErrorDialog(this, getResources().getString(ResourceIds.checkinternet));
                }
            } catch (Exception e) {
                // Exceptions here are only printed, and the user sees no message.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                  int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        fromDay=dayOfMonth;
        // Picker months are 0-based and are stored 1-based, so 11 becomes 12.
        fromMonth=monthOfYear+1;
        fromYear=year;

        toDay=dayOfMonthEnd;
        toMonth=monthOfYearEnd+1;
        toYear=yearEnd;

        fromDateText.setText(fromDay+"/"+fromMonth+"/"+fromYear+" - "+toDay+"/"+toMonth+"/"+toYear);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_ntdmt_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == IdRes.action_submit)
        {
            submitReport();
        }
        // True is returned for every item, not just action_submit.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
// A picker that the fragment manager kept across recreation is rebound to this instance, so the
// dates it reports reach onDateSet here.
DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if(dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }

}
