package com.google.android.gms.maps;

/**
 * Stands in for Google Play services' map callback (the map renderer is an app that no registry
 * serves): handed the GoogleMap once the MapFragment has it.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
