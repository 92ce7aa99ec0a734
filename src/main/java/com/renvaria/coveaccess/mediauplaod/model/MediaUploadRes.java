/*
 * Carries the HTTP status code through CoveApiResponseBaseModel, and the MediaListBean parsed from
 * the server's answer to an upload.
 */
package com.renvaria.coveaccess.mediauplaod.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.renvaria.covedb.timeline.model.MediaListBean;

/**
 * The uploaded file as the server keeps it.
 */
public class MediaUploadRes extends CoveApiResponseBaseModel {

    private final MediaListBean mediaListBean;

    /**
     * MediaUpload's callback builds it from the status code and data it received.
     */
    public MediaUploadRes(int statusCode, MediaListBean mediaListBean) {
        super(statusCode);
        this.mediaListBean = mediaListBean;
    }

    public MediaListBean getMediaListBean() {
        return mediaListBean;
    }
}
