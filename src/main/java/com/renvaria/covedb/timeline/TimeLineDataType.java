/*
 * Kinds of timeline entry, stored by name in TimeLineData's type column.
 */
package com.renvaria.covedb.timeline;

public enum TimeLineDataType {
    FITNESS,
    SLEEP,
    CHEER,
    BADGES,
    CHECKIN,
    REMAINDER,
    ACTIVITY_SESSION;
}
