// Stand-in for the location helper library: an activity that asks for location permission and GPS, then delivers GPS fixes.
package com.akhgupta.easylocation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

public abstract class b_2 extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x1e0;
    private static final String PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    private i request;
    private LocationListener listener;
    private AlertDialog promptDialog;

    public abstract void a(Location location);

    public abstract void e();

    public abstract void h();

    public abstract void i();

    public abstract void j();

    public void a(i request) {
        this.request = request;
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, PERMISSION)) {
            showPrompt(new AlertDialog.Builder(this)
                    .setTitle(request.rationaleTitle)
                    .setMessage(request.rationaleMessage)
                    .setPositiveButton(request.positiveButtonText, (d, w) -> askPermission())
                    .setNegativeButton(request.negativeButtonText, (d, w) -> h()));
        } else {
            askPermission();
        }
    }

    private void askPermission() {
        ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            j();
            if (request != null) {
                startUpdates();
            }
        } else {
            h();
        }
    }

    private void showPrompt(AlertDialog.Builder builder) {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = builder.setCancelable(false).create();
        promptDialog.show();
    }

    private void startUpdates() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showPrompt(new AlertDialog.Builder(this)
                    .setTitle(request.locationSettingsDialogTitle)
                    .setPositiveButton(request.openSettingsButtonText,
                            (d, w) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(request.negativeButtonText, (d, w) -> e()));
            return;
        }
        try {
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null && last.getTime() >= System.currentTimeMillis() - request.fallBackToLastLocationTimeMs) {
                a(last);
            }
            if (listener != null) {
                manager.removeUpdates(listener);
            }
            listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    a(location);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    e();
                }

                @Override
                public void onProviderEnabled(String provider) {
                    i();
                }
            };
            // Only the request's interval is used, and fixes come from the GPS provider alone; its
            // priority, fastest interval and smallest displacement are ignored, unlike the
            // library, which hands the whole LocationRequest to the fused location provider.
            long interval = request.locationRequest != null ? request.locationRequest.getInterval() : 0L;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException denied) {
            h();
        }
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(listener);
            }
            listener = null;
        }
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        super.onDestroy();
    }
}
