/*
 * Parses a transaction-report reply for NTDMTReport and presents it as cards on the report's view
 * pager. When STCODE is 0, STMSG is read as either a JSON array or a single object, and each entry
 * becomes a TransferRecord appended to the list given at construction. The whole list is then
 * copied into a new TransactionReportAdapter, which is attached to the pager together with a
 * CardShadowTransformer. Other status codes show STMSG as an error, and network failures, empty
 * bodies and parse errors show the common error string through a new NTDBasePage.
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
import com.solritra.ntdmoneytransfer.ui.TransactionReportAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportResponseHandler implements StringRequestListener {

    final NTDMTReport report;
    /**
     * Caller-owned list that this handler only appends to; nothing here clears it, so records from
     * earlier replies remain and reappear in the rebuilt adapter.
     */
    final ArrayList transactions;

    ReportResponseHandler(NTDMTReport report, ArrayList transactions) {
        this.report = report;
        this.transactions = transactions;
    }

    @Override
    public void onError(ANError errorInfo) {
        // Error code and body are logged only when the code is non-zero, and the detail is logged
        // in every case.
        if (errorInfo.getErrorCode() != 0) {
            Log.d("DevTag", "onError errorCode : " + errorInfo.getErrorCode());
            Log.d("DevTag", "onError errorBody : " + errorInfo.getErrorBody());
        }
        Log.d("DevTag", "onError errorDetail : " + errorInfo.getErrorDetail());
        BasePage.closeProgressDialog();
        new NTDBasePage().showErrorDialog(this.report, this.report.getResources().getString(ResourceIds.common_error));
    }

    @Override
    public void onResponse(String response) {
        if (!response.isEmpty()) {
            try {
                // keep only the JSON part of the response
                response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                // Invalid JSON after trimming, or a missing MRRESP or STCODE, throws into the
                // catch below; for a body like ab{"MRRESP":{...}}\n the trim keeps just
                // {"MRRESP":{...}}.
                JSONObject statusJsonObject = new JSONObject(response).getJSONObject("MRRESP");
                int statusCode = statusJsonObject.getInt("STCODE");
                BasePage.closeProgressDialog();
                // Logs the whole MRRESP object, whatever its status, before branching.
                Log.d("DevTag", statusJsonObject.toString());
                if (statusCode == 0) {
                    JSONArray jsonArray;
                    // STMSG holds either a list of transactions or a single one
                    Object jsonObject = statusJsonObject.get("STMSG");
                    // A STMSG that is neither array nor object adds no records, yet the adapter
                    // below is still rebuilt from what the list already holds.
                    if (jsonObject instanceof JSONArray) {
                        jsonArray = statusJsonObject.getJSONArray("STMSG");
                        // All fifteen keys are required per element: a missing key throws from
                        // getString, and a non-numeric RNO throws from getLong, leaving earlier
                        // elements already appended.
                        for (int j = 0; j < jsonArray.length(); ++j) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            TransferRecord mobileModal = new TransferRecord();
                            mobileModal.setSenderMobile(jsonObject1.getString("TID"));
                            mobileModal.setTrnFee(jsonObject1.getString("TD"));
                            mobileModal.setBankMode(jsonObject1.getString("CN"));
                            mobileModal.setCustomerName(jsonObject1.getString("CM"));
                            mobileModal.setOpRefNo(jsonObject1.getString("RN"));
                            mobileModal.setRecipientName(jsonObject1.getString("RM"));
                            mobileModal.setBankRefNo(jsonObject1.getString("BN"));
                            mobileModal.setAccountNo(jsonObject1.getString("AC"));
                            mobileModal.setTransferAmount(jsonObject1.getString("AMT"));
                            mobileModal.setBankAcNo(jsonObject1.getString("UTR"));
                            mobileModal.setTrnId(jsonObject1.getString("FEE"));
                            mobileModal.setRemark(jsonObject1.getString("CH"));
                            mobileModal.setTrnDate(jsonObject1.getString("ST"));
                            mobileModal.setStatus(jsonObject1.getString("REM"));
                            mobileModal.setCreatedAt(jsonObject1.getLong("RNO"));
                            transactions.add(mobileModal);
                        }
                    } else if (jsonObject instanceof JSONObject) {
                        // Single-object case, using the same key-to-setter mapping as the array
                        // loop.
                        JSONObject jsonObject2 = statusJsonObject.getJSONObject("STMSG");
                        TransferRecord mobileModal = new TransferRecord();
                        mobileModal.setSenderMobile(jsonObject2.getString("TID"));
                        mobileModal.setTrnFee(jsonObject2.getString("TD"));
                        mobileModal.setBankMode(jsonObject2.getString("CN"));
                        mobileModal.setCustomerName(jsonObject2.getString("CM"));
                        mobileModal.setOpRefNo(jsonObject2.getString("RN"));
                        mobileModal.setRecipientName(jsonObject2.getString("RM"));
                        mobileModal.setBankRefNo(jsonObject2.getString("BN"));
                        mobileModal.setAccountNo(jsonObject2.getString("AC"));
                        mobileModal.setTransferAmount(jsonObject2.getString("AMT"));
                        mobileModal.setBankAcNo(jsonObject2.getString("UTR"));
                        mobileModal.setTrnId(jsonObject2.getString("FEE"));
                        mobileModal.setRemark(jsonObject2.getString("CH"));
                        mobileModal.setTrnDate(jsonObject2.getString("ST"));
                        mobileModal.setStatus(jsonObject2.getString("REM"));
                        mobileModal.setCreatedAt(jsonObject2.getLong("RNO"));
                        transactions.add(mobileModal);
                    }
                    // Made visible before the adapter is built; each successful reply creates a
                    // fresh TransactionReportAdapter.
                    report.viewPager.setVisibility(View.VISIBLE);
                    report.reportAdapter = new TransactionReportAdapter(report);
                    // Walks the entire shared list, including records from earlier replies, and
                    // passes getters in the TransactionItem constructor's order, which differs
                    // from the setter order above.
                    for (int x = 0; x < transactions.size(); x++) {
                        report.reportAdapter.addItem(new TransactionItem(
                                ((TransferRecord) transactions.get(x)).getSenderMobile(),
                                ((TransferRecord) transactions.get(x)).getTrnFee(),
                                ((TransferRecord) transactions.get(x)).getBankRefNo(),
                                ((TransferRecord) transactions.get(x)).getOpRefNo(),
                                ((TransferRecord) transactions.get(x)).getBankMode(),
                                ((TransferRecord) transactions.get(x)).getAccountNo(),
                                ((TransferRecord) transactions.get(x)).getTrnId(),
                                ((TransferRecord) transactions.get(x)).getRemark(),
                                ((TransferRecord) transactions.get(x)).getTrnDate(),
                                ((TransferRecord) transactions.get(x)).getStatus(),
                                ((TransferRecord) transactions.get(x)).getTransferAmount(),
                                ((TransferRecord) transactions.get(x)).getBankAcNo(),
                                ((TransferRecord) transactions.get(x)).getCustomerName(),
                                ((TransferRecord) transactions.get(x)).getRecipientName(),
                                ((TransferRecord) transactions.get(x)).getCreatedAt()
                        ));
                    }
                    // Built from the pager and the new adapter first, then installed after the
                    // adapter is attached, with normal drawing order.
                    report.shadowTransformer = new CardShadowTransformer(report.viewPager, report.reportAdapter);
                    report.viewPager.setAdapter(report.reportAdapter);
                    report.viewPager.setPageTransformer(false, report.shadowTransformer);
                    // Up to three pages on either side of the visible card stay in memory.
                    report.viewPager.setOffscreenPageLimit(3);
                } else {
                    // For any non-zero STCODE the server's STMSG text is shown as the error and
                    // the pager is left as it was.
                    new NTDBasePage().showErrorDialog(report, statusJsonObject.getString("STMSG"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                new NTDBasePage().showErrorDialog(report, report.getResources().getString(ResourceIds.common_error));
            }
        } else {
            // An empty body closes the progress dialog and shows the common error string.
            BasePage.closeProgressDialog();
            new NTDBasePage().showErrorDialog(report, report.getResources().getString(ResourceIds.common_error));
        }
    }
}
