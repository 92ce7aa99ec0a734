/*
 * Event list result handed to callers. It pairs the base response's status code with the event
 * data, which Gson maps to the data key.
 */
package com.renvaria.coveaccess.events;

import com.renvaria.coveaccess.events.common.EventData;
import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetEventResponse extends CoveApiResponseBaseModel {

    @SerializedName("data")
    @Expose
    public EventData data;

    public GetEventResponse(int statusCode, EventData data) {
        super(statusCode);
        this.data = data;
    }

}
