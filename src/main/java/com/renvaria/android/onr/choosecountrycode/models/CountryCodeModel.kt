/*
 * Holds a mutable, nullable ISO code paired with a country code string.
 */
package com.renvaria.android.onr.choosecountrycode.models

class CountryCodeModel(var isoCode: String?, var countryCode: String?) {
}
