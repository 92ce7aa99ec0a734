/*
 * Holds a single mutable string value in the batarry property.
 */
package com.renvaria.android.onr.bluetooth.model

class BaterryModel(var batarry: String)
