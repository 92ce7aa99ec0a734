/*
 * Carries one immutable flag telling whether logging is enabled.
 */
package com.renvaria.android.onr.bluetooth.model

class EcgLogCtrl (val isLoggingEnabled: Boolean)
