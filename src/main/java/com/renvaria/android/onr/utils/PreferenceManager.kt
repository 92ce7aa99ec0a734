/*
 * Remembers, for each permission name, whether the app is asking for it for the first time, using
 * a dedicated shared-preferences file. A permission never stored reads as true;
 * firstTimeAskingPermission sets the flag, and apply writes it asynchronously.
 */
package com.renvaria.android.onr.utils

import android.content.Context

class PreferenceManager(val context: Context) {
    companion object {
        private var PREFS_FILENAME = "com.renvaria.android.permission.prefs"

        fun isFirstTimeAskingPermission(context: Context, permission: String): Boolean {
            return context.getSharedPreferences(PREFS_FILENAME, 0).getBoolean(permission, true)
        }

        fun firstTimeAskingPermission(context: Context, permission: String, isFirstTime: Boolean) {
            context.getSharedPreferences(PREFS_FILENAME, 0).edit().putBoolean(permission, isFirstTime).apply()
        }
    }

}
