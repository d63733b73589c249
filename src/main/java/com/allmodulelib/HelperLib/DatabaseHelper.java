/*
 * Creates the single local table, BankList, with a bank id key, name, IFSC status and ACC_VER
 * column. SQLiteOpenHelper calls onCreate on the first open and onUpgrade when AppConfig's version
 * is higher than the stored one, so AppConfig.init must run before this is built.
 */
package com.allmodulelib.HelperLib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allmodulelib.config.AppConfig;

/**
 * Owns the schema of the local database named by AppConfig. The start opens it once, so the
 * tables exist before any screen reads or writes them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String BANK_TABLE = "BankList";

    public DatabaseHelper(Context context) {
        super(context, AppConfig.getDatabaseName(), null, AppConfig.getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BANK_TABLE
                + " (BankID INTEGER PRIMARY KEY, BankName TEXT, IFSCStatus TEXT, ACC_VER INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only re-runs the create; IF NOT EXISTS leaves an existing table and its rows
        // untouched.
        onCreate(db);
    }
}
