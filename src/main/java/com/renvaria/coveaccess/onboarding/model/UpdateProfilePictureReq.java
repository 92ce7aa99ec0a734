package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiRequestBaseModel;

import java.io.File;

/**
 * The signed-in account's new profile picture, as a JPEG file.
 */
public class UpdateProfilePictureReq extends CoveApiRequestBaseModel {

    private final File picture;

    public UpdateProfilePictureReq(File picture) {
        this.picture = picture;
    }

    public File getPicture() {
        return picture;
    }
}
