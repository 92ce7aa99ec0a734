package com.renvaria.covedb.activitysession.model;

/**
 * One location fix of a session slot; a slot's fixes are kept as a list in the location row.
 */
public class LocationCodedValues {
    double latitude;
    double longitude;
    double elevation;

    public LocationCodedValues(double latitude, double longitude, double elevation) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getElevation() {
        return elevation;
    }
}
