package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * The check-in card as logged: the timestamp sent and the server's log id.
 */
public class TimeLineCheckInRes extends CoveApiResponseBaseModel {

    private final TimeLineCheckInData timeLineCheckInData;

    public TimeLineCheckInRes(int statusCode, TimeLineCheckInData timeLineCheckInData) {
        super(statusCode);
        this.timeLineCheckInData = timeLineCheckInData;
    }

    public TimeLineCheckInData getTimeLineCheckInData() {
        return timeLineCheckInData;
    }
}
