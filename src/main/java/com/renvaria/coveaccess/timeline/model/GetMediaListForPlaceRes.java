/*
 * Pairs the HTTP status with a place's media list as parsed from the server's data; the list is
 * stored and returned as given, without copying, and may be null.
 */
package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;
import com.renvaria.covedb.timeline.model.MediaListBean;
import java.util.List;

/**
 * The media the server holds for a place.
 */
public class GetMediaListForPlaceRes extends CoveApiResponseBaseModel {

    private final List<MediaListBean> mediaListBeanList;

    public GetMediaListForPlaceRes(int statusCode, List<MediaListBean> mediaListBeanList) {
        super(statusCode);
        this.mediaListBeanList = mediaListBeanList;
    }

    public List<MediaListBean> getMediaListBeanList() {
        return mediaListBeanList;
    }
}
