package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * A check-in card to log or update on the server.
 */
public class TimeLineCheckInReq extends CoveApiRequestBaseModel {

    private final TimeLineCheckInData timeLineCheckInData;

    public TimeLineCheckInReq(TimeLineCheckInData timeLineCheckInData) {
        this.timeLineCheckInData = timeLineCheckInData;
    }

    public TimeLineCheckInData getTimeLineCheckInData() {
        return timeLineCheckInData;
    }
}
