/*
 * Maps each session kind to its text value, which getSessionType returns.
 */
package com.renvaria.android.runtracking

enum class SessionActivityType(private val textValue: String) {
    RUN("RUN"),
    WALK("WALK");

    fun getSessionType(): String {
        return textValue
    }
}
