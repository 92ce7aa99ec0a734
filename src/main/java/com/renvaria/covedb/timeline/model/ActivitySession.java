package com.renvaria.covedb.timeline.model;

import android.arch.persistence.room.ColumnInfo;

import java.io.Serializable;

/**
 * Summary card of a finished run, embedded in the timelinedata row. The columns carry a session_
 * prefix because distance and locality are already columns of the other embedded cards.
 */
public class ActivitySession implements Serializable {

    @ColumnInfo(name = "session_id")
    String sessionId;
    @ColumnInfo(name = "session_locality")
    String locality;
    @ColumnInfo(name = "session_distance")
    double distance;
    @ColumnInfo(name = "session_duration")
    int duration;
    @ColumnInfo(name = "session_pace")
    String pace;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }
}
