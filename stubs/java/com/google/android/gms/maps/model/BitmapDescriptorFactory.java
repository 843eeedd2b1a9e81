package com.google.android.gms.maps.model;

/**
 * Stands in for Google Play services' marker icons (the map renderer is an app that no registry
 * serves): the default marker in a hue, in degrees on the colour wheel.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_GREEN = 120.0f;
    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
