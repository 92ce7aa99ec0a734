package com.renvaria.coveaccess.runsession.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sessions the server keeps for the user.
 */
public class SessionList {

    @SerializedName("items")
    @Expose
    public List<Item> items;
}
