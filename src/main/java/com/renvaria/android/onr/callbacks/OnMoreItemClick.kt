package com.renvaria.android.onr.callbacks

/**
 * Callback carrying the position of the row tapped in the more menu.
 */
interface OnMoreItemClick {

    fun onItemClick(position: Int)
}
