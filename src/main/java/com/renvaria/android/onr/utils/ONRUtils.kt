/*
 * Collects stateless helpers for unit conversion, date arithmetic, step and heart-rate estimates,
 * device status checks (network, Bluetooth, location, GPS), circular image cropping and byte
 * encoding. Most methods are independent and read only their arguments and the clock. The shared
 * state is the GPS flag and the location manager: isGPSEnabled writes both, setGpsStatus
 * overwrites the flag, and getGpsStatus returns whichever write came last. The step helpers read
 * stride length and weight from the global preference object each time they are called.
 * getDefaultHRThreshold is built on getMaxHr.
 */
package com.renvaria.android.onr.utils

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import com.renvaria.android.onr.coveLogs
import com.renvaria.android.onr.firebaseanalytics.FirebaseAnalyticsClient
import com.renvaria.android.onr.firebaseanalytics.FirebaseLog
import com.renvaria.android.onr.preference
import com.renvaria.leaderboard.services.LeaderBoardApiIntentService

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

object ONRUtils {

    /**
     * Multiplier from kilograms to pounds; shared by getWeightInPounds and getCaloriesFromSteps.
     */
    private val KG_TO_POUND_SCALE = 2.20462

    /**
     * Written on each isGPSEnabled call; null until the first call.
     */
    var locationManager: LocationManager? = null
    /**
     * Cached GPS result; false until isGPSEnabled or setGpsStatus sets it.
     */
    private var GpsStatus: Boolean = false

    fun isEmpty(string: String?): Boolean {
        return string == null || string.length == 0
    }

    fun isEmpty(list: List<*>?): Boolean {
        // Treats null the same as an empty list.
        return list == null || list.size <= 0

    }

    fun showShortToast(context: Context, message: String) {
        // Empty messages are skipped, so no blank toast is shown.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showLongToast(context: Context, message: String) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    fun setHtmlText(textView: TextView, htmlText: String) {
        textView.text = Html.fromHtml(htmlText)
    }

    /**
     * Returns an empty string for empty or non-numeric input, rather than throwing.
     */
    fun getWeightInPounds(weightInKg: String): String {
        if (TextUtils.isEmpty(weightInKg)) {
            return ""
        }

        // Keeps at most one decimal digit, so "70" gives 70 × 2.20462 = 154.3234, shown as
        // "154.3".
        val decimalFormatter = DecimalFormat("###.#")
        try {
            return decimalFormatter.format(weightInKg.toDouble() * KG_TO_POUND_SCALE)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }

        return ""
    }

    fun fetchBadgesInBackground(context: Context) {
        // The thread only starts the leaderboard service; the fetching work itself runs in that
        // service.
        val thread = Thread {
            val leaderboardApiIntent = Intent(context, LeaderBoardApiIntentService::class.java)
            context.startService(leaderboardApiIntent)
        }
        thread.start()

    }

    fun logFirebaseAnalyticEvent(firebaseLog: FirebaseLog) {
        // Any failure in analytics logging is swallowed and logged, so callers never see an
        // exception.
        try {
            FirebaseAnalyticsClient.instance.logFirebaseEvent(firebaseLog)
        } catch (exception: Exception) {
            Log.d("Firebase", "Firebase analytics failed")
        }

    }

    fun convertDpToPx(context: Context, dp: Int): Int {
        val r = context.resources
        // Scales by densityDpi against the 160 dpi baseline, so 16 dp at 480 dpi gives 16 × 3 = 48
        // px.
        return Math.round(dp * (r.displayMetrics.densityDpi / 160f))
    }

    /**
     * Returns a square with the side equal to the shorter edge, keeping only the pixels inside an
     * inscribed circle; returns null if creation fails.
     */
    fun getCircleBitmap(bitmap: Bitmap): Bitmap? {
        var output: Bitmap? = null
        try {


            // A 300×200 source gives a 200×200 output.
            if (bitmap.width > bitmap.height) {

                output = Bitmap.createBitmap(bitmap.height, bitmap.height, Bitmap.Config.ARGB_8888)
            } else {
                output = Bitmap.createBitmap(bitmap.width, bitmap.width
                    , Bitmap.Config.ARGB_8888)
            }

            val canvas = Canvas(output!!)

            val paint = Paint()
            // The source rect covers the whole bitmap, but the square canvas clips it, so only the
            // top-left square region is kept.
            val rect = Rect(0, 0, bitmap.width, bitmap.height)
            val roundPx: Float

            if (bitmap.width > bitmap.height) {

                // Integer division: an odd side of 201 gives radius 100.
                roundPx = (bitmap.height / 2).toFloat()
            } else {

                roundPx = (bitmap.width / 2).toFloat()
            }

            paint.isAntiAlias = true
            canvas.drawARGB(0, 0, 0, 0)
            paint.color = -0xbdbdbe

            canvas.drawCircle(roundPx, roundPx, roundPx, paint)

            // SRC_IN keeps bitmap pixels only where the circle was drawn, so the corners stay
            // transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(bitmap, rect, rect, paint)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return output
    }

    fun isValidEmail(email: String): Boolean {
        val EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"

        val pattern: Pattern
        val matcher: Matcher
        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE)
        matcher = pattern.matcher(email)
        return matcher.matches()
    }


    fun currentDayString(): String {
        var currentDate = ""
        val cal = Calendar.getInstance()

        val mYear = String.format("%04d", cal.get(Calendar.YEAR))
        // Calendar.MONTH is zero-based, hence the +1.
        val mMonth = String.format("%02d", cal.get(Calendar.MONTH) + 1)
        val mDay = String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))

        // Gives zero-padded yyyy-MM-dd in the device's default time zone.
        currentDate = "$mYear-$mMonth-$mDay"

        return currentDate
    }

    fun isNetConnected(context: Context): Boolean {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        // Needs an active network that is both available and connected; no active network gives
        // false.
        val isConnected = activeNetwork != null && activeNetwork
            .isAvailable && activeNetwork.isConnected
        return isConnected
    }

    /**
     * Takes 70% of getMaxHr: age 30 gives 186, then 130.2, truncated to 130.
     */
    fun getDefaultHRThreshold(age: Int) = (0.7 * getMaxHr(age)).toInt()

    fun findDateDifference(dt1: Date, dt2: Date): Int {
        val diff = dt2.time - dt1.time

        var diffSeconds = diff / 1000 % 60
        var diffMinutes = diff / (60 * 1000) % 60
        var diffHours = diff / (60 * 60 * 1000)
        // Whole days, truncated toward zero: 36 hours gives 1, and dt2 before dt1 gives a negative
        // count.
        var diffDays = (dt2.time - dt1.time) / (24 * 60 * 60 * 1000)

        return diffDays.toInt()
    }


    fun getPreviousDateBy(days: Int): Date {
        val calendar = Calendar.getInstance()
        // Keeps the current time of day and moves only the date back.
        calendar.add(Calendar.DATE, -days)
        return calendar.time
    }

    /**
     * Expects an even-length hex string; each pair becomes one byte, so "1A" gives 26.
     */
    fun hexStringToByteArray(s: String): ByteArray {
        val len = s.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            data[i / 2] = ((Character.digit(s[i], 16) shl 4)
                    + Character.digit(s[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    fun getCRC(byteArray: ByteArray): Byte {
        var crc: Byte
        var value = 0
        for (b in byteArray) {
            // Bytes are signed, so 0xFF adds -1. The bytes 0x01, 0x02, 0xFF sum to 2.
            value += b.toInt()
        }
        // Keeps the low 8 bits of the sum, so any overflow wraps.
        crc = (0xff and value).toByte()
        coveLogs.d("crc :", crc.toString() + "")
        return crc
    }

    fun convertTimeStampToServerDateFormat(timeStamp: Long): String {
        val date = Date()
        date.time = timeStamp
        // No zone is written; the time is in the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return simpleDateFormat.format(date)
    }

    fun getDistanceFromSteps(steps: String): String {
        var distance = ""
        try {
            var stepInt = steps.toInt()
            // Multiplies stride by steps and divides by 100, then by 1000. Stride 70 with 1000
            // steps gives 700, then 0.7, shown as "0.70".
            distance = (((preference.userStrideLenght.toFloat() * stepInt)) / 100).toString()
            distance = (distance.toFloat() / 1000).toString()
            distance = String.format("%.2f", distance.toFloat())
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return distance
    }

    fun getCaloriesFromSteps(step: String): String {
        // Not guarded: non-numeric input throws NumberFormatException to the caller.
        val stepCount = step.toInt()
        val weight: Double = preference.userWeight.toFloat() * .7
        val weightInPounds: Double = weight * KG_TO_POUND_SCALE
        // Weight 70 gives 49, then 108.03 after the pound scale. With stride 80 and 10000 steps
        // this gives about 537.
        val caloriesBurnt: Double = (stepCount * weightInPounds) /
                (160934 / preference.userStrideLenght.toFloat())
        // Rounds to a whole number before formatting, so no decimals are shown.
        return String.format("%.0f", Math.round(caloriesBurnt).toString().toFloat())
    }

    fun isBluetoothEnabled(): Boolean {
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device without a Bluetooth adapter returns false.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()
    }

    fun isLocationEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= 19) {
            var locationMode = Settings.Secure.LOCATION_MODE_OFF
            try {
                // If the setting is missing, the mode stays OFF and the method reports false.
                locationMode = Settings.Secure.getInt(
                    context.contentResolver, Settings.Secure
                        .LOCATION_MODE
                )
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            val locationProviders = Settings.Secure.getString(
                context.contentResolver, Settings.Secure
                    .LOCATION_PROVIDERS_ALLOWED
            )
            // On older versions, any non-empty list of allowed providers counts as enabled.
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    fun getGpsStatus(): Boolean {
        // Returns the last cached value and does not query the system; call isGPSEnabled to
        // refresh it.
        return GpsStatus
    }

    fun setGpsStatus(gpsStatus: Boolean) {
        this.GpsStatus = gpsStatus
    }

    fun isGPSEnabled(context: Context): Boolean {
        var gpsEnabled = false
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        gpsEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // Caches the result so getGpsStatus can return it later without a Context.
        GpsStatus = gpsEnabled
        return GpsStatus
    }

    /**
     * Returns false when either date is null or cannot be parsed.
     */
    fun isRaceDay(rawEventStartDate: String?, rawEventEndDate: String?): Boolean {

        var result: Boolean

        if (rawEventStartDate == null || rawEventEndDate == null) {
            return false
        }

        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

            // get event start date
            val eventStartDate = simpleDateFormat.parse(rawEventStartDate)

            val startDate = Calendar.getInstance()

            startDate.time = eventStartDate

            // get event end date

            val eventEndDate = simpleDateFormat.parse(rawEventEndDate)

            val endDate = Calendar.getInstance()

            endDate.time = eventEndDate

            // Extends the window by one day, so an event that starts and ends at 08:00 counts
            // until 08:00 the next day.
            endDate.add(Calendar.DATE, 1)

            // get current date

            val currentDate = Calendar.getInstance()

            currentDate.timeInMillis = System.currentTimeMillis()

            // Both bounds are strict: a current time equal to the start or the extended end
            // instant is not a race day.
            result = currentDate.time.after(startDate.time) && currentDate.time.before(endDate.time)

            return result
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return false
    }

    fun getVo2Max(restHR: Int, maxHR: Int) =
        if (restHR == 0) -1 else (15.3f * (maxHR.toFloat() / restHR.toFloat())).toInt()

    fun getAge(dob: String): Int {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val dobDate: Date = Date()
        val dobCal: Calendar = Calendar.getInstance()
        val currentCal: Calendar = Calendar.getInstance()
        try {
            // If parsing fails, dobCal keeps the current time and the age comes out as 0.
            dobCal.time = dateFormat.parse(dob)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A birth date in the future throws instead of returning a negative age.
        if (dobCal.after(currentCal)) {
            throw IllegalArgumentException("Can't be born in the future")
        }

        var age = currentCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR)

        // If the birthday falls more than 3 days later in the year than today, or in a later month,
        // then decrement age one year

        if (dobCal.get(Calendar.DAY_OF_YEAR) - currentCal.get(Calendar.DAY_OF_YEAR) > 3
            || dobCal.get(Calendar.MONTH) > currentCal.get(Calendar.MONTH)
        ) {
            age--

            // If birth date and todays date are of same month and birth day of month is greater
            // than todays day of month then decrement age

        } else if (dobCal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH) && dobCal
                .get(Calendar.DAY_OF_MONTH) > currentCal.get(Calendar.DAY_OF_MONTH)
        ) {
            age--
        }
        return age
    }

    /**
     * Age 40 gives 207 - 28 = 179.
     */
    fun getMaxHr(age: Int) = (207 - 0.7 * age).toInt()
}
