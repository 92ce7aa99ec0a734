/*
 * Pairs a status code, kept by the response base model, with the check-in data; both are set once
 * in the constructor, and the class adds nothing but the getter.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * The check-in card as updated on the server.
 */
public class UpdateTimeLineCheckInRes extends CoveApiResponseBaseModel {

    private final TimeLineCheckInData timeLineCheckInData;

    public UpdateTimeLineCheckInRes(int statusCode, TimeLineCheckInData timeLineCheckInData) {
        super(statusCode);
        this.timeLineCheckInData = timeLineCheckInData;
    }

    public TimeLineCheckInData getTimeLineCheckInData() {
        return timeLineCheckInData;
    }
}
