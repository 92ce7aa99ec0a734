package com.renvaria.fastlane.dashboard;

import com.renvaria.covedb.timeline.TimeLineData;

/**
 * Told when the user asks to change the place of a check-in card.
 */
public interface ChangeLocationListner {

    void onChangeCheckInLocation(TimeLineData timeLineData, int position);
}
