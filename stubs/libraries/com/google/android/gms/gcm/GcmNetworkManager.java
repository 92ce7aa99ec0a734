/*
 * Stand-in for Google Play services' GcmNetworkManager (see GcmTaskService): the result codes of a
 * task run.
 */
package com.google.android.gms.gcm;

public class GcmNetworkManager {

    /** The task ran to its end. */
    public static final int RESULT_SUCCESS = 0;
}
