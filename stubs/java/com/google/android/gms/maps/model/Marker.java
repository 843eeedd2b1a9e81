package com.google.android.gms.maps.model;

/**
 * Stands in for Google Play services' map marker (the map renderer is an app that no registry
 * serves): what GoogleMap.addMarker was given.
 */
public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    /** The icon's hue (not in the real marker, which draws it). */
    public float getHue() {
        return options.icon == null ? 0f : options.icon.getHue();
    }
}
