/*
 * Supplies device and app details: the default time zone's raw UTC offset and a user-agent string.
 * The user agent combines the stored app name, the package version name, the OS release and the
 * device maker and model.
 */
package com.renvaria.android.runtracking.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.util.TimeZone

object RunUtils {
    fun getCurrentTimezone(): Int {
        val tz = TimeZone.getDefault()
        // rawOffset is in milliseconds and ignores daylight saving, e.g. UTC+5:30 gives 19800000.
        return tz.rawOffset
    }

    fun getUserAgent(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val version = try {
                val info = packageManager.getPackageInfo(packageName, 0)
                info.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // Returns from getUserAgent itself, so a missing package yields an empty user
                // agent.
                return ""
            }

            val preferenceManager = PreferenceManager(context)
            // A null appName is concatenated as the text "null".
            var result: String = preferenceManager.appName + "/" + version
            result = "$result (" + "android" + "/" + Build.VERSION.RELEASE

            // Semicolons separate fields inside the parentheses, e.g. "App/1.2
            // (android/13;Maker/Model)", so they are stripped from device names.
            val manufacturerString: String = Build.MANUFACTURER.replace(";", " ")
            val modelString: String = Build.MODEL.replace(";", " ")

            result = "$result;$manufacturerString/$modelString)"

            return result
        } catch (ex: Exception) {
            return ""
        }
    }
}
