package com.google.android.gms.maps.model;

/**
 * Stands in for Google Play services' marker icon (the map renderer is an app that no registry
 * serves): the hue of a default marker.
 */
public final class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }
}
