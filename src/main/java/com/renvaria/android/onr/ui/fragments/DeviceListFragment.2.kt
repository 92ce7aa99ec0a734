/*
 * Declares a private file-level key string for a device list.
 */
package com.renvaria.android.onr.ui.fragments

private const val DEVICE_LIST = "device_list"
