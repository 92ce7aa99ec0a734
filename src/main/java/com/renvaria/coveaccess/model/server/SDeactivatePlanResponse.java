package com.renvaria.coveaccess.model.server;

/**
 * The answer to opting out of the active plan.
 */
public class SDeactivatePlanResponse {

    private String status;
    private String message;
}
