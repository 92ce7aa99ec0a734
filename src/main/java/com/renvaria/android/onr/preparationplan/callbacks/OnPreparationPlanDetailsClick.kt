/*
 * Single callback that carries a tapped plan row's position to whoever implements it.
 */
package com.renvaria.android.onr.preparationplan.callbacks

interface OnPreparationPlanDetailsClick {
    fun onPreparationPlanDetailsClick(position: Int)
}
