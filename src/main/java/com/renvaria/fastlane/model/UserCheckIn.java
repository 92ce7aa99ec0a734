package com.renvaria.fastlane.model;

/**
 * A check-in the user asked for at the current location, posted on the event bus for
 * TimeLineService to turn into a timeline card.
 */
public class UserCheckIn {

    private String date;
    private long timeStamp;
    private double latitude;
    private double longitude;
    private boolean forceCheckIn;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setForceCheckIn(boolean forceCheckIn) {
        this.forceCheckIn = forceCheckIn;
    }
}
