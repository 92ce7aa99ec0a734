/*
 * Wraps an Otto bus so that every event is delivered on the main thread. Posts made on the main
 * looper go straight through, and posts from any other thread are queued on a handler bound to the
 * main looper.
 */
package com.renvaria.android.runtracking

import android.os.Handler
import android.os.Looper

import com.squareup.otto.Bus

/**
 * This event bus sends a message to all the registered objects of the
 * application.
 *
 */
class EventBus : Bus() {

    private val mHandler: Handler

    init {
        mHandler = Handler(Looper.getMainLooper())
    }

    /*
        * Events are always delivered on the main thread; posts from other
        * threads are handed over to the main looper.
        */
    override fun post(event: Any) {
        try {
            val current = Looper.myLooper()
            if (current == Looper.getMainLooper()) {
                super.post(event)
            } else {
                mHandler.post(object : Runnable {
                    override fun run() {
                        // The labelled super is needed because, inside the anonymous Runnable, a
                        // plain super would not reach the bus's post method.
                        super@EventBus.post(event)
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
