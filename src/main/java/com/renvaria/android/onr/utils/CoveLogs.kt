package com.renvaria.android.onr.utils

import android.util.Log

/**
 * The app's logger: debug and error lines under a tag.
 */
object CoveLogs {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
