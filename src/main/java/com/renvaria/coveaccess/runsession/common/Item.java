package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stored session in the server's list: the server's id and the app's own id.
 */
public class Item {

    @SerializedName("fitnessSessionId")
    @Expose
    public String fitnessSessionId;

    @SerializedName("clientRefId")
    @Expose
    public String clientRefId;
}
