/*
 * Form submission result handed to callers. It pairs the integer status code kept by the base
 * response with the identifiers of the submission.
 */
package com.renvaria.coveaccess.events;

import com.renvaria.coveaccess.events.common.SubmitEventFormData;
import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitEventFormDataResponse extends CoveApiResponseBaseModel {

    @SerializedName("data")
    @Expose
    public SubmitEventFormData data;

    public SubmitEventFormDataResponse(int statusCode, SubmitEventFormData data) {
        super(statusCode);
        this.data = data;
    }
}
