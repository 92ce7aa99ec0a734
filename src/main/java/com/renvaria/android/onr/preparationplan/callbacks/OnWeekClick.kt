/*
 * Single callback that carries a tapped week's position; ViewPlanFragment implements it.
 */
package com.renvaria.android.onr.preparationplan.callbacks

interface OnWeekClick {

    fun onWeekClick(position: Int)
}
