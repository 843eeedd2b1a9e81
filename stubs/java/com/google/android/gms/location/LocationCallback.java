package com.google.android.gms.location;

/**
 * Stands in for Google Play services' location callback (the fused location provider is an app
 * that no registry serves): told of each delivery of fixes.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
