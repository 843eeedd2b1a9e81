package com.google.android.gms.location;

import android.content.Context;

/**
 * Stands in for Google Play services' location entry point (the fused location provider is an app
 * that no registry serves).
 */
public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
