/*
 * Derives calorie and distance strings from a step-count string, where each getter recomputes its
 * value and stores it in a backing field on every call.
 */
package com.renvaria.android.onr.bluetooth.model

class PedometerData(steps: String) {
    var steps: String
    internal lateinit var Calories: String
    internal lateinit var mdistance: String

    init {
        this.steps = steps
    }

    fun getCalories(): String {
        try {
            // For steps "1000": 570 × 110 ÷ 160934.4 ÷ 2.24655519 × 100 ≈ 17.34, which the next
            // step rounds to "17".
            Calories = (steps.toInt() * 0.57 * 110.00000000000001 / 160934.4 / 2.24655519 * 100).toString() + ""
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        Calories = String.format("%.0f", Calories.toFloat())
        return Calories
    }

    fun getMdistance(): String {
        val user_height = 68.145.toInt()
        try {
            // The arithmetic is integer, so it truncates: 68 × 1000 / 100 = 680, then ÷1000 gives
            // 0.68, formatted as "0.7"; a single step gives 0.
            mdistance = (user_height * steps.toInt() / 100).toString() + ""
            mdistance = ((mdistance.toFloat() / 1000).toString() + "")
            mdistance = String.format("%.1f", mdistance.toFloat())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return mdistance
    }
}
