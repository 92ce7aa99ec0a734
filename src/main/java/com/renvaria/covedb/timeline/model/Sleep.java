/*
 * Mutable holder of five int values for a sleep card, each zero until set and each set on its own.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;

/**
 * Last night's sleep card data in minutes, embedded in the timelinedata row.
 */
public class Sleep implements Serializable {

    /**
     * Nothing ties sleepValue to deepSleep, lightSleep and awake; each setter stores its own
     * value, so any total has to be kept consistent by whoever fills the object.
     */
    int sleepValue;
    int deepSleep;
    int lightSleep;
    int awake;
    /**
     * sleeptarget is stored beside the other values and is never compared with them here.
     */
    int sleeptarget;

    public int getSleepValue() {
        return sleepValue;
    }

    public void setSleepValue(int sleepValue) {
        this.sleepValue = sleepValue;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }

    public int getSleeptarget() {
        return sleeptarget;
    }

    public void setSleeptarget(int sleeptarget) {
        this.sleeptarget = sleeptarget;
    }
}
