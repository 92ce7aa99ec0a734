package com.renvaria.coveaccess.runsession;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Asks for one stored session, by the id the server gave it.
 */
public class GetSessionDataRequest extends CoveApiRequestBaseModel {

    public String fitnessSessionId;

    public GetSessionDataRequest(String fitnessSessionId) {
        this.fitnessSessionId = fitnessSessionId;
    }
}
