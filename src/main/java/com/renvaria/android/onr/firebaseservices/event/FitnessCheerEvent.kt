package com.renvaria.android.onr.firebaseservices.event

/**
 * Posted on the app's bus when a fitness buddy's cheer arrives.
 */
class FitnessCheerEvent {
    var sender: String = ""
    var type: String = ""
    var fitnessMessagedId: String = ""
    var fullMessage: String = ""
    var timeStamp: Long = 0
}
