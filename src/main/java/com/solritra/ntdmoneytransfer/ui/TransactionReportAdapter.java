/*
 * Feeds a ViewPager of transaction report cards and exposes their CardViews and base elevation
 * through CardItemProvider. addItem appends a record and reserves a slot in cardViews, keeping
 * both lists the same length. instantiateItem inflates a card, binds its record and stores its
 * CardView in that slot; destroyItem empties the slot again. Each card's button starts an inquiry
 * through InquiryClickListener, which calls requestInquiry, and InquiryResponseListener handles
 * the reply.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solritra.ntdmoneytransfer.adapter.CardItemProvider;
import com.solritra.ntdmoneytransfer.adapter.TransactionItem;

import java.util.ArrayList;
import java.util.List;

public class TransactionReportAdapter extends PagerAdapter implements CardItemProvider {

    private List<TransactionItem> records;

    /**
     * Parallel to records by index. A null entry means the card at that position is not currently
     * instantiated.
     */
    private List<CardView> cardViews;
    /**
     * Taken from the first instantiated card whose own elevation is non-zero; it stays 0 until
     * then.
     */
    private float cardElevation;
    Context context;

    public TransactionReportAdapter(Context context) {
        this.context = context;
        records = new ArrayList<TransactionItem>();
        cardViews = new ArrayList<CardView>();
    }

    /**
     * Fills every text field of one card from its record. Customer and recipient show as "name
     * (number)", and bank, account number and transfer mode are joined with " - ".
     */
    private void bindRecord(TransactionItem record, View view) {
        TextView txtTrnId = (TextView) view.findViewById(IdRes.mt_trnid);
        TextView txtTrnDate = (TextView) view.findViewById(IdRes.mt_trndate);
        TextView txtCustName = (TextView) view.findViewById(IdRes.mt_cust_name);
        TextView txtRecName = (TextView) view.findViewById(IdRes.mt_rec_name);
        TextView txtAmount = (TextView) view.findViewById(IdRes.mt_amount);
        TextView txtBankAcMode = (TextView) view.findViewById(IdRes.mt_bank_ac_mode);
        TextView txtStatus = (TextView) view.findViewById(IdRes.mt_status);
        TextView txtTrnFee = (TextView) view.findViewById(IdRes.mt_trnfee);
        TextView txtRemark = (TextView) view.findViewById(IdRes.mt_remark);
        LoadingButton button = (LoadingButton) view.findViewById(IdRes.loading_btn);

        txtTrnId.setText(record.getTransactionId());
        txtTrnDate.setText(record.getTransactionDate());
        txtCustName.setText(record.getCustomerName() + " (" + record.getCustomerNumber() + ")");
        txtAmount.setText(record.getAmount());
        txtRecName.setText(record.getRecipientName() + " (" + record.getRecipientNumber() + ")");
        txtBankAcMode.setText(record.getBankName() + " - " + record.getAccountNo() + " - " + record.getTransferMode());
        txtStatus.setText(record.getStatus());
        txtTrnFee.setText(record.getTransactionFee());
        txtRemark.setText(record.getRemark());

        // Status is matched ignoring case, so "success" also gets the dark green. A status
        // matching none of these keeps the colour set by the inflated layout.
        if (record.getStatus().equalsIgnoreCase("PENDING")) {
            txtStatus.setTextColor(Color.BLUE);
        } else if (record.getStatus().equalsIgnoreCase("Success")) {
            txtStatus.setTextColor(Color.rgb(0, 100, 0));
        } else if (record.getStatus().equalsIgnoreCase("Failed")) {
            txtStatus.setTextColor(Color.RED);
        } else if (record.getStatus().equalsIgnoreCase("Hold")) {
            txtStatus.setTextColor(Color.rgb(204, 204, 0));
        } else if (record.getStatus().equalsIgnoreCase("Refunded")) {
            txtStatus.setTextColor(Color.MAGENTA);
        } else if (record.getStatus().equalsIgnoreCase("Under Queue")) {
            txtStatus.setTextColor(Color.CYAN);
        }
        else if (record.getStatus().equalsIgnoreCase("Initiated")) {
            txtStatus.setTextColor(Color.rgb(200,51, 2));
        }

        // Each binding installs a new InquiryClickListener tied to this record and to this card's
        // button.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new InquiryClickListener(this, record, button));
    }

    void requestInquiry(String trnId, LoadingButton button) {
        try {
            // Without a network, this shows an error dialog and returns before e() is called on
            // the button or any request is built.
            if (!BasePage.isNetworkAvailable(context)) {
                new NTDBasePage().showErrorDialog(context,
                        context.getResources().getString(ResourceIds.checkinternet));
                return;
            }
            button.e();
            String encryptRe = RequestBuilder.buildInquiryRequest("NTINQ", trnId);
            BasePage bp = new BasePage();
            String soapReq = bp.buildSoapRequest(encryptRe, "NTD_TransactionInquiry");
            ANRequest.PostRequestBuilder request = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
            request.setContentType("application/soap+xml");
            request.addByteBody(soapReq.getBytes());
            request.setTag("NTD_TransactionInquiry");
            request.setPriority(Priority.HIGH);
            // The same button is passed to InquiryResponseListener, so the reply updates the card
            // that asked.
            request.build().getAsString(new InquiryResponseListener(this, button));
        } catch (Exception e) {
            // Failures are only printed; no dialog is shown here.
            e.printStackTrace();
        }
    }

    @Override
    public float getBaseElevation() {
        return cardElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a position whose card is not instantiated or has been destroyed.
        return cardViews.get(position);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(LayoutRes.ntd_card_mtreport, container, false);
        container.addView(view);
        bindRecord(records.get(position), view);
        CardView cardView = (CardView) view.findViewById(IdRes.cardView);

        if (cardElevation == 0.0f) {
            cardElevation = cardView.getCardElevation();
        }

        // The maximum elevation is eight times the base; for example, a base of 2.0f gives 16.0f.
        cardView.setMaxCardElevation(cardElevation * 8.0f);
        // set needs the slot reserved by addItem; a position without one throws
        // IndexOutOfBoundsException.
        cardViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
        // The slot is kept but emptied, which preserves index alignment with records.
        cardViews.set(position, null);
    }

    public void addItem(TransactionItem record) {
        // A null placeholder is added alongside each record, so cardViews grows in step with
        // records.
        cardViews.add(null);
        records.add(record);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
