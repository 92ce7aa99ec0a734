package com.renvaria.android.onr.preparationplan.fragment

/**
 * Bundle key for the serialized plan response passed in fragment arguments.
 */
private const val DATA = "data"
