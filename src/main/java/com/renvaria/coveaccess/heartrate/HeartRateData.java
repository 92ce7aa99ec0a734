package com.renvaria.coveaccess.heartrate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day of heart rate: the day's minimum and maximum (type and baseUnit say what and in which
 * unit, e.g. "HR" in "BPM") and the day's intervals in timeLog. The date is yyyy-MM-dd.
 */
public class HeartRateData {

    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("baseUnit")
    @Expose
    public String baseUnit;
    @SerializedName("max")
    @Expose
    public int max;
    @SerializedName("min")
    @Expose
    public int min;
    @SerializedName("timeLog")
    @Expose
    public TimeLogBean timeLog;

    public String getDate() {
        return date;
    }

    /** The day's intervals. */
    public static class TimeLogBean {

        @SerializedName("logs")
        @Expose
        public List<LogsBean> logs;

        public List<LogsBean> getLogs() {
            return logs;
        }

        /** One interval: its start and end time, its minimum and maximum, the device's coded values. */
        public static class LogsBean {

            @SerializedName("startTime")
            @Expose
            public String startTime;
            @SerializedName("endTime")
            @Expose
            public String endTime;
            @SerializedName("max")
            @Expose
            public int max;
            @SerializedName("min")
            @Expose
            public int min;
            @SerializedName("codedValues")
            @Expose
            public List<Integer> codedValues;
        }
    }
}
