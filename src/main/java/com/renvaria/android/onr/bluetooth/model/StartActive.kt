package com.renvaria.android.onr.bluetooth.model

/**
 * Applicaition internal events
 *
 */
class StartActive//Start Active screen
