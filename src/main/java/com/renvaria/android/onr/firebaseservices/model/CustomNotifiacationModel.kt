package com.renvaria.android.onr.firebaseservices.model

/**
 * A configurable push message: its title and text, an optional picture and the screen a tap
 * opens ("-1" the notification menu, "0" to "6" the app's screens, anything else home).
 */
class CustomNotifiacationModel {
    var title: String? = null
    var message: String? = null
    var mediaUrl: String? = null
    var targetScreen: String? = null
}
