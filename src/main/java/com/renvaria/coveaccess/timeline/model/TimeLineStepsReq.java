/*
 * Wraps one steps card for the logging call; the reference is final, but the card itself stays
 * mutable through its setters.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * A steps card to log on the server.
 */
public class TimeLineStepsReq extends CoveApiRequestBaseModel {

    private final TimeLineStepsData timeLineStepsData;

    public TimeLineStepsReq(TimeLineStepsData timeLineStepsData) {
        this.timeLineStepsData = timeLineStepsData;
    }

    public TimeLineStepsData getTimeLineStepsData() {
        return timeLineStepsData;
    }
}
