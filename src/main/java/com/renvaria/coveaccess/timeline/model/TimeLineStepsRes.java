package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * The steps card as logged: the timestamp sent and the server's log id.
 */
public class TimeLineStepsRes extends CoveApiResponseBaseModel {

    private final TimeLineStepsData timeLineStepsData;

    public TimeLineStepsRes(int statusCode, TimeLineStepsData timeLineStepsData) {
        super(statusCode);
        this.timeLineStepsData = timeLineStepsData;
    }

    public TimeLineStepsData getTimeLineStepsData() {
        return timeLineStepsData;
    }
}
