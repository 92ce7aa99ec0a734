/*
 * Room entity for the location table. Each row belongs to one session through ses_id. It carries a
 * list of LocationCodedValues in logs and a list of float values in accuracy_coded_values, along
 * with start, end and timestamp strings. Rows are stored and queried per session through
 * SessionDAO.
 */
package com.renvaria.covedb.activitysession;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.renvaria.covedb.activitysession.model.LocationCodedValues;

import java.util.ArrayList;
import java.util.List;

/**
 * ses_id must match an existing session.session_id when the row is written, unless it is null.
 * Deleting that session removes its location rows by cascade. The ses_id index supports that
 * cascade and the lookups and deletes by ses_id.
 */
@Entity(tableName = "location",
        foreignKeys = @ForeignKey(entity = EntitySession.class,
                parentColumns = "session_id",
                childColumns = "ses_id",
                onDelete = ForeignKey.CASCADE),
        indices = {@Index(value = "ses_id")}
)
public class EntityLocation {

    // A loc_id of 0 lets SQLite assign a new id on insert. Any other value replaces the row with
    // that id, under the DAO's REPLACE strategy.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    long loc_id;
    String ses_id;
    // Both list fields start empty rather than null. Their setters store the given list itself,
    // without copying it.
    List<LocationCodedValues> logs = new ArrayList<>();
    String startTime, endTime;
    String slotId;
    String time_stamp;
    List<Float> accuracy_coded_values = new ArrayList<>();
    // Primitive int, so a value that was never set is stored as 0.
    int n_minute;


    @NonNull
    public long getLoc_id() {
        return loc_id;
    }

    public void setLoc_id(@NonNull long loc_id) {
        this.loc_id = loc_id;
    }



    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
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

    public List<LocationCodedValues> getLogs() {
        return logs;
    }

    public void setLogs(List<LocationCodedValues> logs) {
        this.logs = logs;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public List<Float> getAccuracy_coded_values() {
        return accuracy_coded_values;
    }

    public void setAccuracy_coded_values(List<Float> accuracy_coded_values) {
        this.accuracy_coded_values = accuracy_coded_values;
    }

    public int getN_minute() {
        return n_minute;
    }

    public void setN_minute(int n_minute) {
        this.n_minute = n_minute;
    }
}
