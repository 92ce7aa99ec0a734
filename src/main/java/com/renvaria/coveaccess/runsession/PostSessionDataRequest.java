package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;
import com.renvaria.coveaccess.runsession.common.GeoLocation;
import com.renvaria.coveaccess.runsession.common.Hr;
import com.renvaria.coveaccess.runsession.common.OtherParams;
import com.renvaria.coveaccess.runsession.common.Pace;
import com.renvaria.coveaccess.runsession.common.Run;
import com.renvaria.coveaccess.runsession.common.Target;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for uploading one run session: its totals, the user's body values and the per-slot logs of
 * heart rate, locations, steps and pace. clientRefId is the app's own session id. Race fields are
 * left null for a run that is not part of a race.
 */
public class PostSessionDataRequest extends CoveApiRequestBaseModel {

    @SerializedName("clientRefId")
    @Expose
    public String clientRefId;

    @SerializedName("sessionType")
    @Expose
    public String sessionType;

    @SerializedName("sessionStartDate")
    @Expose
    public String sessionStartDate;

    @SerializedName("sessionEndDate")
    @Expose
    public String sessionEndDate;

    @SerializedName("target")
    @Expose
    public Target target;

    @SerializedName("totalSteps")
    @Expose
    public Integer totalSteps;

    @SerializedName("totalDistance")
    @Expose
    public Integer totalDistance;

    @SerializedName("totalDuration")
    @Expose
    public Integer totalDuration;

    @SerializedName("totalCalorie")
    @Expose
    public Float totalCalorie;

    @SerializedName("minHr")
    @Expose
    public Integer minHr;

    @SerializedName("maxHr")
    @Expose
    public Integer maxHr;

    @SerializedName("avgPace")
    @Expose
    public Integer avgPace;

    @SerializedName("raceJoinId")
    @Expose
    public String raceJoinId;

    @SerializedName("eventId")
    @Expose
    public String eventId;

    @SerializedName("otherParams")
    @Expose
    public OtherParams otherParams;

    @SerializedName("hr")
    @Expose
    public Hr hr;

    @SerializedName("geoLocation")
    @Expose
    public GeoLocation geoLocation;

    @SerializedName("run")
    @Expose
    public Run run;

    @SerializedName("pace")
    @Expose
    public Pace pace;
}
