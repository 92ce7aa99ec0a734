package com.renvaria.coveaccess.fitnessbuddies.model;

import com.renvaria.coveaccess.fitnessbuddies.model.common.Messages;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The messages between the user and their fitness buddies, the user's own and those sent to them.
 */
public class GetFitnessBuddiesMessagesResponse {

    private String status;
    private String message;
    @SerializedName("data")
    private List<Messages> items;

    public List<Messages> getItems() {
        return items;
    }
}
