/*
 * Carries no data; only its class type distinguishes this object.
 */
package com.renvaria.android.runtracking.model

class OnDeviceConnected()
