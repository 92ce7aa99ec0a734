/*
 * Pairs a picture File with its MediaClassType for MediaUpload, which sends the enum's name and
 * the file as two multipart parts.
 */
package com.renvaria.coveaccess.mediauplaod.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

import java.io.File;

/**
 * A file to upload, with its media class.
 */
public class MediaUploadReq extends CoveApiRequestBaseModel {

    private final MediaClassType mediaClassType;
    private final File file;

    /**
     * Nothing is checked here, yet MediaUpload calls methods on both values, so neither may be
     * null.
     */
    public MediaUploadReq(MediaClassType mediaClassType, File file) {
        this.mediaClassType = mediaClassType;
        this.file = file;
    }

    public MediaClassType getMediaClassType() {
        return mediaClassType;
    }

    public File getFile() {
        return file;
    }
}
