package com.renvaria.android.onr.event

/**
 * Posted on the event bus when the user picks a new value in one of the picker dialogs; name says
 * which value it is, and value is the picked text.
 */
class InfoUpdateEvent(val name: UpdateType, val value: String) {

    enum class UpdateType {
        HEIGHT, WEIGHT, STRIDE_LENGTH, STEP_GOAL, DISTANCE, DURATION
    }
}
