/*
 * Screen for adding a money-transfer recipient. It fills a bank auto-complete from the local bank
 * table, or fetches the list over SOAP when that table has no rows. It prefills the recipient
 * mobile from stored preferences and hands this activity to the listener objects behind the
 * verify, submit, update-bank and OTP controls. The OTP layout is inflated once in onCreate and
 * kept in otpView for those listeners. The beneficiaries list is what onBackPressed returns to the
 * caller, so whatever is in it when the user leaves becomes the result.
 */
package com.solritra.ntdmoneytransfer;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.refactor.kmpautotextview.KMPAutoComplTextView;

import com.allmodulelib.BasePage;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.solritra.ntdmoneytransfer.model.BankRecord;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;
import com.solritra.ntdmoneytransfer.db.BankDbHelper;

import java.util.ArrayList;

public class NTDAddRecipient extends NTDBasePage {

    EditText accountNumber, ifscCode, recipientName, recipientMobile, beneficiaryOtp;
    KMPAutoComplTextView bankAutoComplete;
    Button verifyButton;
    private Button submitButton;
    ArrayList<BankRecord> banks;
    ArrayList<RecipientDetails> beneficiaries;
    b.e.a.a.c_2 dialog;
    String pendingMessage;
    int counter;
    TextView resendOtpText;
    private TextView verifyChargeText, updateBankText;
    View otpView;
    ArrayList<String> bankNames;
    PrefStore prefs;
    BasePage basePage;
    String tag = NTDAddRecipient.class.getSimpleName();

    @Override
    public void onBackPressed() {

        // A non-empty list is returned under the "Beneficiary" extra with RESULT_OK. An empty one
        // gives RESULT_CANCELED with no data, so the caller can tell whether anything was added.
        if(beneficiaries.size()>0) {
            Intent intent = new Intent();
            intent.putExtra("Beneficiary", beneficiaries);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // setResult has to run before finish(), because the result is delivered when the activity
        // finishes.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.ntd_addrecepients);

        bankAutoComplete=(KMPAutoComplTextView) findViewById(IdRes.autoCompleteBank);
        bankAutoComplete.requestFocus();

        accountNumber=(EditText) findViewById(IdRes.acno);
        ifscCode=(EditText) findViewById(IdRes.ifsc);
        recipientName=(EditText) findViewById(IdRes.rec_name);
        recipientMobile=(EditText) findViewById(IdRes.rec_mobno);

        verifyButton=(Button) findViewById(IdRes.btnVerify);
        submitButton=(Button) findViewById(IdRes.btnSubmit);
        verifyChargeText=(TextView) findViewById(IdRes.txt_verifycharge);
        this.updateBankText=(TextView) findViewById(IdRes.updateBank);
        //set data
        banks=new ArrayList<BankRecord>();
        basePage=new BasePage();
        beneficiaries=new ArrayList<RecipientDetails>();
        bankNames=new ArrayList<String>();
        prefs=new PrefStore(NTDAddRecipient.this);

        verifyChargeText.setText("A/c Verify Charge Rs. "+prefs.getString(PrefStore.VERIFY_CHARGE_KEY,""));

        BankDbHelper bankDb=new BankDbHelper(this);
        // The recipient mobile starts as the stored sender mobile number, or empty when none is
        // stored.
        recipientMobile.setText(prefs.getString(PrefStore.SENDER_MOBILE_NO,""));


        try{
            String[] columns={"BankID","BankName","IFSCStatus",
                    "ACC_VER"};
            // Rows are read in ascending BankID order, and banks and bankNames are filled side by
            // side, so a name's index in bankNames is the index of its BankRecord in banks.
            Cursor banksCursor=bankDb.queryTable(DatabaseHelper.BANK_TABLE,columns,null,null,"BankID ASC");
            if(banksCursor!=null && banksCursor.getCount()>0)
            {
                if(banksCursor.moveToFirst())
                {
                    do{
                        BankRecord bankRecord=new BankRecord();
                        bankRecord.setBankId(banksCursor.getInt(banksCursor.getColumnIndex("BankID")));
                        bankRecord.setBankName(banksCursor.getString(banksCursor.getColumnIndex("BankName")));
                        bankRecord.setIfscStatus(banksCursor.getString(banksCursor.getColumnIndex("IFSCStatus")));
                        bankRecord.setAccVer(banksCursor.getInt(banksCursor.getColumnIndex("ACC_VER")));

                        banks.add(bankRecord);
                        bankNames.add(banksCursor.getString(banksCursor.getColumnIndex("BankName")));
                    }while(banksCursor.moveToNext());
                }

                bankAutoComplete.setDatas(bankNames);
            }
            else
            {
                // With no cached rows the list comes from the server instead, and the
                // auto-complete gets no data here.
                loadBankList();
            }
            banksCursor.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the database helper whether the read succeeds or throws.
            bankDb.close();
        }

        bankAutoComplete.setOnPopupItemClickListener(new BankPopupItemClickListener(this));

        try {
            LayoutInflater inflater = (LayoutInflater) NTDAddRecipient.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the view is not attached to this screen's layout here.
            // If inflation or a lookup fails, a generic error dialog is shown and the OTP fields
            // below may stay null.
            otpView = inflater.inflate(LayoutRes.ntd_otp_custom_layout, null);
            Button cncl = (Button) otpView.findViewById(IdRes.bottomDialog_cancel);
            Button submit = (Button) otpView.findViewById(IdRes.bottomDialog_submit);
            beneficiaryOtp = (EditText) otpView.findViewById(IdRes.benOTP);

            resendOtpText=(TextView) otpView.findViewById(IdRes.resendOTPTxt);
            cncl.setOnClickListener(new CancelClickListener(this));
            submit.setOnClickListener(new RecipientOtpSubmitClickListener(this));

            resendOtpText.setOnClickListener(new ResendRotpClickListener(this));
        }catch(Exception e)
        {
            e.printStackTrace();
            showErrorDialog(NTDAddRecipient.this, getResources().getString(ResourceIds.common_error));
        }

        // These listeners are set last, after every field above has been assigned.
        this.updateBankText.setOnClickListener(new RecipientActionClickListener(this));
        this.verifyButton.setOnClickListener(new VerifyClickListener(this));
        this.submitButton.setOnClickListener(new AddBeneficiaryClickListener(this));
    }

    /**
     * Fetches the bank list through the NTD_GetBankList SOAP call with request code NGBL. When
     * offline it shows the no-internet message.
     */
    final void loadBankList()
    {
        // This helper is passed to BankListListener rather than closed here, so its lifetime
        // belongs to the response handling.
        BankDbHelper db=new BankDbHelper(this);

        if(BasePage.isNetworkAvailable(this)) {
            // The progress dialog is shown before the request starts and is not dismissed in this
            // method.
            BasePage.showProgressDialog(this);
            String bankList = RequestBuilder.simpleRequest("NGBL");
            String envelopDATA = basePage.buildSoapRequest(bankList, "NTD_GetBankList");
            ANRequest.PostRequestBuilder strReq = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            // application/soap+xml is the SOAP 1.2 content type. The envelope is sent as raw bytes
            // in the platform default charset.
            strReq.setContentType("application/soap+xml");
            strReq.addByteBody(envelopDATA.getBytes());
            // The tag lets AndroidNetworking cancel this request by name.
            strReq.setTag("NTD_GetBankList");
            strReq.setPriority(Priority.HIGH);

            strReq.build().getAsString(new BankListListener(this,db));
        } else {
            showErrorDialog(this, getResources().getString(ResourceIds.checkinternet));
        }

    }
}
