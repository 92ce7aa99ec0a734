package com.renvaria.coveaccess.fitness;

/**
 * The kinds of activity the backend keeps goals and daily data for; getActivityType is the name
 * the server uses for each.
 */
public enum ActivityType {
    WALK("WALK"),
    SLEEP("SLEEP");

    private final String activityType;

    ActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityType() {
        return activityType;
    }
}
