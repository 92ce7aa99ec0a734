/*
 * Declares a single callback that receives an Int target for a day tap.
 */
package com.renvaria.android.onr.preparationplan.callbacks

interface OnDayNumberClick {
    fun onDayClick(target: Int)
}
