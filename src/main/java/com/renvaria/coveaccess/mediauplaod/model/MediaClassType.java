package com.renvaria.coveaccess.mediauplaod.model;

/**
 * What an uploaded picture is: a photo of a place from the map, or the user's own photo of a
 * check-in. The name is sent as the media class.
 */
public enum MediaClassType {
    MAP_GEOPLACE_PHOTO,
    TML_CHECKIN_USER_PHOTO
}
