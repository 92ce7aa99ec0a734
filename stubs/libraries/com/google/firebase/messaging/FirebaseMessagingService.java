/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which is not served (only
 * AndroidX builds are). No push service stands behind it: a run hands the app a push message by
 * starting the app's subclass (declared with the intent-filter action MESSAGING_EVENT) with an
 * intent whose extras are the message (see RemoteMessage), e.g.
 *   adb shell am startservice -a com.google.firebase.MESSAGING_EVENT -p <app package> --es type GENERIC_MESSAGE --es title Hi --es message Hello
 * or, under Robolectric, Robolectric.buildService(TheService.class, intent).create().startCommand(0, 1).
 * Each start hands one message to onMessageReceived, then the service stops.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** The action of the intents that deliver messages. */
    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
