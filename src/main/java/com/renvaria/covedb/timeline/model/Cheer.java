/*
 * Mutable holder of four cheer strings; setters store values unchanged, getters return them, and
 * every field is null until set.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;

/**
 * Cheer card data sent by a buddy, embedded in the timelinedata row.
 */
public class Cheer implements Serializable {

    String cheerSenderName;
    String cheertype;
    /**
     * fitnessMessageId is a plain string; nothing here checks that it names an existing message or
     * that it matches cheertype.
     */
    String fitnessMessageId;
    String buddyMessage;

    public String getCheerSenderName() {
        return cheerSenderName;
    }

    public void setCheerSenderName(String cheerSenderName) {
        this.cheerSenderName = cheerSenderName;
    }

    public String getCheertype() {
        return cheertype;
    }

    public void setCheertype(String cheertype) {
        this.cheertype = cheertype;
    }

    public String getFitnessMessageId() {
        return fitnessMessageId;
    }

    public void setFitnessMessageId(String fitnessMessageId) {
        this.fitnessMessageId = fitnessMessageId;
    }

    public String getBuddyMessage() {
        return buddyMessage;
    }

    public void setBuddyMessage(String buddyMessage) {
        this.buddyMessage = buddyMessage;
    }
}
