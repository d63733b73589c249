// Stand-in for the location helper library: the settings of one location request.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class i {
    final LocationRequest locationRequest;
    final long fallBackToLastLocationTimeMs;
    final String rationaleTitle;
    final String rationaleMessage;
    final String negativeButtonText;
    final String positiveButtonText;
    final String locationSettingsDialogTitle;
    final String openSettingsButtonText;

    i(j builder) {
        locationRequest = builder.locationRequest;
        fallBackToLastLocationTimeMs = builder.fallBackToLastLocationTimeMs;
        rationaleTitle = builder.rationaleTitle;
        rationaleMessage = builder.rationaleMessage;
        negativeButtonText = builder.negativeButtonText;
        positiveButtonText = builder.positiveButtonText;
        locationSettingsDialogTitle = builder.locationSettingsDialogTitle;
        openSettingsButtonText = builder.openSettingsButtonText;
    }
}
