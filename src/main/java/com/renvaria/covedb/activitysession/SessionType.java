/*
 * Fixed set of three session kinds, in declaration order: DURATION, DISTANCE, MARATHON.
 */
package com.renvaria.covedb.activitysession;

public enum SessionType {
    DURATION, DISTANCE, MARATHON
}
