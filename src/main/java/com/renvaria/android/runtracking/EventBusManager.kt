/*
 * Holds one shared main-thread EventBus, reached through the companion's instance.
 */
package com.renvaria.android.runtracking

import com.squareup.otto.Bus

class EventBusManager {

    val eventBus: Bus

    init {
        eventBus = EventBus()
    }

    companion object {
        @JvmStatic
        val instance = EventBusManager()
    }

}
