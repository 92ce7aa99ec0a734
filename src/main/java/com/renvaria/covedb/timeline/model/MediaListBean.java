/*
 * Mutable holder of one media item: an id, a class string, a file URL and an int priorityX, stored
 * and returned unchanged by the accessors.
 */
package com.renvaria.covedb.timeline.model;

import java.io.Serializable;

/**
 * One photo of a check-in, kept in the timelinedata row as part of a JSON list.
 */
public class MediaListBean implements Serializable {

    String mediaId;
    String mediaClass;
    String fileUrl;
    /**
     * priorityX is a primitive int, so an item whose value was never set reads as 0, not null.
     */
    int priorityX;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaClass() {
        return mediaClass;
    }

    public void setMediaClass(String mediaClass) {
        this.mediaClass = mediaClass;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getPriorityX() {
        return priorityX;
    }

    public void setPriorityX(int priorityX) {
        this.priorityX = priorityX;
    }
}
