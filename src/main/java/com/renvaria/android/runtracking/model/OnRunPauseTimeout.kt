/*
 * Has no fields or behavior; instances are told apart only by type.
 */
package com.renvaria.android.runtracking.model

class OnRunPauseTimeout()
