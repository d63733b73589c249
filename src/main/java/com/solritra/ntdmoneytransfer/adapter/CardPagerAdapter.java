/*
 * Backs a ViewPager of transaction cards. addItem queues TransactionItems, instantiateItem
 * inflates and binds one card per page, and the CardItemProvider methods let CardShadowTransformer
 * vary the elevation of the visible cards. Each card's resend and submit controls get click
 * listeners that call back into resendOtp or submitRefund here, which post SOAP requests through
 * AndroidNetworking. The replies go to ResendOtpResponseListener and RefundResponseListener, which
 * use this adapter's context to show toasts and dialogs. items and cardViews grow together, so one
 * position indexes both.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ntdmoneytransfer.IdRes;
import com.solritra.ntdmoneytransfer.LayoutRes;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardItemProvider {


    /**
     * Shared with the listener classes in this package, which use it for dialogs, toasts and
     * resources; SuccessDialogCallback also casts it to TransferListener.
     */
    Context context;
    private List<TransactionItem> items = new ArrayList<>();
    /**
     * One slot per item, added as null by addItem; it holds the CardView only while that page is
     * instantiated and goes back to null in destroyItem.
     */
    private List<CardView> cardViews = new ArrayList<>();
    /**
     * Zero until the first instantiateItem copies the inflated card's elevation, then fixed for
     * the adapter's life.
     */
    private float baseElevation;


    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills a freshly inflated card from item and wires its two click listeners, each capturing
     * this item, so every page acts on its own transaction.
     */
    private void bindItem(TransactionItem item,View view) {

        TextView trnid = view.findViewById(IdRes.mt_trnid);
        TextView trndate = view.findViewById(IdRes.mt_trndate);
        TextView custname = view.findViewById(IdRes.mt_cust_name);
        TextView recname = view.findViewById(IdRes.mt_rec_name);
        TextView amount = view.findViewById(IdRes.mt_amount);
        TextView bank_mode = view.findViewById(IdRes.mt_bank_ac_mode);
        TextView status = view.findViewById(IdRes.mt_status);
        TextView trnfees = view.findViewById(IdRes.mt_trnfee);
        TextView remarks = view.findViewById(IdRes.mt_remark);
        LoadingButton refundLoadingBtn = view.findViewById(IdRes.loading_btn);
        TextView otpResend = view.findViewById(IdRes.otp_resend);
        LinearLayout otpLayout = view.findViewById(IdRes.otpLayout);
        EditText otpValue = view.findViewById(IdRes.edit_otp);

        trnid.setText(item.getTransactionId());
        trndate.setText(item.getTransactionDate());
        custname.setText(item.getCustomerName());
        amount.setText(item.getAmount());
        recname.setText(item.getRecipientName());
        // Joins three fields with a spaced dash, e.g. bank B, account 123 and mode M show as B -
        // 123 - M.
        bank_mode.setText(item.getBankName() + " - " + item.getAccountNo() + " - " + item.getTransferMode());
        status.setText(item.getStatus());
        trnfees.setText(item.getTransactionFee());
        remarks.setText(item.getRemark());

        int red = Color.rgb(200,51,2);
        int green = Color.rgb(0,100,0);
        int yellow = Color.rgb(204,204,0);
        int blue = Color.BLUE;
        int aqua = Color.CYAN;
        int magenta = Color.MAGENTA;

        // Matching ignores case, so success and SUCCESS both turn green; a status outside these
        // seven keeps the layout's text color, because each card is inflated fresh.
        if (item.getStatus().equalsIgnoreCase("PENDING")) {
            status.setTextColor(blue);
        } else if (item.getStatus().equalsIgnoreCase("Success")) {
            status.setTextColor(green);
        } else if (item.getStatus().equalsIgnoreCase("Failed")) {
            status.setTextColor(Color.RED);
        } else if (item.getStatus().equalsIgnoreCase("Hold")) {
            status.setTextColor(yellow);
        } else if (item.getStatus().equalsIgnoreCase("Refunded")) {
            status.setTextColor(magenta);
        } else if (item.getStatus().equalsIgnoreCase("Under Queue")) {
            status.setTextColor(aqua);
        } else if (item.getStatus().equalsIgnoreCase("Initiated")) {
            status.setTextColor(red);
        }
        otpResend.setOnClickListener(new ResendOtpClickListener(this, item));

        refundLoadingBtn.setOnClickListener(new SubmitOtpClickListener(this, otpValue, refundLoadingBtn, item));

    }

    /**
     * Checks the network, shows the shared progress dialog, builds the request from the reference
     * and timestamp, wraps it as SOAP under NTD_ResendROTP and posts it asynchronously;
     * ResendOtpResponseListener closes the dialog when the reply or error arrives.
     */
    void resendOtp(String opRefNo, long timestamp) {
        try {
            if (!BasePage.isNetworkAvailable(context)) {
                NTDBasePage base = new NTDBasePage();
                base.showErrorDialog(context, context.getResources().getString(ResourceIds.checkinternet));
                return;
            }
            BasePage.showProgressDialog(context);

            // The long becomes its decimal text, e.g. 42L is sent as the string 42.
            String strInputXML = RequestBuilder.buildOtpRequest("NROTP", opRefNo, "" + timestamp);

            BasePage bp = new BasePage();
            strInputXML = bp.buildSoapRequest(strInputXML, "NTD_ResendROTP");

            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            requestBuilder.setContentType("application/soap+xml");
            requestBuilder.addByteBody(strInputXML.getBytes());
            requestBuilder.setTag("NTD_ResendROTP");
            requestBuilder.setPriority(Priority.HIGH);
            requestBuilder.build().getAsString(new ResendOtpResponseListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as resendOtp with the refund request and NTD_TransactionRefundSubmit; refundMoney
     * is handed to RefundResponseListener so the reply can change that card's button.
     */
    void submitRefund(String txnIDs, String otpValue, LoadingButton refundMoney) {
        try {
            if (!BasePage.isNetworkAvailable(context)) {
                NTDBasePage base = new NTDBasePage();
                base.showErrorDialog(context, context.getResources().getString(ResourceIds.checkinternet));
                return;
            }
            BasePage.showProgressDialog(context);

            String strInputXML = RequestBuilder.buildRefundRequest("NTREFS", txnIDs, otpValue);

            BasePage bp = new BasePage();
            strInputXML = bp.buildSoapRequest(strInputXML, "NTD_TransactionRefundSubmit");

            ANRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            requestBuilder.setContentType("application/soap+xml");
            requestBuilder.addByteBody(strInputXML.getBytes());
            requestBuilder.setTag("NTD_TransactionRefundSubmit");
            requestBuilder.setPriority(Priority.HIGH);
            requestBuilder.build().getAsString(new RefundResponseListener(this, refundMoney));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Inflates without attaching, then adds the view itself so the pager holds it; the returned
     * view is the page key, which isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(LayoutRes.ntd_mt_card_fragment_adapter, container, false);

        container.addView(view);
        bindItem(items.get(position), view);
        CardView cardView = view.findViewById(IdRes.cardView);

        // Captures the layout's elevation once; e.g. a card at 2 gives a max elevation of 16, the
        // highest value CardShadowTransformer sets.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(baseElevation * CardShadowTransformer.MAX_ELEVATION_FACTOR);
        // set rather than add, because addItem already reserved this slot, so the index exists.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null, so the transformer skips pages the
        // pager has dropped.
        cardViews.set(position, null);
    }

    public void addItem(TransactionItem item) {
        // The null slot is added alongside the item so cardViews and items stay the same size.
        cardViews.add(null);
        items.add(item);
    }

}
