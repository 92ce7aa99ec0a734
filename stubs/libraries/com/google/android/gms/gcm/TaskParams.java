/*
 * Stand-in for Google Play services' GCM TaskParams (see GcmTaskService): the task being run.
 */
package com.google.android.gms.gcm;

public class TaskParams {

    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    /** The tag the task was scheduled with. */
    public String getTag() {
        return tag;
    }
}
