/*
 * Wraps one sleep card for the logging call; the reference is final, but the card itself stays
 * mutable through its setters after construction.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * A sleep card to log on the server.
 */
public class TimeLineSleepReq extends CoveApiRequestBaseModel {

    private final TimeLineSleepData timeLineSleepData;

    public TimeLineSleepReq(TimeLineSleepData timeLineSleepData) {
        this.timeLineSleepData = timeLineSleepData;
    }

    public TimeLineSleepData getTimeLineSleepData() {
        return timeLineSleepData;
    }
}
