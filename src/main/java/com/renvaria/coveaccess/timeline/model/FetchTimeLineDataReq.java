package com.renvaria.coveaccess.timeline.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

/**
 * Asks for one page of the user's timeline: page 0 is the newest pageSize cards, page 1 the next
 * ones, and so on.
 */
public class FetchTimeLineDataReq extends CoveApiRequestBaseModel {

    private final int page;
    private final int pageSize;

    public FetchTimeLineDataReq(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
