/*
 * A check-in card exchanged as JSON through Gson, with each SerializedName key equal to its
 * field's name. TimeLineManager sends it as the body of the log and update calls and gets it back
 * as their data, so one type serves both as request and as answer. The log id decides what can be
 * done with a card: while it is null, update and delete end as local errors and nothing is sent.
 */
package com.renvaria.coveaccess.timeline.model;

import com.google.gson.annotations.SerializedName;
import com.renvaria.covedb.timeline.model.MediaListBean;
import java.util.List;

/**
 * A check-in card as the server keeps it. timeStamp is the card's time in milliseconds as
 * text, logId the server's id of the card (null until it has one).
 */
public class TimeLineCheckInData {

    /**
     * TimeLineManager reads this to address an update and treats null as "not on the server" for
     * both update and delete.
     */
    @SerializedName("logId")
    private String logId;

    /**
     * Being text, any arithmetic first needs parsing, for example with Long.parseLong, which
     * throws on null or on non-numeric text.
     */
    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("date")
    private String date;

    /**
     * Primitive doubles default to 0.0, so a body without latitude or longitude parses to 0.0,
     * which cannot be told apart from a real reading of zero.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("locality")
    private String locality;

    @SerializedName("address")
    private String address;

    @SerializedName("placeId")
    private String placeId;

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("placeVicinity")
    private String placeVicinity;

    @SerializedName("placeSelectedTime")
    private String placeSelectedTime;

    /**
     * The setter and getter pass the list itself, not a copy, so changes made to it after
     * setMediaList show in this object and in its next serialization.
     */
    @SerializedName("mediaList")
    private List<MediaListBean> mediaList;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getPlaceVicinity() {
        return placeVicinity;
    }

    public void setPlaceVicinity(String placeVicinity) {
        this.placeVicinity = placeVicinity;
    }

    public String getPlaceSelectedTime() {
        return placeSelectedTime;
    }

    public void setPlaceSelectedTime(String placeSelectedTime) {
        this.placeSelectedTime = placeSelectedTime;
    }

    public List<MediaListBean> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<MediaListBean> mediaList) {
        this.mediaList = mediaList;
    }
}
