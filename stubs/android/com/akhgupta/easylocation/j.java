// Stand-in for the location helper library: builder for a location request.
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class j {
    LocationRequest locationRequest;
    long fallBackToLastLocationTimeMs;
    String rationaleTitle;
    String rationaleMessage;
    String negativeButtonText;
    String positiveButtonText;
    String locationSettingsDialogTitle;
    String openSettingsButtonText;

    public j a(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        return this;
    }

    public j a(long fallBackToLastLocationTimeMs) {
        this.fallBackToLastLocationTimeMs = fallBackToLastLocationTimeMs;
        return this;
    }

    public j d(String rationaleTitle) {
        this.rationaleTitle = rationaleTitle;
        return this;
    }

    public j a(String rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return this;
    }

    public j b(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public j c(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public j f(String locationSettingsDialogTitle) {
        this.locationSettingsDialogTitle = locationSettingsDialogTitle;
        return this;
    }

    public j e(String openSettingsButtonText) {
        this.openSettingsButtonText = openSettingsButtonText;
        return this;
    }

    public i a() {
        return new i(this);
    }
}
