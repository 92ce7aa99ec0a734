/*
 * Enumerates exactly two connection states: CONNECTED and DISCONNECTED.
 */
package com.renvaria.android.onr.bluetooth.model

enum class ConnectionStatus { CONNECTED, DISCONNECTED }
