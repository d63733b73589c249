/*
 * Binds the sender's beneficiary list into rows and hands each row's taps to listener classes that
 * receive this adapter plus a position or a beneficiary. The adapter keeps one selected position,
 * used only to set the activated state of that row. It also keeps one shared OTP view, whose
 * submit and resend handlers selectItem re-points at the selected beneficiary. buildOtpView must
 * therefore run before selectItem, which reaches into otpView. getOtpRequest answers through
 * AndroidNetworking's listener and ends in either a toast or an error dialog.
 */
package com.solritra.ntdmoneytransfer.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.allmodulelib.BasePage;
import com.allmodulelib.RequestBuilder;
import com.allmodulelib.config.AppConfig;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.ColorRes;
import com.solritra.ntdmoneytransfer.DrawableRes;
import com.solritra.ntdmoneytransfer.IdRes;
import com.solritra.ntdmoneytransfer.LayoutRes;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.PrefStore;
import com.solritra.ntdmoneytransfer.ResourceIds;
import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sender's beneficiaries. A row shows "name - mobile" and "account - bank"; a tap sends money
 * through the host (a TransferListener), Delete asks first, and a pending beneficiary (ASTATUS 0,
 * kept as accountStatus) can be activated with an OTP in the dialog built by buildOtpView().
 */
public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.RowHolder> {

    final Context context;
    final String logTag = BeneficiaryAdapter.class.getSimpleName();
    /**
     * Starts empty, so getItemCount is 0 before setItems. The listeners hold positions that index
     * into this list, so they go stale if the list changes without a redraw.
     */
    private ArrayList<RecipientDetails> items = new ArrayList<>();
    /**
     * -1 means no row is selected; onBindViewHolder compares every position against it, so -1
     * activates no row.
     */
    private int selectedPosition = -1;
    /** The OTP view shown in otpDialog. */
    View otpView;
    EditText otpInput;
    b.e.a.a.c_2 otpDialog;
    /** The delete confirmation while it is open. */
    b.c.a.a.f_2 deleteDialog;

    public BeneficiaryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list itself, so the host's later changes to it show after a redraw.
     */
    public void setItems(ArrayList<RecipientDetails> beneficiaries) {
        items = beneficiaries;
        // A full redraw, because the new list may differ from the old one in size and order.
        refresh();
    }

    /** Redraws every row. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Builds the activation OTP view once; its cancel empties and closes the dialog. */
    public void buildOtpView() {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // until the view is placed in a dialog.
        otpView = LayoutInflater.from(context).inflate(LayoutRes.ntd_otp_custom_layout, null);
        otpInput = (EditText) otpView.findViewById(IdRes.benOTP);
        // Cancel is wired once here, while submit and resend are wired per selection in
        // selectItem, because cancel does not depend on which beneficiary is chosen.
        otpView.findViewById(IdRes.bottomDialog_cancel).setOnClickListener(new ClearOtpClickListener(this));
    }

    /** Draws the list. */
    public void showList() {
        refresh();
    }

    /** Redraws the list after the refreshCount-th pull to refresh. */
    public void refreshList(int refreshCount) {
        // The count is only logged; the redraw is the same for every count.
        Log.d(logTag, "refresh " + refreshCount);
        refresh();
    }

    /** Forgets the selected row before the list is replaced. */
    public void clearSelection() {
        // Without this reset, the activated highlight would land on whichever row takes the old
        // position in the new list.
        selectedPosition = -1;
    }

    /**
     * Marks the row selected and points the OTP dialog's submit and resend at its beneficiary.
     */
    void selectItem(int position) {
        selectedPosition = position;
        // A position outside items throws IndexOutOfBoundsException, for example a stale position
        // after the list shrank.
        String recipientNo = items.get(position).getRecipientNo();
        // Replaces the listeners set by the previous selection, so submit and resend always act on
        // the last selected beneficiary; otpView is null here unless buildOtpView has run.
        otpView.findViewById(IdRes.bottomDialog_submit).setOnClickListener(new SubmitOtpClickListener(this, recipientNo));
        otpView.findViewById(IdRes.resendOTPTxt).setOnClickListener(new RefreshClickListener(this, recipientNo));
        // Redraws everything, so the old row loses its activated state and the new row gains it.
        refresh();
    }

    /** Asks before deleting; Yes sends the delete through DeleteBeneficiaryConfirmListener. */
    void deleteItem(int position) {
        RecipientDetails beneficiary = items.get(position);
        // A new dialog is built on every call; the field keeps only the latest one.
        deleteDialog = new b.c.a.a.f_2(context);
        deleteDialog.b(AppConfig.getAppTitle());
        deleteDialog.a("Delete Beneficiary " + beneficiary.getRecipientName() + " - " + beneficiary.getAccountNo() + " ?");
        deleteDialog.b(ColorRes.dialogInfoBackgroundColor);
        deleteDialog.a(DrawableRes.ic_dialog_info, ColorRes.white);
        deleteDialog.a(true);
        deleteDialog.b(context.getString(ResourceIds.dialog_yes_button));
        deleteDialog.h(ColorRes.dialogInfoBackgroundColor);
        deleteDialog.g(ColorRes.white);
        deleteDialog.a(context.getString(ResourceIds.dialog_no_button));
        deleteDialog.f(ColorRes.dialogInfoBackgroundColor);
        deleteDialog.e(ColorRes.white);
        // Takes the recipient id now, so Yes acts on this beneficiary even if the list changes
        // while the dialog is open.
        deleteDialog.b(new DeleteBeneficiaryConfirmListener(this, beneficiary.getRecipientId()));
        deleteDialog.d();
    }

    /**
     * Asks the service to send the activation OTP of a pending beneficiary again.
     */
    void getOtpRequest(String recipientNo) {
        // Operation NROTP carries the sender's mobile number stored in PrefStore and the
        // beneficiary's number; the string is then wrapped as the SOAP body for the NTD_ResendROTP
        // method.
        String request = RequestBuilder.build("NROTP", new PrefStore(context).getString(PrefStore.SENDER_MOBILE_NO, ""), recipientNo, "");
        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(AppConfig.getBaseUrl() + "DMRService.asmx");
        builder.setContentType("application/soap+xml");
        // getBytes() with no charset uses the platform default, which is UTF-8 on Android.
        builder.addByteBody(new BasePage().buildSoapRequest(request, "NTD_ResendROTP").getBytes());
        // The tag lets AndroidNetworking cancel this request by name.
        builder.setTag("NTD_ResendROTP");
        builder.setPriority(Priority.HIGH);
        builder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so the progress dialog goes away whether or not the reply
                // parses.
                BasePage.closeProgressDialog();
                try {
                    // Cuts the JSON out of the SOAP envelope, from the first '{' to the last '}'.
                    // For example, <r>{"MRRESP":{"STMSG":"OTP sent"}}</r> yields the object whose
                    // STMSG is toasted. A reply with no braces makes substring throw, and a
                    // missing key throws JSONException; both land in the catch.
                    JSONObject reply = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1)).getJSONObject("MRRESP");
                    Toast.makeText(context, reply.getString("STMSG"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    new NTDBasePage().showErrorDialog(context, context.getResources().getString(ResourceIds.common_error));
                }
            }

            @Override
            public void onError(ANError error) {
                // Both failure paths close the progress dialog and show the same common_error
                // text.
                Log.d(logTag, "onError errorDetail : " + error.getErrorDetail());
                BasePage.closeProgressDialog();
                new NTDBasePage().showErrorDialog(context, context.getResources().getString(ResourceIds.common_error));
            }
        });
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView attaches it itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.ntd_beneficiary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        RecipientDetails beneficiary = items.get(position);
        holder.name.setText(beneficiary.getRecipientName() + " - " + beneficiary.getMobile());
        holder.account.setText(beneficiary.getAccountNo() + " - " + beneficiary.getBankName());
        // Rows are recycled, so the activated state is set both ways on every bind.
        holder.itemView.setActivated(position == selectedPosition);
        // New listeners on every bind carry this bind's position, so a recycled row never acts on
        // an old position.
        holder.itemView.setOnClickListener(new RecipientClickListener(this, position));
        holder.delete.setOnClickListener(new DeleteClickListener(this, position));
        // Only accountStatus 0 shows the activate button; any other value hides it with GONE, so
        // it takes no space.
        holder.activate.setVisibility(beneficiary.getAccountStatus() == 0 ? View.VISIBLE : View.GONE);
        holder.activate.setOnClickListener(new AddBeneficiaryClickListener(this, position, beneficiary));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the four views once per inflated row, so later binds make no findViewById calls.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView account;
        final View delete;
        final View activate;

        RowHolder(View row) {
            super(row);
            name = (TextView) row.findViewById(IdRes.beneficiary_name);
            account = (TextView) row.findViewById(IdRes.beneficiary_account);
            delete = row.findViewById(IdRes.btn_delete);
            activate = row.findViewById(IdRes.btn_activate);
        }
    }
}
