package com.renvaria.coveaccess;

import com.renvaria.coveaccess.fitnessbuddies.model.GetFitnessBuddiesMessagesResponse;
import com.renvaria.coveaccess.model.CoveApiErrorModel;

/**
 * The fitness buddies calls: the messages the user and their buddies sent each other.
 */
public class CoveSocial {

    public static void getBuddyMessages(CoveApiListener<GetFitnessBuddiesMessagesResponse, CoveApiErrorModel> listener) {
        CoveApi.getService().getBuddyMessages(CoveApi.getCustomHeaders()).enqueue(new ListenerCallback<>(listener));
    }
}
