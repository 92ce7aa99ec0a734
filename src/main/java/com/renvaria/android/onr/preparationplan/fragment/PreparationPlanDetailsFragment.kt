package com.renvaria.android.onr.preparationplan.fragment

/**
 * Bundle key for the fragment's serialized payload.
 */
private const val DATA = "data"
