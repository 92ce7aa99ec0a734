/*
 * Each method asks CoveApi for the service and headers, starts an asynchronous Retrofit call and
 * hands the answer to the listener through a TimeLineCallback. The anonymous subclass only wraps
 * the status code and the body's data into the matching response model, while TimeLineCallback
 * sends non-success answers and network failures to onError. Update and delete first check for a
 * log id and, when it is missing, report NOT_ON_SERVER without any request. The place media upload
 * builds its parts and callback through MediaUpload instead of TimeLineCallback.
 */
package com.renvaria.coveaccess.timeline;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.mediauplaod.MediaUpload;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadRes;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.model.DeleteTimeLineEnteryRes;
import com.renvaria.coveaccess.timeline.model.FetchTimeLineDataReq;
import com.renvaria.coveaccess.timeline.model.FetchTimeLineDataRes;
import com.renvaria.coveaccess.timeline.model.GetMediaListForPlaceReq;
import com.renvaria.coveaccess.timeline.model.GetMediaListForPlaceRes;
import com.renvaria.coveaccess.timeline.model.MediaUploadWithPlaceIdReq;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInData;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInReq;
import com.renvaria.coveaccess.timeline.model.TimeLineCheckInRes;
import com.renvaria.coveaccess.timeline.model.TimeLineData;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepData;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepReq;
import com.renvaria.coveaccess.timeline.model.TimeLineSleepRes;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsData;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsReq;
import com.renvaria.coveaccess.timeline.model.TimeLineStepsRes;
import com.renvaria.coveaccess.timeline.model.UpdateTimeLineCheckInRes;
import com.renvaria.covedb.timeline.model.MediaListBean;

import java.util.List;

/**
 * The user's timeline on the server: its cards page by page, logging check-in, sleep and steps
 * cards, updating a check-in, deleting a card, and the media of places.
 */
public class TimeLineManager {

    /**
     * Built once and shared by update and delete; the 404 matches a not-found answer even though
     * no request is made.
     */
    private static final CoveApiErrorModel NOT_ON_SERVER = new CoveApiErrorModel("The card is not on the server.", 404);

    public static void getTimeLineDataFromServer(FetchTimeLineDataReq req, CoveApiListener<FetchTimeLineDataRes, CoveApiErrorModel> listener) {
        // Page and page size pass straight through; with page 2 and size 10 the server is asked
        // for the third batch of ten, cards 21 to 30 counting from the newest.
        CoveApi.getService().getTimeLine(CoveApi.getCustomHeaders(), req.getPage(), req.getPageSize())
                .enqueue(new TimeLineCallback<List<TimeLineData>, FetchTimeLineDataRes>(listener) {
                    @Override
                    protected FetchTimeLineDataRes model(int statusCode, List<TimeLineData> data) {
                        // data is the body's list as Gson parsed it and is passed on unchanged, so
                        // it is null when the answer had no data.
                        return new FetchTimeLineDataRes(statusCode, data);
                    }
                });
    }

    public static void logCheckInTimeLineEntry(TimeLineCheckInReq req, CoveApiListener<TimeLineCheckInRes, CoveApiErrorModel> listener) {
        // The check-in data itself is the body, not the request wrapper; on success the listener
        // gets the card as the server returned it.
        CoveApi.getService().logCheckIn(CoveApi.getCustomHeaders(), req.getTimeLineCheckInData())
                .enqueue(new TimeLineCallback<TimeLineCheckInData, TimeLineCheckInRes>(listener) {
                    @Override
                    protected TimeLineCheckInRes model(int statusCode, TimeLineCheckInData data) {
                        return new TimeLineCheckInRes(statusCode, data);
                    }
                });
    }

    /**
     * Updates the check-in of the request's log id; one the server never logged (no log id) is
     * not there to update.
     */
    public static void updateCheckInTimeLineEntry(TimeLineCheckInReq req, CoveApiListener<UpdateTimeLineCheckInRes, CoveApiErrorModel> listener) {
        TimeLineCheckInData checkIn = req.getTimeLineCheckInData();
        // Checked before any network call, so with no log id the listener's onError runs at once
        // on the caller's own thread and nothing is enqueued.
        if (checkIn.getLogId() == null) {
            listener.onError(NOT_ON_SERVER);
            // Without this return the call below would be built with a null id.
            return;
        }
        // The log id picks the card to change, and the whole check-in, log id included, is sent as
        // the new content.
        CoveApi.getService().updateCheckIn(CoveApi.getCustomHeaders(), checkIn.getLogId(), checkIn)
                .enqueue(new TimeLineCallback<TimeLineCheckInData, UpdateTimeLineCheckInRes>(listener) {
                    @Override
                    protected UpdateTimeLineCheckInRes model(int statusCode, TimeLineCheckInData data) {
                        return new UpdateTimeLineCheckInRes(statusCode, data);
                    }
                });
    }

    public static void logSleepTimeLineEntry(TimeLineSleepReq req, CoveApiListener<TimeLineSleepRes, CoveApiErrorModel> listener) {
        // Same path as logging a check-in: the sleep data alone is the body and the server's copy
        // comes back as data.
        CoveApi.getService().logSleep(CoveApi.getCustomHeaders(), req.getTimeLineSleepData())
                .enqueue(new TimeLineCallback<TimeLineSleepData, TimeLineSleepRes>(listener) {
                    @Override
                    protected TimeLineSleepRes model(int statusCode, TimeLineSleepData data) {
                        return new TimeLineSleepRes(statusCode, data);
                    }
                });
    }

    public static void logStepsTimeLineEntry(TimeLineStepsReq req, CoveApiListener<TimeLineStepsRes, CoveApiErrorModel> listener) {
        // Same path again for steps: the steps data is the body, and the answer's data becomes
        // TimeLineStepsRes.
        CoveApi.getService().logSteps(CoveApi.getCustomHeaders(), req.getTimeLineStepsData())
                .enqueue(new TimeLineCallback<TimeLineStepsData, TimeLineStepsRes>(listener) {
                    @Override
                    protected TimeLineStepsRes model(int statusCode, TimeLineStepsData data) {
                        return new TimeLineStepsRes(statusCode, data);
                    }
                });
    }

    /** Deletes the card of that log id; a card the server never logged (no log id) is not there to delete. */
    public static void deleteTimeLineEntry(String logId, CoveApiListener<DeleteTimeLineEnteryRes, CoveApiErrorModel> listener) {
        // Same guard as in the update: a null id ends here with NOT_ON_SERVER and no request.
        if (logId == null) {
            listener.onError(NOT_ON_SERVER);
            return;
        }
        CoveApi.getService().deleteTimeLineEntry(CoveApi.getCustomHeaders(), logId)
                .enqueue(new TimeLineCallback<Object, DeleteTimeLineEnteryRes>(listener) {
                    @Override
                    protected DeleteTimeLineEnteryRes model(int statusCode, Object data) {
                        // Only the status code reaches the listener; whatever the server put in
                        // data is dropped.
                        return new DeleteTimeLineEnteryRes(statusCode);
                    }
                });
    }

    public static void getMediaListForPlace(GetMediaListForPlaceReq req, CoveApiListener<GetMediaListForPlaceRes, CoveApiErrorModel> listener) {
        // A null placeId is passed through to the service as is; no check happens here.
        CoveApi.getService().getMediaListForPlace(CoveApi.getCustomHeaders(), req.getPlaceId())
                .enqueue(new TimeLineCallback<List<MediaListBean>, GetMediaListForPlaceRes>(listener) {
                    @Override
                    protected GetMediaListForPlaceRes model(int statusCode, List<MediaListBean> data) {
                        return new GetMediaListForPlaceRes(statusCode, data);
                    }
                });
    }

    /** Uploads a picture as media of the request's place. */
    public static void uploadMediaFileWithPlaceId(MediaUploadWithPlaceIdReq req, CoveApiListener<MediaUploadRes, CoveApiErrorModel> listener) {
        // The place id goes as its own argument next to the media class and file parts, and
        // MediaUpload's callback, not TimeLineCallback, reports success or failure to the
        // listener.
        CoveApi.getService().uploadPlaceMedia(CoveApi.getCustomHeaders(), req.getPlaceId(),
                MediaUpload.mediaClassPart(req), MediaUpload.filePart(req)).enqueue(MediaUpload.callback(listener));
    }
}
