/*
 * Handles the bank-list reply for the NTDAddRecipient screen. It rebuilds the screen's parallel
 * banks and bankNames lists from the MRRESP object, replaces the local bank table with them, and
 * feeds the names to the bank autocomplete field. Error replies and failures close the progress
 * dialog and show an error dialog. The database helper passed in is closed after every non-empty
 * reply.
 */
package com.solritra.ntdmoneytransfer;

import android.util.Log;

import com.allmodulelib.BasePage;
import com.allmodulelib.HelperLib.DatabaseHelper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.solritra.ntdmoneytransfer.db.BankDbHelper;
import com.solritra.ntdmoneytransfer.model.BankRecord;

import org.json.JSONArray;
import org.json.JSONObject;

class BankListListener implements StringRequestListener
{
    final NTDAddRecipient activity;
    /**
     * Database helper that stores the bank list; this listener closes it in the finally block.
     */
    final BankDbHelper session;

    BankListListener(NTDAddRecipient recipient, BankDbHelper dbHelper)
    {
        activity = recipient;
        session = dbHelper;
    }

    @Override
    public void onError(ANError error)
    {
        // A non-zero code is the HTTP status of a reply the server sent, so its body is logged
        // too. Zero means no reply arrived.
        if (error.getErrorCode() != 0)
        {
            Log.d(activity.tag, "onError errorCode : " + error.getErrorCode());
            Log.d(activity.tag, "onError errorBody : " + error.getErrorBody());
            Log.d(activity.tag, "onError errorDetail : " + error.getErrorDetail());
        }
        else
        {
            Log.d(activity.tag, "onError errorDetail : " + error.getErrorDetail());
        }
        BasePage.closeProgressDialog();
        activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
    }

    //Response receive from the server
    @Override
    public void onResponse(String reponse)
    {
        if (!reponse.isEmpty())
        {
            try
            {
                BasePage.closeProgressDialog();
                // Only the text from the first '{' to the last '}' is parsed, which discards any
                // wrapper around the JSON. A reply with no braces makes substring throw and lands
                // in the catch.
                JSONObject jsonObject = new JSONObject(reponse.substring(reponse.indexOf("{"), reponse.lastIndexOf("}") + 1));
                Log.d(activity.tag, "" + jsonObject);
                JSONObject object = jsonObject.getJSONObject("MRRESP");
                if (object.getInt("STCODE") == 0)
                {
                    // Both lists are cleared and then appended in step, so bankNames.get(i) is the
                    // BANKNAME of banks.get(i); any code that indexes one list by a position in
                    // the other relies on this.
                    activity.bankNames.clear();
                    activity.banks.clear();
                    Object statusMessageObject = object.get("STMSG");
                    // STMSG may be an array of banks or a single object. Any other type leaves
                    // both lists empty.
                    if (statusMessageObject instanceof JSONArray)
                    {
                        JSONArray bankList = object.getJSONArray("STMSG");
                        for (int i = 0; i < bankList.length(); i++)
                        {
                            JSONObject bankObject = bankList.getJSONObject(i);

                            BankRecord bankRecord = new BankRecord();
                            bankRecord.setBankId(bankObject.getInt("BANKID"));
                            bankRecord.setBankName(bankObject.getString("BANKNAME"));
                            bankRecord.setIfscStatus(bankObject.getString("MASTERIFSC"));
                            bankRecord.setAccVer(bankObject.getInt("ACCVERIFY"));

                            activity.banks.add(bankRecord);
                            activity.bankNames.add(bankObject.getString("BANKNAME"));
                        }
                    }
                    else if (statusMessageObject instanceof JSONObject)
                    {
                        JSONObject bankObject = object.getJSONObject("STMSG");

                        BankRecord bankRecord = new BankRecord();
                        bankRecord.setBankId(bankObject.getInt("BANKID"));
                        bankRecord.setBankName(bankObject.getString("BANKNAME"));
                        bankRecord.setIfscStatus(bankObject.getString("MASTERIFSC"));
                        bankRecord.setAccVer(bankObject.getInt("ACCVERIFY"));

                        activity.banks.add(bankRecord);
                        activity.bankNames.add(bankObject.getString("BANKNAME"));
                    }
                    // The table is emptied before the insert, so it ends up holding exactly this
                    // reply's banks. If STMSG was neither type, the table stays empty.
                    session.clearTable(DatabaseHelper.BANK_TABLE);
                    session.insertBanks(DatabaseHelper.BANK_TABLE, activity.banks);

                    activity.bankAutoComplete.setDatas(activity.bankNames);
                }
                else
                {
                    activity.showErrorDialog(activity, object.getString("STMSG"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
            }
            finally
            {
                // Runs for every non-empty reply, including error codes and parse failures.
                session.close();
            }
        }
        else
        {
            BasePage.closeProgressDialog();
            activity.showErrorDialog(activity, activity.getResources().getString(ResourceIds.common_error));
        }
    }
}
