/*
 * Click handler for one card's refund button: it requires a non-empty OTP, calls e() on the
 * button, then, with a network, passes the item's transaction id and the OTP to submitRefund,
 * which routes the reply to RefundResponseListener with this button.
 */
package com.solritra.ntdmoneytransfer.adapter;

import android.view.View;
import android.widget.EditText;

import com.allmodulelib.BasePage;
import com.dx.dxloadingbutton.lib.LoadingButton;
import com.solritra.ntdmoneytransfer.NTDBasePage;
import com.solritra.ntdmoneytransfer.ResourceIds;

class SubmitOtpClickListener implements View.OnClickListener {
    final CardPagerAdapter adapter;
    final EditText otpInput;
    final LoadingButton submitButton;
    final TransactionItem item;

    SubmitOtpClickListener(CardPagerAdapter adapter, EditText otp, LoadingButton loadingBtn, TransactionItem transactionItem) {
        this.adapter = adapter;
        this.otpInput = otp;
        this.submitButton = loadingBtn;
        this.item = transactionItem;
    }

    @Override
    public void onClick(View view) {
        String otpn = otpInput.getText().toString();
        // Only an empty field is rejected; whitespace such as a single space passes and is sent.
        if (otpn.isEmpty()) {
            NTDBasePage base = new NTDBasePage();
            base.showErrorDialog(adapter.context, "Enter OTP");
        } else {
            submitButton.e();
            try {
                if (BasePage.isNetworkAvailable(adapter.context)) {
                    adapter.submitRefund(item.getTransactionId(),otpn, submitButton);
                } else {
                    NTDBasePage base = new NTDBasePage();
                    base.showErrorDialog(adapter.context, adapter.context.getResources().getString(ResourceIds.checkinternet));
                    // Without a network the button gets a() after the error dialog, and no request
                    // is made.
                    submitButton.a();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
