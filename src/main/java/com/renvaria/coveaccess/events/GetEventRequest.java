/*
 * Request model for fetching events; it adds nothing to its base request.
 */
package com.renvaria.coveaccess.events;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

public class GetEventRequest extends CoveApiRequestBaseModel {



    public GetEventRequest() {
    }

}
