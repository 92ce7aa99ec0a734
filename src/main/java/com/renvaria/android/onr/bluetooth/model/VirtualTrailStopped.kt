/*
 * Declares an empty class with no state, carrying meaning only through its type.
 */
package com.renvaria.android.onr.bluetooth.model

class VirtualTrailStopped
