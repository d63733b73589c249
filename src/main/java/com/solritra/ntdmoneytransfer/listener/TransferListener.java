/*
 * Callbacks for recipient results and list or item changes; SuccessDialogCallback casts a Context
 * to it and calls onItemChanged(0).
 */
package com.solritra.ntdmoneytransfer.listener;

import com.solritra.ntdmoneytransfer.model.RecipientDetails;

import java.util.ArrayList;

public interface TransferListener {
    void onRecordsReceived(String message, int isSendOtp, String otp, ArrayList<RecipientDetails> recipients);
    void onListUpdated(ArrayList<RecipientDetails> recipients);
    void onItemChanged(int position);
}
