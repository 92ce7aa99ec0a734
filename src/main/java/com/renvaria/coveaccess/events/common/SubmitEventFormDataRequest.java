/*
 * Body for submitting an event form: the event id, the chosen race category and a location,
 * serialized by Gson under the keys shown.
 */
package com.renvaria.coveaccess.events.common;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitEventFormDataRequest extends CoveApiRequestBaseModel {

    @SerializedName("eventId")
    @Expose
    public String eventId;

    @SerializedName("location")
    @Expose
    public SubmitEventFormDataLocation location;

    @SerializedName("raceCategory")
    @Expose
    public String raceCategory;

    /**
     * Arguments come in eventId, raceCategory, location order, which differs from the field order.
     * With default Gson settings, a null location is left out of the JSON.
     */
    public SubmitEventFormDataRequest(String eventId, String raceCategory, SubmitEventFormDataLocation location) {
        this.eventId = eventId;
        this.raceCategory = raceCategory;
        this.location = location;
    }

}
