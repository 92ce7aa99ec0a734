/*
 * Identifiers the server returns after a form submission: the race join, the event and the
 * submission itself, all as strings.
 */
package com.renvaria.coveaccess.events.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitEventFormData
{
    @SerializedName("raceJoinId")
    @Expose
    public String raceJoinId;
    @SerializedName("eventId")
    @Expose
    public String eventId;
    @SerializedName("formSubmitId")
    @Expose
    public String formSubmitId;
}
