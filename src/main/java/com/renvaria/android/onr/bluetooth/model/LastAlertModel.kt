package com.renvaria.android.onr.bluetooth.model

/**
 * @Description:Last Alert Response
 */
class LastAlertModel(time: String, val heartRateValue: String) {
    var date: String? = null

    // Raw "HH:mm" value, read back as a 12-hour string with an am/pm suffix
    val time: String = time
        get() {
            var formattedTime = ""
            val mTime = field.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // Input must hold at least two colon-separated parts; otherwise indexing or parsing
            // throws.
            val hourOfDay = Integer.parseInt(mTime[0])
            val minute = Integer.parseInt(mTime[1])
            // Hour 0 is shown as 12; other hours below 10 are padded to two digits, so "07" and "7"
            // both become "07".
            formattedTime = if (hourOfDay == 0) {
                formattedTime + "12"
            } else if (hourOfDay < 10) {
                formattedTime + "0" + hourOfDay
            } else if (hourOfDay > 12) {
                // Example: 15 gives 3, padded to "03"; hour 12 falls through unchanged.
                val hour = hourOfDay - 12
                if (hour < 10) {
                    "${formattedTime}0$hour"
                } else {
                    formattedTime + "" + (hour)
                }
            } else {
                formattedTime + "" + (hourOfDay)
            }
            formattedTime += if (Integer.parseInt(mTime[1]) < 10) {
                ":0" + minute
            } else {
                ":" + mTime[1]
            }
            // Hours from 12 upward count as pm; hour 0 is labelled "12 am".
            formattedTime += if (hourOfDay >= 12) {
                " pm"
            } else {
                " am"
            }
            return formattedTime
        }

    override fun toString(): String {
        return "LastAlertModel{" +
                "time1='" + time + '\''.toString() +
                ", heartRateValue='" + heartRateValue + '\''.toString() +
                '}'.toString()
    }
}
