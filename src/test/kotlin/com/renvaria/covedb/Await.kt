package com.renvaria.covedb

import android.arch.lifecycle.LiveData
import testsupport.StandIn

/**
 * Observes forever and runs the main looper until a delivered value meets the condition (Room
 * computes LiveData on its disk thread and posts the value to the main looper).
 */
fun <T> LiveData<T>.await(condition: (T?) -> Boolean): T? {
    var delivered = false
    observeForever { delivered = true }
    // Reading value keeps this LiveData reachable while waiting: Room's invalidation tracker holds
    // it weakly, so a collected one would stop taking new values.
    StandIn.awaitMain { delivered && condition(value) }
    return value
}
