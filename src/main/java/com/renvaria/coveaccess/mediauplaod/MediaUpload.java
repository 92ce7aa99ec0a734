package com.renvaria.coveaccess.mediauplaod;

import com.renvaria.coveaccess.CoveApi;
import com.renvaria.coveaccess.CoveApiListener;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadReq;
import com.renvaria.coveaccess.mediauplaod.model.MediaUploadRes;
import com.renvaria.coveaccess.model.CoveApiErrorModel;
import com.renvaria.coveaccess.timeline.TimeLineCallback;
import com.renvaria.covedb.timeline.model.MediaListBean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads pictures to the server, which keeps them and answers where they can be read.
 */
public class MediaUpload {

    public static void uploadMediaFile(MediaUploadReq req, CoveApiListener<MediaUploadRes, CoveApiErrorModel> listener) {
        CoveApi.getService().uploadMedia(CoveApi.getCustomHeaders(), mediaClassPart(req), filePart(req))
                .enqueue(callback(listener));
    }

    /** The media class part of an upload. */
    public static RequestBody mediaClassPart(MediaUploadReq req) {
        return RequestBody.create(MediaType.parse("text/plain"), req.getMediaClassType().name());
    }

    /** The file part of an upload, typed by its name's extension. */
    public static MultipartBody.Part filePart(MediaUploadReq req) {
        String name = req.getFile().getName();
        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse(type), req.getFile()));
    }

    /** Hands the kept file's media item to the listener. */
    public static TimeLineCallback<MediaListBean, MediaUploadRes> callback(CoveApiListener<MediaUploadRes, CoveApiErrorModel> listener) {
        return new TimeLineCallback<MediaListBean, MediaUploadRes>(listener) {
            @Override
            protected MediaUploadRes model(int statusCode, MediaListBean data) {
                return new MediaUploadRes(statusCode, data);
            }
        };
    }
}
