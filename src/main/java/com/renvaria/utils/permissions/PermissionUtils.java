package com.renvaria.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Tells a listener, before it returns, which of four states a runtime permission is in, so the
 * caller can ask for it, explain it, send the user to settings, or go on.
 */
public class PermissionUtils {

    private static final String PREFS_FILENAME = "com.renvaria.android.permission.prefs";

    public interface PermissionAskListener {
        /** Never refused yet: request it. */
        void onPermissionAsk();

        /** Refused before and the system would show the request again: explain, then request. */
        void onPermissionPreviouslyDenied();

        /** Refused for good ("don't ask again"): only the app's settings can grant it. */
        void onPermissionDisabled();

        void onPermissionGranted();
    }

    /**
     * A refusal is remembered per permission once it has been seen, so that a later refusal with
     * no rationale to show is told apart from a permission that was never asked for. Only checking
     * (without requesting) changes nothing.
     */
    public static void checkPermission(Context context, String permission, PermissionAskListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted();
        } else if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(permission, false).apply();
            listener.onPermissionPreviouslyDenied();
        } else if (context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE).getBoolean(permission, true)) {
            listener.onPermissionAsk();
        } else {
            listener.onPermissionDisabled();
        }
    }
}
