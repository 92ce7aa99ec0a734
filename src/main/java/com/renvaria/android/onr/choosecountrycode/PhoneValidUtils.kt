/*
 * Normalizes phone numbers into a plus-prefixed international form with libphonenumber, and looks
 * up country data from string-array resources keyed by ISD code. getParsedMobileNumber maps an ISD
 * code to ISO region codes through retrieveCountryCodesFromIsd, then hands them to the list
 * overload of verifyPhoneNumber, which tries the number against each region. The other
 * verifyPhoneNumber overload guesses the region from the SIM or network instead. The ISO-code
 * array is cached in isdCountryInfo on first use and shared by the two ISD lookups, while the
 * other helpers read resources on each call or load flag images from assets.
 */
package com.renvaria.android.onr.choosecountrycode

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import com.renvaria.android.onr.R
import com.renvaria.android.onr.choosecountrycode.models.CountryCodeModel
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.renvaria.utils.utility.phonevaildation.model.PhoneNoValidationState

object PhoneValidUtils {
    private val TAG = PhoneValidUtils::class.java.simpleName
    private val INDIA_REGION = "IN"

    /**
     * Every failure becomes PhoneNumberParseException with INVALID_PHONE_NO, because the catch
     * rewraps anything thrown inside. That covers an empty argument, an ISD code with no region,
     * and a number that is valid in none of the regions.
     */
    @Throws(PhoneNumberParseException::class)
    fun getParsedMobileNumber(context: Context, isdCode: String, mobileNumber: String): String {
        if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(isdCode)) {
            throw PhoneNumberParseException(PhoneNoValidationState.INVALID_PHONE_NO)
        }
        val countries = retrieveCountryCodesFromIsd(context, isdCode)
        try {
            return verifyPhoneNumber(countries, isdCode, mobileNumber) ?: throw PhoneNumberParseException(PhoneNoValidationState.INVALID_PHONE_NO)
        } catch (e: Exception) {
            throw PhoneNumberParseException(PhoneNoValidationState.INVALID_PHONE_NO)
        }

    }


    /**
     * Parses mobileNo as a national number in each region in turn. A parse error for one region is
     * only printed, and the loop moves on to the next. An empty region list leaves valid false, so
     * the call throws.
     */
    @Throws(PhoneNumberParseException::class)
    fun verifyPhoneNumber(countryCodes: ArrayList<String>, countryISD: String, mobileNo: String): String {

        var valid = false
        var number: Phonenumber.PhoneNumber? = null
        var countryCodeAppendedNumber = removeWhiteSpace(countryISD) + removeWhiteSpace(mobileNo)

        val phoneUtil = PhoneNumberUtil.getInstance()
        for (curCountry in countryCodes) {
            try {
                number = phoneUtil.parse(mobileNo, curCountry)
                // Each country where the number parses and is valid overwrites the result, so when
                // several regions share the ISD code the last one in list order wins; the input
                // ISD prefix is used only if none does.
                if (phoneUtil.isValidNumber(number)) {
                    countryCodeAppendedNumber = "+${number.countryCode}${number.nationalNumber}"
                    valid = true
                    Log.d(TAG, "Phone number validated for country: $curCountry")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (!valid) {
            Log.d(TAG, "None of the numbers/country combo returned valid phone number")
            throw PhoneNumberParseException(PhoneNoValidationState.INVALID_PHONE_NO)
        }

        return countryCodeAppendedNumber
    }

    /**
     * Drops every run of regex whitespace, then trims any leading or trailing characters at or
     * below the space code, such as other control characters. For example, " 98 76\t5 " becomes
     * "98765".
     */
    fun removeWhiteSpace(inputString: String): String {
        val input = inputString.replace("\\s+".toRegex(), "")
        return input.trim { it <= ' ' }
    }

    fun retrieveCountryNamesFromIsd(context: Context, isdCode: String): ArrayList<String> {
        val countryNames = ArrayList<String>()
        val res = context.resources
        // Shares this cache with retrieveCountryCodesFromIsd, so whichever method runs first loads
        // the array and later calls reuse it.
        if (isdCountryInfo == null) {
            isdCountryInfo = context.resources.getStringArray(R.array.country_isd_iso_code)
        }

        (0 ..isdCountryInfo!!.size - 1).forEach {index ->
            if (isdCode == ISDFormatUtils.getIsdCode(isdCountryInfo!![index])) {
                // Matching entries are added in resource order, so an ISD code shared by several
                // countries yields several names.
                countryNames.add(ISDFormatUtils.getCountryFullName(
                    isdCountryInfo!![index]
                ))
            }
        }

        return countryNames
    }

    fun retrieveCountryUNNamesFromIsd(context: Context, isdCode: String): ArrayList<String> {
        val arrayUnCodes = ArrayList<String>()
        // Unlike country_isd_iso_code, this array is read from resources on every call and is not
        // cached.
        val unCodes = context.resources.getStringArray(R.array.country_isd_un_code)
        // ISD code 1 short-circuits to the single code derived from the fixed "1,USA" entry, so
        // other ISD-1 entries in the resource are never returned.
        if (isdCode == "1") {
            arrayUnCodes.add(ISDFormatUtils.getThreeCharUNCode("1,USA"))

        } else {
            unCodes.indices.forEach { index ->
                if (isdCode == ISDFormatUtils.getIsdCode(unCodes[index])) {
                    arrayUnCodes.add(ISDFormatUtils.getThreeCharUNCode(unCodes[index]))
                }
            }
        }
        return arrayUnCodes
    }

    /**
     * Filled lazily from country_isd_iso_code and never reset, so it keeps the first caller's
     * resource values for as long as this object lives.
     */
    private var isdCountryInfo: Array<String>? = null
    fun retrieveCountryCodesFromIsd(context: Context, isdCode: String): ArrayList<String> {
        val countryCodes = ArrayList<String>()
        val res = context.resources
        if (isdCountryInfo == null) {
            isdCountryInfo = res.getStringArray(R.array.country_isd_iso_code)
        }

        // The returned codes follow resource order, which decides which region wins in
        // verifyPhoneNumber when the number is valid in several.
        isdCountryInfo!!.indices.forEach { index ->
            if (isdCode == ISDFormatUtils.getIsdCode(isdCountryInfo!![index])) {
                countryCodes.add(ISDFormatUtils.getTwoCharISOCode(
                    isdCountryInfo!![index]
                ))
            }
        }

        return countryCodes
    }

    /**
     * Reads the ISO-code array afresh instead of through isdCountryInfo. It makes one model per
     * entry in resource order and keeps repeated ISD codes.
     */
    fun getCodeModelArrayList(context: Context): ArrayList<CountryCodeModel> {

        val countryCodeModelArrayList = ArrayList<CountryCodeModel>()
        val countryCodesArrays = context.resources.getStringArray(R.array.country_isd_iso_code)

        (0 .. countryCodesArrays.size - 1).forEach {
            val isdCode = ISDFormatUtils.getIsdCode(countryCodesArrays[it])
            val code = ISDFormatUtils.getTwoCharISOCode(countryCodesArrays[it])

            countryCodeModelArrayList.add(CountryCodeModel(isdCode, code))
        }
        return countryCodeModelArrayList

    }

    fun retriveCountryFlag(context: Context, countryCode: String): Drawable? {
        val res = context.resources
        var id: Int = 0
        try {
            id = res.getIdentifier(countryCode, "drawable", context.packageName)
        } catch (e: Resources.NotFoundException) {
            return ColorDrawable(Color.BLACK)
        }
        // Starts as a black placeholder so that a missing or unreadable asset still returns a
        // drawable. A successful open replaces it with whatever createFromStream returns.
        var d: Drawable? = ColorDrawable(Color.BLACK)
        try {
            context.assets.open("flags/$countryCode.png").use { ims ->
                d = Drawable.createFromStream(ims, null)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return d
    }

    /**
     * Unlike the list overload, this returns null instead of throwing, and it takes the region
     * from the device rather than from an ISD code.
     */
    fun verifyPhoneNumber(context: Context, mobileNo: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            // When getUserCountry gives a null region, libphonenumber accepts only input that
            // starts with a plus. Otherwise parse throws and the method returns null.
            val number = phoneUtil.parse(removeSpecialCharsFromPhoneNumber(mobileNo), getUserCountry(context))
            // Result looks like "+919876543210" for countryCode 91 and nationalNumber 9876543210;
            // any leading zero of the national number is not kept. A number that parses but is
            // not valid gives null.
            return if (phoneUtil.isValidNumber(number)) "+${number.countryCode}${number.nationalNumber}" else null
        } catch (e: NumberParseException) {
            Log.d(TAG, "Number parse exception for $mobileNo")
            Log.d(TAG, e.toString())
            return null
        }
    }

    /**
     * Prefers the SIM's ISO country, then the network's, accepting only two-letter values and
     * upper-casing them to match region codes. Anything else, including a thrown exception, yields
     * null.
     */
    private fun getUserCountry(context: Context): String? {
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountry = tm.getSimCountryIso()
            if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                return simCountry.toUpperCase()
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA devices
                val networkCountry = tm.getNetworkCountryIso()
                if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                    return networkCountry.toUpperCase()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Exception getting country code")
        }

        return null
    }

    /**
     * Keeps only digits, plus a single leading plus if the cleaned input started with one. For
     * example, "+91 (98) 765-43210" gives "+919876543210", "0091-98" gives "009198" and "12+34"
     * gives "1234".
     */
    private fun removeSpecialCharsFromPhoneNumber(mobileNumber: String): String {
        val input = mobileNumber.replace("[^\\d+]".toRegex(), "")
        val startsWithPlus = input.trim { it <= ' ' }.startsWith("+")
        var number = mobileNumber.replace("[^\\d]".toRegex(), "")
        if (startsWithPlus) number = "+$number"
        return number
    }
}
