/*
 * Holds the fields of a run reminder entry. Through @Embedded in TimeLineData they are stored as
 * columns of the same timeline row. Its members are plain getter and setter pairs that Room uses
 * to read and write those columns.
 */
package com.renvaria.covedb.timeline.model;

import android.arch.persistence.room.ColumnInfo;

import java.io.Serializable;

public class RunRemainder implements Serializable {


    /**
     * Only this field has a renamed column. The others use their field names as column names, so
     * those names must stay distinct from every other column in timelinedata.
     */
    @ColumnInfo(name = "is_resting_day")
    public boolean isRestingDay;
    public int run_distance;
    public int run_duration;
    public double run_calories;
    /**
     * Room reaches these package-private fields through the getter and setter pairs below, matched
     * by name. Renaming a field without its accessors breaks the mapping.
     */
    double plan_progress;
    String reminderTitle;
    String reminderDescription;
    String reminderTitle2;

    public boolean isRestingDay() {
        return isRestingDay;
    }

    public void setRestingDay(boolean restingDay) {
        isRestingDay = restingDay;
    }

    public int getRun_distance() {
        return run_distance;
    }

    public void setRun_distance(int run_distance) {
        this.run_distance = run_distance;
    }

    public int getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(int run_duration) {
        this.run_duration = run_duration;
    }

    public double getRun_calories() {
        return run_calories;
    }

    public void setRun_calories(double run_calories) {
        this.run_calories = run_calories;
    }

    public double getPlan_progress() {
        return plan_progress;
    }

    public void setPlan_progress(double plan_progress) {
        this.plan_progress = plan_progress;
    }

    public String getReminderTitle() {
        return reminderTitle;
    }

    public void setReminderTitle(String reminderTitle) {
        this.reminderTitle = reminderTitle;
    }

    public String getReminderDescription() {
        return reminderDescription;
    }

    public void setReminderDescription(String reminderDescription) {
        this.reminderDescription = reminderDescription;
    }

    public String getReminderTitle2() {
        return reminderTitle2;
    }

    public void setReminderTitle2(String reminderTitle2) {
        this.reminderTitle2 = reminderTitle2;
    }
}
