/*
 * Wraps the private NTDMoneyTransfer preferences file. setSenderDetails writes all eight sender
 * values in one commit, and the getters read single keys by name. The public key names let other
 * classes read values directly; sender id, name and limit use private keys and have no dedicated
 * getter.
 */
package com.solritra.ntdmoneytransfer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The looked-up sender's details, kept in this module's shared preferences, one key per value.
 */
public class PrefStore {

    public static final String SENDER_MOBILE_NO = "SENDER_MOBILE_NO";
    public static final String AllowImpsTransfer = "AllowImpsTransfer";
    public static final String AllowNeftTransfer = "AllowNeftTransfer";
    public static final String IS_LOCATION_COMPULSORY = "IS_LOCATION_COMPULSORY";
    public static final String VERIFY_CHARGE_KEY = "VERIFY_CHARGE_KEY";
    public static final String IMEI = "IMEI";
    private static final String SENDER_ID = "SENDER_ID";
    private static final String SENDER_NAME = "SENDER_NAME";
    private static final String SENDER_LIMIT = "SENDER_LIMIT";

    private final SharedPreferences preferences;

    public PrefStore(Context context) {
        // Every PrefStore opens the same named file, so a write through one instance is seen by
        // all others.
        preferences = context.getSharedPreferences("NTDMoneyTransfer", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        // Returns defaultValue when the key was never written; a key stored as a string makes
        // getInt throw ClassCastException.
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        // SENDER_MOBILE_NO read through this gives the default until setSenderDetails has run.
        return preferences.getString(key, defaultValue);
    }

    /**
     * imps, neft and location are stored as ints, so they must be read back with getInt under the
     * public keys.
     */
    public void setSenderDetails(int senderId, String mobile, String name, String limit, String verifyCharge, int imps, int neft, int location) {
        // commit blocks until the file is written, so the values survive even if the process stops
        // right afterwards.
        preferences.edit()
                .putInt(SENDER_ID, senderId)
                .putString(SENDER_MOBILE_NO, mobile)
                .putString(SENDER_NAME, name)
                .putString(SENDER_LIMIT, limit)
                .putString(VERIFY_CHARGE_KEY, verifyCharge)
                .putInt(AllowImpsTransfer, imps)
                .putInt(AllowNeftTransfer, neft)
                .putInt(IS_LOCATION_COMPULSORY, location)
                .commit();
    }
}
