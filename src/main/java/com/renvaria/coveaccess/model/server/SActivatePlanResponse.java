package com.renvaria.coveaccess.model.server;

/**
 * The activation of a plan template for the user: the new active plan's ids and its activation
 * date. The app keeps it as JSON.
 */
public class SActivatePlanResponse {

    private String status;
    private String message;
    private DataBean data;

    public static class DataBean {

        private String userPlanId;
        private String planTemplateId;
        private String activationDate;
    }
}
