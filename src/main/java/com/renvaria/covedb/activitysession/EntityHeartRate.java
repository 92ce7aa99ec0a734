/*
 * Room entity for the heartrate table. Each row holds one heart-rate record tied to a session row
 * by ses_id. Summary values are kept as strings, and a list of integers is kept in codedValues.
 * Rows are written with the insert and update methods of SessionDAO and read back per session with
 * getHeartRateDataBy.
 */
package com.renvaria.covedb.activitysession;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The foreign key links ses_id to session.session_id. A non-null ses_id must match an existing
 * session when the row is written. Deleting that session removes its heart-rate rows by cascade.
 * The index on ses_id serves the cascade and the per-session select and delete queries.
 */
@Entity(tableName = "heartrate",
        foreignKeys = @ForeignKey(entity = EntitySession.class,
                parentColumns = "session_id",
                childColumns = "ses_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "ses_id")}
)
public class EntityHeartRate {

    // With autoGenerate, an id of 0 (the default for a new object) lets SQLite assign the next id
    // on insert. An existing id is overwritten, because the DAO inserts with REPLACE.
    @NonNull
    @PrimaryKey(autoGenerate = true)
    long hr_id;
    String ses_id;
    // Starts as an empty list, so getCodedValues returns null only after setCodedValues has been
    // given null.
    List<Integer> codedValues = new ArrayList<>();
    String startTime;
    String endTime;
    String timestamp;
    int n_minute;
    String minHr;
    String maxHr;
    String avgHr;
    String restingHr;
    // This field is primitive, so a value that was never set is stored as 0.0, not NULL.
    double exertion;
    String slotId;
    String column1;
    String column2;



    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }

    @NonNull
    public long getHr_id() {
        return hr_id;
    }

    public void setHr_id(@NonNull long hr_id) {
        this.hr_id = hr_id;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public List<Integer> getCodedValues() {
        return codedValues;
    }

    // Keeps the caller's list itself, so later changes to that list are seen through this object.
    public void setCodedValues(List<Integer> codedValues) {
        this.codedValues = codedValues;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMinHr() {
        return minHr;
    }

    public void setMinHr(String minHr) {
        this.minHr = minHr;
    }

    public String getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(String maxHr) {
        this.maxHr = maxHr;
    }

    public String getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(String avgHr) {
        this.avgHr = avgHr;
    }

    public String getRestingHr() {
        return restingHr;
    }

    public void setRestingHr(String restingHr) {
        this.restingHr = restingHr;
    }

    public int getN_minute() {
        return n_minute;
    }

    public void setN_minute(int n_minute) {
        this.n_minute = n_minute;
    }

    public double getExertion() {
        return exertion;
    }

    public void setExertion(double exertion) {
        this.exertion = exertion;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }
}
