/*
 * Plain mutable holder; weekName and action are lateinit and throw if read before being set.
 */
package com.renvaria.android.onr.preparationplan.models

class WeekDetailsModel {
    lateinit var weekName:String
    var weekProgress:Int=0
    var distance:Int =0
    lateinit var action:String
}
