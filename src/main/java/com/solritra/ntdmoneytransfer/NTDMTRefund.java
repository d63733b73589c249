/*
 * Refund lookup screen: the user picks a date range and enters a sender mobile, recipient mobile
 * or transaction ID. Either the submit menu item or a TransferListener item change then sends an
 * NTD_TransactionReport SOAP request with request code NTRP, and RefundResponseHandler receives
 * the response along with a new empty list. The range lives in static fields that onCreate resets
 * to today and onDateSet overwrites, so every instance of this screen shares one range.
 */
package com.solritra.ntdmoneytransfer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.borax12.materialdaterangepicker.date.DatePickerDialog;

import com.solritra.ntdmoneytransfer.adapter.CardPagerAdapter;
import com.solritra.ntdmoneytransfer.adapter.CardShadowTransformer;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;
import com.solritra.ntdmoneytransfer.listener.TransferListener;

import java.util.ArrayList;
import java.util.Calendar;

public class NTDMTRefund extends NTDBasePage implements DatePickerDialog.OnDateSetListener,TransferListener {

    /**
     * Months are kept 1-based here, unlike Calendar and the picker, which both count from 0.
     */
    private static int fromYear, fromMonth, fromDay;
    private static int toYear, toMonth, toDay;
    Calendar calendar;
    private TextView selectDateText;
    private EditText senderMobile, recipientMobile,trnIdEditText;

    ViewPager viewPager;
    CardShadowTransformer shadowTransformer;
    CardPagerAdapter transactionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.ntd_mt_custom_refund);

        viewPager = (ViewPager) findViewById(IdRes.viewPager);
        recipientMobile = (EditText) findViewById(IdRes.recepientMob);
        senderMobile=(EditText) findViewById(IdRes.senderMob);
        trnIdEditText=(EditText) findViewById(IdRes.mtTrnId);
        selectDateText = (TextView) findViewById(IdRes.selectDate);

        calendar = Calendar.getInstance();
        fromYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        fromMonth = calendar.get(Calendar.MONTH) + 1;
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);

        toYear = fromYear;
        toMonth = fromMonth;
        toDay = fromDay;

        // The range is shown as day/month/year with no zero padding, so day 5 of month 3 prints as
        // 5/3 followed by the year. A fresh screen shows the same date on both sides.
        selectDateText.setText(fromDay + "/" + fromMonth + "/" + fromYear + " - " + toDay + "/" + toMonth + "/" + toYear);

        selectDateText.setOnClickListener(new DateRangeClickListener(this));
    }



    private void submitRefund()
    {
        String mnError="";
        String senderNumber = senderMobile.getText().toString();
        String recipient = recipientMobile.getText().toString();
        String trnId=trnIdEditText.getText().toString();

        String fromDate=fromDay+"/"+fromMonth+"/"+fromYear;
        String todate=toDay+"/"+toMonth+"/"+toYear;

        // At least one of sender mobile or transaction ID is required, and a recipient mobile
        // alone is not enough. Checks stop at the first failure: a 5-digit sender number with a
        // blank transaction ID fails the 10-digit rule below.
        if (trnId.isEmpty() && senderNumber.isEmpty())
        {
            mnError = "Please Enter Sender Mobile No OR Trn ID";
            showErrorDialog(this, mnError);
            return;
        }else if (!senderNumber.isEmpty() && senderNumber.length() != 10)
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

           // No request is sent unless BasePage accepts the range in its validatebothFromToDate
           // mode.
           if (new BasePage().validateDates(this,fromMonth,fromYear,fromDay,toMonth,toYear,toDay,"validatebothFromToDate")) {
               try {
                   if(BasePage.isNetworkAvailable(this))
                   {
                       ArrayList transactions=new ArrayList<>();
                       // The status argument is fixed at -2 here rather than read from the screen.
                       // A blank recipient or transaction ID is sent as an empty string.
                       String refundRequesrXML = RequestBuilder.transactionReportRequest("NTRP", fromDate, todate, -2,recipient,senderNumber,trnId);
                       String refundEnvelope = new BasePage().buildSoapRequest(refundRequesrXML, "NTD_TransactionReport");

                       BasePage.showProgressDialog(this);
                       ANRequest.PostRequestBuilder strReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
                       strReq.setContentType("application/soap+xml");
                       strReq.addByteBody(refundEnvelope.getBytes());
                       strReq.setTag("NTD_TransactionReport");
                       strReq.setPriority(Priority.HIGH);

                       // The handler gets this activity and a new empty list, and nothing in this
                       // method reads the list afterwards.
                       strReq.build().getAsString(new RefundResponseHandler(this,transactions));
                   }
                   else
                   {
                       new NTDBasePage().showErrorDialog(this, getResources().getString(ResourceIds.checkinternet));
                   }
               } catch (Exception e) {
                   // Failures while building or sending the request are only printed, and the user
                   // sees no message.
                   e.printStackTrace();
               }
           }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                  int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        fromDay=dayOfMonth;
        // The picker's months are 0-based, so each is shifted to the 1-based form that
        // submitRefund sends.
        fromMonth=monthOfYear+1;
        fromYear=year;

        toDay=dayOfMonthEnd;
        toMonth=monthOfYearEnd+1;
        toYear=yearEnd;

        selectDateText.setText(fromDay+"/"+fromMonth+"/"+fromYear+" - "+toDay+"/"+toMonth+"/"+toYear);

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
            submitRefund();
        }
        // Every item is reported as handled, including items other than action_submit.
        return true;
    }

    @Override
    public void onRecordsReceived(String message, int isSendOtp, String otp, ArrayList<RecipientDetails> beneficiaryList) {}

    @Override
    public void onListUpdated(ArrayList<RecipientDetails> beneficiaries) {}

    /**
     * Any item change re-runs the whole submission with the current fields and range. The other
     * two TransferListener callbacks do nothing here.
     */
    @Override
    public void onItemChanged(int i) {
        submitRefund();
    }

    @Override
    public void onResume() {
        super.onResume();
// A picker restored by the fragment manager after recreation, such as a rotation, is found by its
// "Datepickerdialog" tag and rebound so it reports dates to this instance.
DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if(dpd != null) {
            dpd.setOnDateSetListener(this);
        }
    }
}
