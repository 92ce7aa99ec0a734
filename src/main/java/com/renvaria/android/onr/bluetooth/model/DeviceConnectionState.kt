/*
 * Wraps a single immutable ConnectionStatus value in its own object type.
 */
package com.renvaria.android.onr.bluetooth.model

class DeviceConnectionState(val connectionStatus: ConnectionStatus)
