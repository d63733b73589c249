/*
 * Runs the money-transfer screen. A sender is looked up by mobile number and their beneficiaries
 * fill a RecyclerView; picking one opens a send dialog that asks the server for the charge and
 * then posts the transfer as IMPS or NEFT. Each request is a SOAP post to DMRService.asmx whose
 * body comes from ParamBuilder and buildSoapRequest, and each reply goes to a separate listener
 * class that reaches back into this activity's package-private fields. Those listeners share the
 * beneficiaries list, selectedBeneficiary, otpMode and the latest location strings with this
 * class. mAdapter exists only after setupRecyclerView and selectedBeneficiary only after
 * onItemChanged, so the list callbacks and transfer calls depend on that order.
 */
package com.solritra.ntdmoneytransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.allmodulelib.AppConstants;
import com.allmodulelib.BasePage;
import com.allmodulelib.ParamBuilder;
import com.allmodulelib.adapter.StateSpinnerAdapter;
import com.allmodulelib.config.AppConfig;
import com.allmodulelib.model.StateInfo;
import com.allmodulelib.common.UserInfo;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.google.android.gms.location.LocationRequest;
import com.solritra.ntdmoneytransfer.ui.BeneficiaryAdapter;
import com.solritra.ntdmoneytransfer.listener.TransferListener;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class NTDMTSend extends com.akhgupta.easylocation.b_2 implements TransferListener {

    int mode = 0;
    String TAG = NTDMTSend.class.getSimpleName();
    /**
     * otpReference keeps the message passed to the last onRecordsReceived call.
     */
    String transactionCharge = "", otpReference;
    /**
     * prefs supplies the sender number used by both transfer requests and the IMPS, NEFT and
     * location switches that gate them.
     */
    PrefStore prefs;
    TextView senderOtpResend, beneficiaryOtpResend;
    EditText SenderMobNoTxt, SenderFNameTxt, SenderLNameTxt, SenderAddrTxt1, SenderAddrTxt2, SenderAddrTxt3, SenderPincodeTxt, SenderCityTxt, senderOtpField;
    Spinner CmbState;
    int retryCount = 0;
    BasePage basePage;
    /**
     * Set only by onItemChanged. Both transfer requests read its recipient id, so before the first
     * pick they throw, and their catch blocks absorb it.
     */
    RecipientDetails selectedBeneficiary;
    ArrayList<StateInfo> stateList;
    /**
     * One list object for the life of the activity. It is cleared and refilled in place rather
     * than replaced, and this same object is handed to mAdapter.setItems, so adapter positions
     * index it.
     */
    ArrayList<RecipientDetails> beneficiaries;
    EditText sendAmountInput;
    RadioButton imps;
    private RadioButton neft;
    TextView recipientName, recipientAccount, senderName, senderMobile, senderLimit, nofound;
    SwipeRefreshLayout mSwipeRefreshLayout;
    BeneficiaryAdapter mAdapter;
    LoadingButton submitButton;
    EditText senderMobileField;
    /**
     * Each dialog is built anew every time it is shown. The cancel listeners and
     * ServerResponseListener call a() on these fields.
     */
    b.e.a.a.c_2 sendMoneyCustomDialog, registrationDialog, beneficiaryDeleteOtpCustomDialog;
    /**
     * Inflated once in onCreate and reused as the content of each new dialog.
     */
    View registrationCustomView, beneficiaryDeleteOtpCustomView;
    private View sendCustomView;
    LinearLayout senderInputLayout, senderDetailLayout;
    NTDBasePage ntdBasePage;
    EditText smsPinInput, beneficiaryOTP;

    /**
     * The three dialog views are inflated once here and reused. Fields such as sendAmountInput,
     * smsPinInput, the radio buttons and the registration and OTP inputs live inside them, not in
     * ntd_mt_sendmoney.
     * Each inflation has its own try, so one failure leaves the other dialogs wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ntd_mt_sendmoney);

        submitButton = (LoadingButton) findViewById(R.id.btnSubmit);
        senderMobileField = (EditText) findViewById(R.id.senderMob);
        senderInputLayout = (LinearLayout) findViewById(R.id.senderInputLayout);
        senderDetailLayout = (LinearLayout) findViewById(R.id.senderDetailLayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_recycler_view);

        senderName = (TextView) findViewById(R.id.sender_name);
        senderMobile = (TextView) findViewById(R.id.sender_mobile);
        senderLimit = (TextView) findViewById(R.id.sender_limit);
        nofound = (TextView) findViewById(R.id.nofound);
        senderOtpField = (EditText) findViewById(R.id.senderOTP);
        senderOtpResend = (TextView) findViewById(R.id.resendOTPTxt);
        basePage = new BasePage();
        prefs = new PrefStore(this);
        beneficiaries = new ArrayList<>();

        ntdBasePage = new NTDBasePage();
        stateList = new ArrayList<StateInfo>();
        // The result of getStateList replaces the empty list. Both the spinner adapter and the
        // registration listener index this list by spinner position.
        stateList = basePage.getStateList(this, com.allmodulelib.HelperLib.HelperKeys.STATE_LIST);

        // Requests high-accuracy updates every 6000 ms. The helper built from this request is kept
        // in locationHelper for the provider and permission callbacks.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(6000L);

        com.akhgupta.easylocation.j easyLocationRequestBuilder = new com.akhgupta.easylocation.j();
        easyLocationRequestBuilder.a(mLocationRequest);
        easyLocationRequestBuilder.a(3000L);
        easyLocationRequestBuilder.d(getString(R.string.location_permission_dialog_title));
        easyLocationRequestBuilder.a("For The Transaction This Permission Needed");
        easyLocationRequestBuilder.b("Cancel");
        easyLocationRequestBuilder.c("Go");
        easyLocationRequestBuilder.f(getString(R.string.location_services_off));
        easyLocationRequestBuilder.e(getString(R.string.open_location_settings));
        locationHelper = easyLocationRequestBuilder.a();

        // The main button starts the sender lookup. The same ResendOtpClickListener class also
        // serves the resend link in the beneficiary OTP dialog.
        submitButton.setOnClickListener(new SenderLookupClickListener(this));
        senderOtpResend.setOnClickListener(new ResendOtpClickListener(this));

        try {
            LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sendCustomView = l.inflate(R.layout.ntd_send_detail_custom_view, null);
            Button cancel = (Button) sendCustomView.findViewById(R.id.bottomDialog_cancel);
            Button send = (Button) sendCustomView.findViewById(R.id.bottomDialog_send);
            sendAmountInput = (EditText) sendCustomView.findViewById(R.id.send_amount);
            smsPinInput = (EditText) sendCustomView.findViewById(R.id.smsPin);
            neft = (RadioButton) sendCustomView.findViewById(R.id.radioNEFT);
            imps = (RadioButton) sendCustomView.findViewById(R.id.radioIMPS);
            recipientName = (TextView) sendCustomView.findViewById(R.id.summary_recepient_name);
            recipientAccount = (TextView) sendCustomView.findViewById(R.id.summary_recepient_acno);

            // Send goes through TransferClickListener; cancel goes through ResetFormClickListener.
            send.setOnClickListener(new TransferClickListener(this));
            cancel.setOnClickListener(new ResetFormClickListener(this));

        } catch (Exception ex) {
            ex.printStackTrace();
            ntdBasePage.showErrorDialog(this, getResources().getString(R.string.common_error));
        }
        try {
            LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            registrationCustomView = l.inflate(R.layout.ntd_registration_custom_layout, null);
            Button cancel1 = (Button) registrationCustomView.findViewById(R.id.bottomDialog_cancel);
            Button submit = (Button) registrationCustomView.findViewById(R.id.bottomDialog_register);
            SenderMobNoTxt = (EditText) registrationCustomView.findViewById(R.id.SenderMob);
            SenderFNameTxt = (EditText) registrationCustomView.findViewById(R.id.SenderFName);
            SenderLNameTxt = (EditText) registrationCustomView.findViewById(R.id.SenderLName);
            SenderAddrTxt1 = (EditText) registrationCustomView.findViewById(R.id.SenderAddr1);
            SenderAddrTxt2 = (EditText) registrationCustomView.findViewById(R.id.SenderAddr2);
            SenderAddrTxt3 = (EditText) registrationCustomView.findViewById(R.id.SenderAddr3);
            SenderPincodeTxt = (EditText) registrationCustomView.findViewById(R.id.SenderPincode);
            SenderCityTxt = (EditText) registrationCustomView.findViewById(R.id.SenderCity);
            CmbState = (Spinner) registrationCustomView.findViewById(R.id.senderState);

            StateSpinnerAdapter adapter = new StateSpinnerAdapter(NTDMTSend.this, R.layout.listview_raw, stateList);
            adapter.notifyDataSetChanged();
            CmbState.setAdapter(adapter);

            // Selects the first state whose id matches the logged-in user's and copies its name
            // into the third address line, then stops. With no match, the spinner keeps its
            // default position and that line keeps its layout text.
            boolean isPositionSet = false;
            for (int i = 0; i < stateList.size(); i++) {
                if (stateList.get(i).getStateId() == UserInfo.getStateId()) {
                    SenderAddrTxt3.setText(stateList.get(i).getStateName());
                    CmbState.setSelection(i);
                    isPositionSet = true;
                }
                if (isPositionSet) {
                    break;
                }
            }
            // Both first address lines and the city field are prefilled with the user's city, and
            // the pincode with the user's pincode, so those required fields start non-empty
            // whenever UserInfo has values.
            SenderAddrTxt1.setText(UserInfo.getCity());
            SenderAddrTxt2.setText(UserInfo.getCity());
            SenderCityTxt.setText(UserInfo.getCity());
            SenderPincodeTxt.setText(UserInfo.getPincode());
            submit.setOnClickListener(new SenderRegistrationClickListener(this));
            cancel1.setOnClickListener(new ClearRegistrationClickListener(this));

        } catch (Exception e) {
            // Unlike the other two blocks, a failure here is only logged; the registration fields
            // after the failing step then stay null.
            e.printStackTrace();
        }

        try {
            LayoutInflater l = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            beneficiaryDeleteOtpCustomView = l.inflate(R.layout.ntd_db_otp_custom_layout, null);
            Button cancel2 = (Button) beneficiaryDeleteOtpCustomView.findViewById(R.id.bottomDialog_cancel);
            Button submit = (Button) beneficiaryDeleteOtpCustomView.findViewById(R.id.bottomDialog_submit);
            beneficiaryOTP = (EditText) beneficiaryDeleteOtpCustomView.findViewById(R.id.benOTP);
            beneficiaryOtpResend = (TextView) beneficiaryDeleteOtpCustomView.findViewById(R.id.resendDBOTPTxt);
            cancel2.setOnClickListener(new ClearOtpClickListener(this));
            submit.setOnClickListener(new OtpSubmitClickListener(this));
            beneficiaryOtpResend.setOnClickListener(new ResendOtpClickListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            BasePage.closeProgressDialog();
            ntdBasePage.showErrorDialog(this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Built at the end of the location setup in onCreate. e() and h() pass it back to a().
     */
    com.akhgupta.easylocation.i locationHelper;

    // Entry points for the listener classes, which cannot reach the private request methods.
    static void requestCustomerLogin(NTDMTSend activity, String senderNumber) {
        activity.loginCustomer(senderNumber);
    }

    static void requestDmrService(NTDMTSend activity, String jsonData, String serviceName) {
        activity.callDmrService(jsonData, serviceName);
    }

    static void requestTransaction(NTDMTSend activity, String totalAmount, int transferType) {
        activity.sendTransactionRequest(totalAmount, transferType);
    }

    private void loginCustomer(String senderNumber) {
        // NCSL login payload for the sender, wrapped for the NTD_CustomerLogin action.
        // SenderInfoListener receives the number along with the reply. There is no try block here,
        // so a failure while building the request propagates to the caller, such as
        // onActivityResult.
        String JsonData = ParamBuilder.loginRequest("NCSL", senderNumber);
        String PrepaidLoadRequest = basePage.buildSoapRequest(JsonData, "NTD_CustomerLogin");

        ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        mServiceRequest.setContentType("application/soap+xml");
        mServiceRequest.addByteBody(PrepaidLoadRequest.getBytes());
        mServiceRequest.setTag("NTD_CustomerLogin");
        mServiceRequest.setPriority(Priority.HIGH);
        mServiceRequest.build().getAsString(new SenderInfoListener(this, senderNumber));
    }

    private void sendTransactionRequest(String totalAmount, int transferType) {
        try {
            // Location gate: when IS_LOCATION_COMPULSORY is 1 and no reading has arrived, all
            // three strings are still empty and the transfer is refused before any progress dialog
            // opens. a(Location) sets all three together, so one reading fills them all.
            if (prefs.getInt(PrefStore.IS_LOCATION_COMPULSORY, 0) == 1) {
                if (longitude.isEmpty() && latitude.isEmpty() && accuracy.isEmpty()) {
                    ntdBasePage.showErrorDialog(this, "Location detail not found");
                    return;
                }
            }
            BasePage.showProgressDialog(this);
            // The sender number comes from prefs, not from the senderMobileField field.
            String loadParameters = ParamBuilder.transferRequest("NTR", totalAmount, transferType, prefs.getString(PrefStore.SENDER_MOBILE_NO, ""), selectedBeneficiary.getRecipientId(), longitude, latitude, accuracy);
            String PrepaidLoadRequest = basePage.buildSoapRequest(loadParameters, "NTD_TransactionRequest");
            // Only this request gets its own OkHttpClient, with 3-minute connect, read and write
            // timeouts, installed through setOkHttpClient. The other requests set no client.
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient().newBuilder();
            builder.connectTimeout(3L, TimeUnit.MINUTES);
            builder.readTimeout(3L, TimeUnit.MINUTES);
            builder.writeTimeout(3L, TimeUnit.MINUTES);
            okhttp3.OkHttpClient okHttpClient = builder.build();
            ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            mServiceRequest.setContentType("application/soap+xml");
            mServiceRequest.addByteBody(PrepaidLoadRequest.getBytes());
            mServiceRequest.setTag("NTD_TransactionRequest");
            mServiceRequest.setPriority(Priority.HIGH);
            mServiceRequest.setOkHttpClient(okHttpClient);
            // BalanceUpdateListener receives the transfer reply.
            mServiceRequest.build().getAsString(new BalanceUpdateListener(this));
        } catch (Exception e) {
            // Any failure, including a null selectedBeneficiary, closes the progress dialog opened
            // above and shows the common error.
            e.printStackTrace();
            BasePage.closeProgressDialog();
            ntdBasePage.showErrorDialog(this, getResources().getString(R.string.common_error));
        }
    }

    private void callDmrService(String jsonData, String serviceName) {
        try {
            ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            mServiceRequest.setContentType("application/soap+xml");
            // jsonData is sent unchanged, without buildSoapRequest, so callers must pass a
            // finished envelope. serviceName doubles as the request tag.
            mServiceRequest.addByteBody(jsonData.getBytes());
            mServiceRequest.setTag(serviceName);
            mServiceRequest.setPriority(Priority.HIGH);
            // Replies go to OtpResponseHandler whatever the service name.
            mServiceRequest.build().getAsString(new OtpResponseHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
            BasePage.closeProgressDialog();
            ntdBasePage.showErrorDialog(this, getResources().getString(R.string.common_error));
        }
    }

    /**
     * Fetches the charge for the same amount, type and beneficiary. Location is sent empty because
     * this call skips the location gate. TransferConfirmListener carries transferType and
     * totalAmount forward.
     */
    final void getTransactionCharge(String totalAmount, int transferType) {
        try {
            BasePage.showProgressDialog(this);
            // NGTC request with empty location strings. The progress dialog opened just above is
            // closed by the catch below or by code outside this method.
            String loadParameters = ParamBuilder.transferRequest("NGTC", totalAmount, transferType, prefs.getString(PrefStore.SENDER_MOBILE_NO, ""), selectedBeneficiary.getRecipientId(), "", "", "");
            String PrepaidLoadRequest = basePage.buildSoapRequest(loadParameters, "NTD_GetTransactionCharge");
            ANRequest.PostRequestBuilder mServiceRequest = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            mServiceRequest.setContentType("application/soap+xml");
            mServiceRequest.addByteBody(PrepaidLoadRequest.getBytes());
            mServiceRequest.setTag("NTD_GetTransactionCharge");
            mServiceRequest.setPriority(Priority.HIGH);
            mServiceRequest.build().getAsString(new TransferConfirmListener(this, transferType, totalAmount));
        } catch (Exception e) {
            // A failure closes the progress dialog but, unlike the other senders here, shows no
            // error dialog.
            BasePage.closeProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * These stay empty until the first a(Location) call; sendTransactionRequest treats all-empty
     * as no location.
     */
    private String longitude = "";
    private String latitude = "";
    private String accuracy = "";


    // Keeps the latest location for the transaction request.
    @Override
    public void a(Location location) {
        // Numbers become strings by concatenation, for example a latitude of 12.9716 becomes
        // "12.9716". Each new reading overwrites the last.
        latitude = location.getLatitude() + "";
        longitude = location.getLongitude() + "";
        accuracy = location.getAccuracy() + "";
    }

    @Override
    public void onRecordsReceived(String message, int isSendOtp, String otp, ArrayList<RecipientDetails> beneficiaries) {
        try {
            otpReference = message;
            // isSendOtp 1 means an OTP is needed before the delete goes through: otpMode becomes
            // 2, the OTP field is prefilled with otp, and a new dialog is built around the reused
            // OTP view. Any other value means the delete is complete.
            if (isSendOtp == 1) {
                otpMode = 2;
                beneficiaryOTP.setText(otp);
                b.e.a.a.c_2.a_2 builder = new b.e.a.a.c_2.a_2(this);
                builder.a("Delete Beneficiary OTP");
                builder.a(AppConfig.getDialogStyle());
                builder.a(false);
                builder.a(beneficiaryDeleteOtpCustomView);
                beneficiaryDeleteOtpCustomDialog = builder.a();
                beneficiaryDeleteOtpCustomDialog.b();
            } else {
                otpMode = 0;
                ntdBasePage.showSuccessDialog(this, "Beneficiary Deleted Successfully");
                if (beneficiaries != null && beneficiaries.size() > 0) {

                    // The parameter shadows the field, so this.beneficiaries is the shared list.
                    // Incoming rows are copied into it in place, keeping the list object given to
                    // the adapter the same, and the selection is cleared before setItems.
                    this.beneficiaries.clear();
                    this.beneficiaries.addAll(beneficiaries);
                    this.mAdapter.clearSelection();
                    mAdapter.setItems(this.beneficiaries);
                } else {
                    // A null or empty result replaces the list with the no-records text.
                    nofound.setVisibility(View.VISIBLE);
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onListUpdated(ArrayList<RecipientDetails> beneficiaries) {
        ntdBasePage.showSuccessDialog(this, "Beneficiary Added Successfully");
        // Same refresh as a completed delete. This path also hides nofound on a non-empty list,
        // which matters when the sender had no beneficiaries before.
        if (beneficiaries != null && beneficiaries.size() > 0) {
            nofound.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            this.beneficiaries.clear();
            this.beneficiaries.addAll(beneficiaries);
            this.mAdapter.clearSelection();
            mAdapter.setItems(this.beneficiaries);
        } else {
            nofound.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void e() {
        Toast.makeText(this, "Provider Disabled", Toast.LENGTH_LONG).show();
        // e() and h() pass locationHelper to a() only when location is compulsory; otherwise the
        // toast is the only effect.
        if (prefs.getInt(PrefStore.IS_LOCATION_COMPULSORY, 0) == 1) {
            a(locationHelper);
        }
    }

    @Override
    public void h() {
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
        if (prefs.getInt(PrefStore.IS_LOCATION_COMPULSORY, 0) == 1) {
            a(locationHelper);
        }
    }

    @Override
    public void i() {
        Toast.makeText(this, "Provider Enabled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void j() {

    }

    /**
     * Reloads the sender's beneficiaries after a recipient was added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.REQUEST_ADD_RECIPIENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK from the add-recipient screen reloads. The list is emptied,
                // then the sender is looked up again with the number still in senderMobileField
                // rather than the one in prefs.
                beneficiaries.clear();
                loginCustomer(senderMobileField.getText().toString());
            }
        }
    }

    /**
     * Starts true, so the add-beneficiary action stays hidden until this is set false and Android
     * calls onCreateOptionsMenu again.
     */
    boolean menuHidden = true;

    /**
     * Inflates the add menu; its items stay hidden while menuHidden is set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_menu, menu);
        if (menuHidden) {
            final int size = menu.size();
            for (int i = 0; i < size; i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return true;
    }

    /**
     * Handle action bar item clicking here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_add_beneficiary) {

            // Started for a result with REQUEST_ADD_RECIPIENT so onActivityResult can match the
            // code and reload the list.
            Intent intent = new Intent(this, NTDAddRecipient.class);
            startActivityForResult(intent, AppConstants.REQUEST_ADD_RECIPIENT);
        }

        // Returns true for every item, including ones not matched above, so each selection counts
        // as handled here.
        return true;
    }

    final void setupRecyclerView() {

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_recycler_view);

        // Columns follow the width in dp: 1200 or more gives a 3-column grid, 800 to 1199 gives 2
        // columns, and anything less gives a single list. A 1080-pixel screen at density 2.625 is
        // 411 dp, so it gets the plain list.
        int screenWidth = getScreenWidthDp();
        RecyclerView.LayoutManager mLayoutManager;
        if (screenWidth >= 1200) {
            mLayoutManager = new GridLayoutManager(this, 3);
        } else if (screenWidth >= 800) {
            mLayoutManager = new GridLayoutManager(this, 2);
        } else {
            mLayoutManager = new LinearLayoutManager(this);
        }

        recyclerView.setLayoutManager(mLayoutManager);


        // mAdapter is created only here, and onRecordsReceived, onListUpdated and
        // ServerResponseListener all call it, so they rely on this method having run. The adapter
        // gets the shared beneficiaries list.
        mAdapter = new BeneficiaryAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItems(beneficiaries);
        mAdapter.buildOtpView();
        mAdapter.showList();

        // Looked up again by the same id as in onCreate, so it is the same view.
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_recycler_view);
        // A sender who had none gets the list back in place of the "nofound" text.
        nofound.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red, R.color.google_yellow);
        // Pull-to-refresh is handled by SwipeRefreshListener.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    /**
     * Set to 2 while a beneficiary-delete OTP is pending and to 0 after a cleared form or a
     * completed delete. ServerResponseListener branches on whether it equals 1.
     */
    int otpMode = 0;

    @Override
    public void onItemChanged(final int position) {
        // With both IMPS and NEFT off, both radios are cleared and no dialog opens.
        // selectedBeneficiary keeps any earlier pick.
        if (prefs.getInt(PrefStore.AllowNeftTransfer, 0) == 0 && prefs.getInt(PrefStore.AllowImpsTransfer, 0) == 0) {
            imps.setChecked(false);
            neft.setChecked(false);
            ntdBasePage.showErrorDialog(this, "Temporary Services Not Available");
            return;
        }
        // Each mode's radio is visible only when its pref is non-zero.
        if (prefs.getInt(PrefStore.AllowImpsTransfer, 0) == 0) {
            imps.setVisibility(View.GONE);
        } else {
            imps.setVisibility(View.VISIBLE);
        }

        if (prefs.getInt(PrefStore.AllowNeftTransfer, 0) == 0) {
            neft.setVisibility(View.GONE);
        } else {
            neft.setVisibility(View.VISIBLE);
        }
        // Default choice: IMPS whenever it is allowed, NEFT only when IMPS is off and NEFT is on.
        // With IMPS 1 and NEFT 0, the second test is true and IMPS is checked; with IMPS 0 and
        // NEFT 1, both tests fail and NEFT is checked.
        if (prefs.getInt(PrefStore.AllowNeftTransfer, 0) == 0 || prefs.getInt(PrefStore.AllowImpsTransfer, 0) != 0) {
            imps.setChecked(true);
        } else {
            neft.setChecked(true);
        }
        // position indexes the shared beneficiaries list, the one given to the adapter.
        selectedBeneficiary = beneficiaries.get(position);
        recipientName.setText(selectedBeneficiary.getRecipientName() + " - " + selectedBeneficiary.getMobile());
        recipientAccount.setText(selectedBeneficiary.getAccountNo() + " - " + selectedBeneficiary.getBankName());

        // A fresh dialog wraps the reused sendCustomView on every pick, with the summary lines
        // above already set for the new beneficiary.
        b.e.a.a.c_2.a_2 builder = new b.e.a.a.c_2.a_2(this);
        builder.a(getResources().getString(R.string.ntd_send_money));
        builder.a(AppConfig.getDialogStyle());
        builder.a(false);
        builder.a(sendCustomView);
        sendMoneyCustomDialog = builder.a();
        sendMoneyCustomDialog.b();

    }

    int getScreenWidthDp() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated. For example, 1600 px at density 2.0 gives
        // exactly 800 dp, the two-column threshold.
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

}
