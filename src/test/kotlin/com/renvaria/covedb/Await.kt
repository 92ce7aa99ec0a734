package com.renvaria.covedb

import android.arch.lifecycle.LiveData
import testsupport.StandIn

/**
 * Observes forever and runs the main looper until a delivered value meets the condition (Room
 * computes LiveData on its disk thread and posts the value to the main looper).
 */
fun <T> LiveData<T>.await(condition: (T?) -> Boolean): T? {
    var last: T? = null
    var delivered = false
    observeForever { last = it; delivered = true }
    StandIn.awaitMain { delivered && condition(last) }
    return last
}
