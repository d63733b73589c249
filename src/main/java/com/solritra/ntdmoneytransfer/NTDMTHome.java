/*
 * At start-up it fills AppConfig and UserInfo from settings and resources, opens the database once
 * so DatabaseHelper.onCreate runs, then inflates the home layout and shows the balance. The order
 * matters: AppConfig.init must come before new DatabaseHelper, which reads the database name and
 * version, and setBalance must come before refreshBalance.
 */
package com.solritra.ntdmoneytransfer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.allmodulelib.BasePage;
import com.allmodulelib.HelperLib.DatabaseHelper;
import com.allmodulelib.common.UserInfo;
import com.allmodulelib.config.AppConfig;

/**
 * Start of the module: loads the settings and the signed-in retailer, makes sure the local schema
 * exists, and shows the menu pager (HorizontalCycleFragment) that opens every screen.
 */
public class NTDMTHome extends AppCompatActivity {

    /**
     * Setting that overrides the service address of res/values/settings.xml.
     */
    public static final String SERVICE_URL_SETTING = "service_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // A service_url saved in the default preferences wins; when none is saved, the address
        // comes from R.string.service_url.
        AppConfig.init(settings.getString(SERVICE_URL_SETTING, getString(R.string.service_url)), getString(R.string.app_title),
                DrawableRes.ic_launcher, getString(R.string.database_name), getResources().getInteger(R.integer.database_version));
        // The host app's sign-in is not part of this module: the retailer comes from settings.
        UserInfo.setRetailer(getResources().getInteger(R.integer.retailer_state_id), getString(R.string.retailer_city),
                getString(R.string.retailer_pincode), getString(R.string.retailer_sms_pin));
        UserInfo.setBalance(getString(R.string.retailer_balance));
        UserInfo.setDiscount(getString(R.string.retailer_discount));
        UserInfo.setOutstanding(getString(R.string.retailer_outstanding));
        DatabaseHelper database = new DatabaseHelper(this);
        // Opening forces the create or upgrade now, so later screens find BankList; close then
        // releases this helper's connection.
        database.getWritableDatabase();
        database.close();

        setContentView(LayoutRes.ntd_mt_home);
        // Shows the balance set a few lines above.
        BasePage.refreshBalance(this);
    }
}
