package com.renvaria.android.onr.event

/**
 * A memberless class, so an instance carries nothing but its type.
 */
class FitnessDataDownloadCompleted
