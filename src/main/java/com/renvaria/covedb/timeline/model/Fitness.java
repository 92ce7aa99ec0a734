/*
 * Mutable holder of one steps card: step count and target, calories and distance, all zero until
 * set.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;

/**
 * Steps card data, embedded in the timelinedata row.
 */
public class Fitness implements Serializable {

    int stepsValue;
    int stepstarget;
    /**
     * calories is the only fractional field; stepsValue, stepstarget and distance are ints and
     * hold whole numbers only.
     */
    double calories;
    int distance;

    public int getStepsValue() {
        return stepsValue;
    }

    public void setStepsValue(int stepsValue) {
        this.stepsValue = stepsValue;
    }

    public int getStepstarget() {
        return stepstarget;
    }

    public void setStepstarget(int stepstarget) {
        this.stepstarget = stepstarget;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
