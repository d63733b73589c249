/*
 * Opens the database named and versioned by AppConfig and offers three table-name-driven
 * operations: delete every row, run a query, and bulk-insert bank records.
 */
package com.solritra.ntdmoneytransfer.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.allmodulelib.config.AppConfig;
import com.solritra.ntdmoneytransfer.model.BankRecord;

import java.util.ArrayList;

/**
 * onCreate and onUpgrade do nothing. Any table this helper reads or writes must already exist in
 * the database named by AppConfig, and a version change alters no schema.
 */
public class BankDbHelper extends SQLiteOpenHelper{

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public BankDbHelper(Context context) {
        super(context, AppConfig.getDatabaseName(), null, AppConfig.getDatabaseVersion());
    }

    /**
     * Passing "1" as the where clause deletes all rows and makes delete return how many were
     * removed, e.g. 5 for a five-row table.
     */
    public int clearTable(String tableName){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(tableName,
                "1",null);
    }

    /**
     * Returns null if opening or querying throws; otherwise the caller owns the open Cursor and
     * must close it.
     */
    public Cursor queryTable(String tableName, String[] filedNames, String whereClause,
                             String[] whereArgs, String orderBy){
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query(tableName, filedNames,
                    whereClause, whereArgs,
                    null, null, orderBy);
        } catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Binds each record's four values to one compiled statement inside a single transaction; the
     * table name is concatenated into the SQL.
     */
    public void insertBanks(String tableName, ArrayList<BankRecord> banks){
        SQLiteDatabase db = this.getWritableDatabase();
        String INSERT_SQL = "INSERT INTO " + tableName
                + " ( BankID,BankName,IFSCStatus,ACC_VER) VALUES ( ?, ?, ?, ?)";
        try{
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row of the batch; an empty list commits nothing.
            db.beginTransactionNonExclusive();
            SQLiteStatement statement = db.compileStatement(INSERT_SQL);

            for(int i=0;i<banks.size();i++){
                int bankId = banks.get(i).getBankId();
                String bankName = banks.get(i).getBankName();
                String ifscStatus = banks.get(i).getIfscStatus();
                int accVer = banks.get(i).getAccVer();

                // The ints are bound as text, e.g. bankId 7 is bound as the string 7.
                statement.bindString(1,""+bankId);
                statement.bindString(2,bankName);
                statement.bindString(3,ifscStatus);
                statement.bindString(4,""+accVer);
                statement.execute();
                statement.clearBindings();
            }
            db.setTransactionSuccessful();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The database is closed after each batch, whether or not it committed.
            db.close();
        }
    }
    
}
