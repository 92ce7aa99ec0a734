/*
 * Stores one timeline entry as a row of the timelinedata Room table, keyed by its timestamp and
 * tagged with a type string and an optional log id. Each @Embedded model's fields become extra
 * columns of the same row, so a single row can carry any of the payloads. On read, Room leaves an
 * embedded field null when all of its columns are null.
 */
package com.renvaria.covedb.timeline;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.renvaria.covedb.timeline.model.ActivitySession;
import com.renvaria.covedb.timeline.model.Badge;
import com.renvaria.covedb.timeline.model.CheckIn;
import com.renvaria.covedb.timeline.model.Cheer;
import com.renvaria.covedb.timeline.model.Fitness;
import com.renvaria.covedb.timeline.model.RunRemainder;
import com.renvaria.covedb.timeline.model.Sleep;

import java.io.Serializable;

@Entity(tableName = "timelinedata")
public class TimeLineData implements Serializable {

    /**
     * The timestamp is the primary key, and the Dao inserts with REPLACE, so a second entry with
     * the same timestamp overwrites the earlier row entirely.
     */
    @NonNull
    @PrimaryKey
    public long timestamp;
    public String date;
    /**
     * Holds the name of a TimeLineDataType constant. The Dao queries compare it against literals
     * such as 'FITNESS' and 'CHECKIN', so it must match the enum name exactly.
     */
    public String timeline_data_type;
    /**
     * Stays null until TimeLineDataDao.updateLogIdFor sets it. getAllTimeLineEntriesNoLogId
     * selects exactly the rows where it is still null.
     */
    public String logId;

    /**
     * Embedded fields are flattened without a prefix, so no field name may repeat across the
     * embedded models or clash with the four columns above, or Room rejects the entity.
     */
    @Embedded
    CheckIn checkInData;
    @Embedded
    Fitness fitnessData;
    @Embedded
    Sleep sleepData;
    @Embedded
    Cheer cheerData;
    @Embedded
    Badge badgeData;
    @Embedded
    RunRemainder runRemainder;
    @Embedded
    ActivitySession activitySession;


    /**
     * Only the key and type columns are taken here. Room fills logId and the embedded models
     * afterwards through the setters below.
     */
    public TimeLineData(long timestamp, String date, String timeline_data_type) {
        this.timestamp = timestamp;
        this.date = date;
        this.timeline_data_type = timeline_data_type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getDate() {
        return date;
    }

    public String getTimeline_data_type() {
        return timeline_data_type;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public CheckIn getCheckInData() {
        return checkInData;
    }

    public void setCheckInData(CheckIn checkInData) {
        this.checkInData = checkInData;
    }

    public Fitness getFitnessData() {
        return fitnessData;
    }

    public void setFitnessData(Fitness fitnessData) {
        this.fitnessData = fitnessData;
    }

    public Sleep getSleepData() {
        return sleepData;
    }

    public void setSleepData(Sleep sleepData) {
        this.sleepData = sleepData;
    }

    public Cheer getCheerData() {
        return cheerData;
    }

    public void setCheerData(Cheer cheerData) {
        this.cheerData = cheerData;
    }

    public Badge getBadgeData() {
        return badgeData;
    }

    public void setBadgeData(Badge badgeData) {
        this.badgeData = badgeData;
    }


    public RunRemainder getRunRemainder() {
        return runRemainder;
    }

    public void setRunRemainder(RunRemainder runRemainder) {
        this.runRemainder = runRemainder;
    }

    public ActivitySession getActivitySession() {
        return activitySession;
    }

    public void setActivitySession(ActivitySession activitySession) {
        this.activitySession = activitySession;
    }
}
