package com.renvaria.fastlane.dashboard;

import com.renvaria.covedb.timeline.TimeLineData;

import java.util.List;

/**
 * The timeline screen as its presenter sees it.
 */
public interface ContractFastlaneHomeFragment {

    /** The cards to show, newest first. */
    void onFastlaneDataReceived(List<TimeLineData> timeLineDataListBean);
}
