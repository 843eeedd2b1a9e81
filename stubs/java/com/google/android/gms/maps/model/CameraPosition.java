package com.google.android.gms.maps.model;

/**
 * Stands in for Google Play services' camera position (the map renderer is an app that no registry
 * serves): where the camera looks and how far it is zoomed.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
