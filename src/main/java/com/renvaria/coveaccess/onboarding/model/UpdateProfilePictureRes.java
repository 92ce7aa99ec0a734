package com.renvaria.coveaccess.onboarding.model;

import com.renvaria.coveaccess.model.CoveApiResponseBaseModel;

/**
 * Answer of the profile picture upload.
 */
public class UpdateProfilePictureRes extends CoveApiResponseBaseModel {

    public UpdateProfilePictureRes(int statusCode) {
        super(statusCode);
    }
}
