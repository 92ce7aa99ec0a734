package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * The sleep card as logged: the timestamp sent and the server's log id.
 */
public class TimeLineSleepRes extends CoveApiResponseBaseModel {

    private final TimeLineSleepData timeLineSleepData;

    public TimeLineSleepRes(int statusCode, TimeLineSleepData timeLineSleepData) {
        super(statusCode);
        this.timeLineSleepData = timeLineSleepData;
    }

    public TimeLineSleepData getTimeLineSleepData() {
        return timeLineSleepData;
    }
}
