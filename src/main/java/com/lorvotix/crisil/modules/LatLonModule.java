/*
 * Holds a coordinate pair with the provider name and time of the fix.
 */
package com.lorvotix.crisil.modules;

public class LatLonModule {
    /**
     * Primitive doubles default to 0.0, so the no-arg constructor yields the point 0,0, which
     * callers cannot tell apart from a real fix at those coordinates.
     */
    private double lat, lon;
    /**
     * The provider starts as "NA" under both constructors, while locationTime stays null until
     * set.
     */
    private String locationProvider="NA", locationTime;

    public LatLonModule() {
    }

    public LatLonModule(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
