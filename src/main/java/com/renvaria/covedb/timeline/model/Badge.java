/*
 * Plain mutable holder of four badge strings; each setter stores its argument unchanged and each
 * getter returns it, so every field is null until set.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;

/**
 * Badge card data, embedded in the timelinedata row.
 */
public class Badge implements Serializable {

    /**
     * Fields are package-private, so classes in the same package can read or write them without
     * going through the setters.
     */
    String badgeType;
    String badgeTitle;
    String badgeDesc;
    String badgeUrl;

    public String getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(String badgeType) {
        this.badgeType = badgeType;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public String getBadgeDesc() {
        return badgeDesc;
    }

    public void setBadgeDesc(String badgeDesc) {
        this.badgeDesc = badgeDesc;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }
}
