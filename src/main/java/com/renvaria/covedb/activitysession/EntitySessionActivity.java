/*
 * Room entity for the activitysession table. Each row belongs to one session through ses_id. It
 * holds three lists of strings (pace, walk steps and run steps), plus totalSteps, n_minute, a
 * nullable pacePerKm, and start, end and timestamp strings. Rows are inserted, updated and read
 * per session through SessionDAO.
 */
package com.renvaria.covedb.activitysession;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The foreign key makes a non-null ses_id refer to an existing session.session_id. Deleting that
 * session deletes the matching rows here by cascade. Unlike the heartrate and location entities,
 * no index on ses_id is declared.
 */
@Entity(tableName = "activitysession",
        foreignKeys = @ForeignKey(entity = EntitySession.class,
                parentColumns = "session_id",
                childColumns = "ses_id",
                onDelete = ForeignKey.CASCADE)
)
public class EntitySessionActivity {

    /**
     * An id of 0 asks SQLite for a new generated id. An existing id is replaced on insert, because
     * of the REPLACE conflict strategy.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    long id;
    String ses_id;
    /**
     * The three coded-value lists start empty, so their getters return null only if a setter was
     * given null.
     */
    List<String> pace_coded_value = new ArrayList<>();
    List<String> walk_steps_coded_values = new ArrayList<>();
    List<String> run_steps_coded_values = new ArrayList<>();

    String startTime;
    String endTime;
    String timestamp;
    /**
     * Boxed Double, so it stays null (stored as NULL) until setPacePerKm is called. The int fields
     * below default to 0 instead.
     */
    Double pacePerKm;
    String slotId;
    int totalSteps;
    int n_minute;



    @NonNull
    public long getId() {
        return id;
    }

    public void setId(@NonNull long id) {
        this.id = id;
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


    public List<String> getPace_coded_value() {
        return pace_coded_value;
    }

    public void setPace_coded_value(List<String> pace_coded_value) {
        this.pace_coded_value = pace_coded_value;
    }

    public List<String> getWalk_steps_coded_values() {
        return walk_steps_coded_values;
    }

    public void setWalk_steps_coded_values(List<String> walk_steps_coded_values) {
        this.walk_steps_coded_values = walk_steps_coded_values;
    }

    public List<String> getRun_steps_coded_values() {
        return run_steps_coded_values;
    }

    public void setRun_steps_coded_values(List<String> run_steps_coded_values) {
        this.run_steps_coded_values = run_steps_coded_values;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getN_minute() {
        return n_minute;
    }

    public void setN_minute(int n_minute) {
        this.n_minute = n_minute;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }


    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    /**
     * This can return null when pace was never set. Unboxing the result into a double would then
     * throw a NullPointerException.
     */
    public Double getPacePerKm() {
        return pacePerKm;
    }

    /**
     * Takes a primitive, so once set the field can no longer be put back to null through this
     * setter.
     */
    public void setPacePerKm(double pace) {
        this.pacePerKm = pace;
    }
}
