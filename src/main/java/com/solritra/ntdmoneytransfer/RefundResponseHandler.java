/*
 * Parses a refund-screen transaction lookup and shows the results as swipeable cards on
 * NTDMTRefund's view pager. A reply with STCODE 0 turns STMSG, either an array or a single object,
 * into TransferRecord entries appended to the list given at construction. It then rebuilds a
 * CardPagerAdapter from that whole list and wires it, with a CardShadowTransformer, into the
 * pager. Any other status shows STMSG as an error, while network failures, empty bodies and parse
 * errors show the common error string. Each error dialog comes from a fresh NTDBasePage.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;
import android.view.View;

import com.allmodulelib.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.adapter.CardShadowTransformer;
import com.solritra.ntdmoneytransfer.adapter.TransactionItem;
import com.solritra.ntdmoneytransfer.model.TransferRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class RefundResponseHandler implements StringRequestListener {

    final NTDMTRefund refund;
    /**
     * Raw list shared with the caller; this class only appends TransferRecord objects and never
     * clears it, so entries already present are shown again on the next rebuild.
     */
    final ArrayList transactions;

    RefundResponseHandler(NTDMTRefund refund, ArrayList transactions) {
        this.refund = refund;
        this.transactions = transactions;
    }

    @Override
    public void onError(ANError errorInfo) {
        // Code and body are logged only for a non-zero code; the detail is always logged before
        // the progress dialog closes.
        if (errorInfo.getErrorCode() != 0) {
            Log.d("DevTag", "onError errorCode : " + errorInfo.getErrorCode());
            Log.d("DevTag", "onError errorBody : " + errorInfo.getErrorBody());
        }
        Log.d("DevTag", "onError errorDetail : " + errorInfo.getErrorDetail());
        BasePage.closeProgressDialog();
        new NTDBasePage().showErrorDialog(this.refund, this.refund.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                // keep only the JSON part of the response
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                // Throws if the trimmed text is not valid JSON or lacks MRRESP, and the catch
                // below then shows the common error; for ok{"MRRESP":{"STCODE":0}} the trim keeps
                // everything from the first '{' to the last '}'.
                JSONObject responseData = new JSONObject(response).getJSONObject("MRRESP");
                int statusCode = responseData.getInt("STCODE");
                // Closed once the status is known, before either branch updates the UI.
                BasePage.closeProgressDialog();
                if (statusCode == 0) {
                    JSONArray jsonArray;
                    // STMSG holds either a list of transactions or a single one
                    Object statusObject = responseData.get("STMSG");
                    // If STMSG is neither an array nor an object, for example a plain string,
                    // nothing is added and the pager is still rebuilt from the existing list.
                    if (statusObject instanceof JSONArray) {
                        jsonArray = responseData.getJSONArray("STMSG");
                        // Each element must carry all fifteen keys; getString throws on a missing
                        // key and getLong on a non-numeric RNO, ending the loop with earlier
                        // elements already appended.
                        for (int j = 0; j < jsonArray.length(); ++j) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            TransferRecord mobileModal = new TransferRecord();
                            mobileModal.setSenderMobile(jsonObject.getString("TID"));
                            mobileModal.setTrnFee(jsonObject.getString("TD"));
                            mobileModal.setBankMode(jsonObject.getString("CN"));
                            mobileModal.setCustomerName(jsonObject.getString("CM"));
                            mobileModal.setOpRefNo(jsonObject.getString("RN"));
                            mobileModal.setRecipientName(jsonObject.getString("RM"));
                            mobileModal.setBankRefNo(jsonObject.getString("BN"));
                            mobileModal.setAccountNo(jsonObject.getString("AC"));
                            mobileModal.setTransferAmount(jsonObject.getString("AMT"));
                            mobileModal.setBankAcNo(jsonObject.getString("UTR"));
                            mobileModal.setTrnId(jsonObject.getString("FEE"));
                            mobileModal.setRemark(jsonObject.getString("CH"));
                            mobileModal.setTrnDate(jsonObject.getString("ST"));
                            mobileModal.setStatus(jsonObject.getString("REM"));
                            mobileModal.setCreatedAt(jsonObject.getLong("RNO"));
                            transactions.add(mobileModal);
                        }
                    } else if (statusObject instanceof JSONObject) {
                        // Same fifteen-key mapping as the array branch, applied to a single
                        // transaction.
                        JSONObject jsonObject = responseData.getJSONObject("STMSG");
                        TransferRecord mobileModal = new TransferRecord();
                        mobileModal.setSenderMobile(jsonObject.getString("TID"));
                        mobileModal.setTrnFee(jsonObject.getString("TD"));
                        mobileModal.setBankMode(jsonObject.getString("CN"));
                        mobileModal.setCustomerName(jsonObject.getString("CM"));
                        mobileModal.setOpRefNo(jsonObject.getString("RN"));
                        mobileModal.setRecipientName(jsonObject.getString("RM"));
                        mobileModal.setBankRefNo(jsonObject.getString("BN"));
                        mobileModal.setAccountNo(jsonObject.getString("AC"));
                        mobileModal.setTransferAmount(jsonObject.getString("AMT"));
                        mobileModal.setBankAcNo(jsonObject.getString("UTR"));
                        mobileModal.setTrnId(jsonObject.getString("FEE"));
                        mobileModal.setRemark(jsonObject.getString("CH"));
                        mobileModal.setTrnDate(jsonObject.getString("ST"));
                        mobileModal.setStatus(jsonObject.getString("REM"));
                        mobileModal.setCreatedAt(jsonObject.getLong("RNO"));
                        transactions.add(mobileModal);
                    }
                    // The pager is made visible first, and every successful reply replaces any
                    // earlier adapter with a new CardPagerAdapter.
                    refund.viewPager.setVisibility(View.VISIBLE);
                    refund.transactionAdapter = new com.solritra.ntdmoneytransfer.adapter.CardPagerAdapter(refund);
                    // Copies every record in the shared list, not just this reply's, into a
                    // TransactionItem; the argument order follows the constructor and differs from
                    // the setter order above.
                    for (int z = 0; z < transactions.size(); z++) {
                        refund.transactionAdapter.addItem(new TransactionItem(
                                ((TransferRecord) transactions.get(z)).getSenderMobile(),
                                ((TransferRecord) transactions.get(z)).getTrnFee(),
                                ((TransferRecord) transactions.get(z)).getBankRefNo(),
                                ((TransferRecord) transactions.get(z)).getOpRefNo(),
                                ((TransferRecord) transactions.get(z)).getBankMode(),
                                ((TransferRecord) transactions.get(z)).getAccountNo(),
                                ((TransferRecord) transactions.get(z)).getTrnId(),
                                ((TransferRecord) transactions.get(z)).getRemark(),
                                ((TransferRecord) transactions.get(z)).getTrnDate(),
                                ((TransferRecord) transactions.get(z)).getStatus(),
                                ((TransferRecord) transactions.get(z)).getTransferAmount(),
                                ((TransferRecord) transactions.get(z)).getBankAcNo(),
                                ((TransferRecord) transactions.get(z)).getCustomerName(),
                                ((TransferRecord) transactions.get(z)).getRecipientName(),
                                ((TransferRecord) transactions.get(z)).getCreatedAt()
                        ));
                    }
                    // The transformer is built from the pager and the new adapter before the
                    // adapter is attached, then installed with normal drawing order.
                    refund.shadowTransformer = new CardShadowTransformer(refund.viewPager, refund.transactionAdapter);
                    refund.viewPager.setAdapter(refund.transactionAdapter);
                    refund.viewPager.setPageTransformer(false, refund.shadowTransformer);
                    // Keeps up to three pages on each side of the current card alive.
                    refund.viewPager.setOffscreenPageLimit(3);
                } else {
                    // Any non-zero STCODE shows the server's STMSG in the error dialog and leaves
                    // the pager untouched.
                    new NTDBasePage().showErrorDialog(refund, responseData.getString("STMSG"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                new NTDBasePage().showErrorDialog(refund, refund.getResources().getString(ResourceIds.common_error));
            }
        } else {
            // An empty body still closes the progress dialog before the common error is shown.
            BasePage.closeProgressDialog();
            new NTDBasePage().showErrorDialog(refund, refund.getResources().getString(ResourceIds.common_error));
        }
    }
}
