package com.renvaria.android.onr.firebaseservices.model

/**
 * A fitness buddy's cheer as a push message carries it.
 */
class FitnessCMCheerCloverMessage {
    var type: String? = null
    var fitnessMessageId: String? = null
    var senderUserName: String? = null
    var message: String? = null
}
