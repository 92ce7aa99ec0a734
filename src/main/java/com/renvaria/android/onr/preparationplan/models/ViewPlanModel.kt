/*
 * Plain mutable holder; reading the lateinit title before assigning it throws.
 */
package com.renvaria.android.onr.preparationplan.models

class ViewPlanModel {
    lateinit var title:String
    var weekNumber:Int=0
    var weekProgress:Int=0
    var distance:Int =0

}
