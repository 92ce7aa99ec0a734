package com.renvaria.android.onr.choosecountrycode

/**
 * Reads the rows of the country tables: country_isd_iso_code rows are "isd,ISO,Name" (for example
 * "91,IN,India") and country_isd_un_code rows are "isd,UN" (for example "91,IND").
 */
object ISDFormatUtils {

    fun getIsdCode(row: String): String = field(row, 0)

    fun getTwoCharISOCode(row: String): String = field(row, 1)

    fun getCountryFullName(row: String): String = field(row, 2)

    fun getThreeCharUNCode(row: String): String = field(row, 1)

    private fun field(row: String, index: Int): String = row.split(",").getOrElse(index) { "" }.trim()
}
