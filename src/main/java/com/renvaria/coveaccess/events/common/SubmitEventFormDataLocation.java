/*
 * Longitude and latitude sent with a form submission, held as boxed Floats, unlike the Double
 * coordinates read in event data. The constructor takes longitude first.
 */
package com.renvaria.coveaccess.events.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitEventFormDataLocation {

    @SerializedName("longitude")
    @Expose
    public Float longitude;

    @SerializedName("latitude")
    @Expose
    public Float latitude;

    public SubmitEventFormDataLocation(Float longitude, Float latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
