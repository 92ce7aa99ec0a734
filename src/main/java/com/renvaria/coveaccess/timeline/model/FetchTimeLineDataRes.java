/*
 * Holds one page of timeline cards with the HTTP status; the list is kept and returned as given,
 * so it may be null when the answer had no data.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import java.util.List;

/**
 * One page of the user's timeline, newest first.
 */
public class FetchTimeLineDataRes extends CoveApiResponseBaseModel {

    private final List<TimeLineData> timeLineDataList;

    public FetchTimeLineDataRes(int statusCode, List<TimeLineData> timeLineDataList) {
        super(statusCode);
        this.timeLineDataList = timeLineDataList;
    }

    public List<TimeLineData> getTimeLineDataList() {
        return timeLineDataList;
    }
}
