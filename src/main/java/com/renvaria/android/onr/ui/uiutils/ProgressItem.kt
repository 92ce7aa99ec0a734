package com.renvaria.android.onr.ui.uiutils

/**
 * One coloured segment of a CustomSeekBar: its colour (a colour resource id) and its share of the
 * bar's length, in percent.
 */
class ProgressItem {
    var color: Int = 0
    var progressItemPercentage: Float = 0f
}
