/*
 * Shows a session-expired dialog when a SESSION_EXPIRY_BRODCAST_INTENT_ACTION broadcast arrives
 * while the activity is started. The dialog is built once in onCreate, and the receiver is
 * registered in onStart and unregistered in onStop, so only started subclasses react. Pressing OK
 * clears three preference files and the local database, then launches the splash screen in a fresh
 * task.
 */
package com.renvaria.fastlane;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class FastLaneBaseActivity extends AppCompatActivity {

    private static final String PREF_NAME = "FHSCore";
    private static final String USER_DATA_PREF_NAME = "USERDATA_MANAGER";
    private static final String HELP_PREF_NAME = "HELP_SCREEN";
    static int PRIVATE_MODE = 0;
    public static final String SESSION_EXPIRY_BRODCAST_INTENT_ACTION = "session_expiry_brodcast";
    /**
     * One receiver per activity, reused across start/stop cycles, so the object unregistered is
     * the same one that was registered.
     */
    SessionExpiryBroadCastReciever sessionExpiryBroadCastReciever = new SessionExpiryBroadCastReciever();
    AlertDialog sessionExpiryDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog.Builder logoutDialogBuilder = new AlertDialog.Builder(this);
        logoutDialogBuilder.setTitle(getString(com.renvaria.utils.R.string.session_expired));
        logoutDialogBuilder.setMessage(getString(com.renvaria.utils.R.string.session_expired_msg));

        logoutDialogBuilder.setPositiveButton(getString(com.renvaria.utils.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Each clear below uses commit, which writes synchronously, so storage is empty
                // before the splash activity starts.
                dialog.dismiss();
                // Wipe all stored session data before returning to the splash screen
                getSharedPreferences(USER_DATA_PREF_NAME, PRIVATE_MODE)
                        .edit()
                        .clear()
                        .commit();
                SharedPreferences sharedPreferences = getSharedPreferences(PREF_NAME, PRIVATE_MODE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();

                getSharedPreferences(HELP_PREF_NAME, PRIVATE_MODE)
                        .edit()
                        .clear()
                        .commit();
                // Removes the local database file by name in addition to the preferences.
                deleteDatabase("covedatabase");
                // Splash is started by an implicit action string; FLAG_ACTIVITY_CLEAR_TASK only
                // clears the back stack when combined with FLAG_ACTIVITY_NEW_TASK, which is
                // set alongside it here.
                Intent intent = new Intent("com.renvaria.android." + "fhscore" + ".Splash");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        // Built once so showSessionExpiryDialog can check isShowing and avoid stacking a second
        // dialog when several broadcasts arrive.
        sessionExpiryDialog = logoutDialogBuilder.create();
    }


    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(SESSION_EXPIRY_BRODCAST_INTENT_ACTION);
        registerReceiver(sessionExpiryBroadCastReciever, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Must pair with the registration in onStart, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(sessionExpiryBroadCastReciever);
    }

    public class SessionExpiryBroadCastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // registerReceiver without a handler delivers on the main thread, so the dialog can be
            // shown directly.
            showSessionExpiryDialog();

        }
    }

    private void showSessionExpiryDialog() {
        if (!sessionExpiryDialog.isShowing()) {
            sessionExpiryDialog.show();
        }
    }

}
