/*
 * Holds one immutable file path string.
 */
package com.renvaria.android.onr.bluetooth.model

class FileExportModel(val filePath: String)
