package com.renvaria.coveaccess.fitness.model;

import com.renvaria.coveaccess.fitness.ActivityBaseUnit;
import com.renvaria.coveaccess.fitness.ActivityType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of one activity: its total (value, in the base unit), the walk's calories and meters or
 * the night's deep and light sleep, and the day's intervals in timeLog. Numbers travel as
 * strings; the date is yyyy-MM-dd.
 */
public class ActivityDataModel {

    @SerializedName("activityType")
    @Expose
    public ActivityType activityType;
    @SerializedName("activityBaseUnit")
    @Expose
    public ActivityBaseUnit activityBaseUnit;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("createdDate")
    @Expose
    public String createdDate;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("calories")
    @Expose
    public String calories;
    @SerializedName("meters")
    @Expose
    public String meters;
    @SerializedName("deepSleep")
    @Expose
    public String deepSleep;
    @SerializedName("lightSleep")
    @Expose
    public String lightSleep;
    @SerializedName("timeLog")
    @Expose
    public TimeLogBean timeLog;

    /** The day's intervals. */
    public static class TimeLogBean {

        @SerializedName("logs")
        @Expose
        public List<LogsBean> logs;

        public TimeLogBean(List<LogsBean> logs) {
            this.logs = logs;
        }

        /**
         * One interval: its start and end time and its amount (intervalValue, with the steps'
         * intervalCalories); otherData holds the sleep phases and the device's coded values.
         */
        public static class LogsBean {

            @SerializedName("startTime")
            @Expose
            public String startTime;
            @SerializedName("endTime")
            @Expose
            public String endTime;
            @SerializedName("intervalValue")
            @Expose
            public String intervalValue;
            @SerializedName("intervalCalories")
            @Expose
            public String intervalCalories;
            @SerializedName("otherData")
            @Expose
            public OtherDataBean otherData;

            public void setOtherData(OtherDataBean otherData) {
                this.otherData = otherData;
            }

            public static class OtherDataBean {

                @SerializedName("codedValues")
                @Expose
                public List<Integer> codedValues;
                @SerializedName("deepSleep")
                @Expose
                public String deepSleep;
                @SerializedName("lightSleep")
                @Expose
                public String lightSleep;
                @SerializedName("awake")
                @Expose
                public String awake;
            }
        }
    }
}
