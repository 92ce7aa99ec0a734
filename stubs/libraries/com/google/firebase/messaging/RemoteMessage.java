/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, which is not served (only AndroidX builds
 * are): one push message as FirebaseMessagingService hands it to the app, read from the extras of
 * the intent that delivered it. The extra "sent_time" (a long; the time of receipt when absent)
 * is its time, "notification.title", "notification.body" and "notification.icon" make its
 * notification part, every other extra is a data field.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "notification.";

    /** The notification part of a message: what the system would show for it. */
    public static final class Notification {
        private final String title;
        private final String body;
        private final String icon;

        Notification(String title, String body, String icon) {
            this.title = title;
            this.body = body;
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }
    }

    private final long sentTime;
    private final Map<String, String> data = new LinkedHashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        sentTime = extras.containsKey("sent_time") ? extras.getLong("sent_time") : System.currentTimeMillis();
        boolean hasNotification = false;
        for (String key : extras.keySet()) {
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                hasNotification = true;
            } else if (!key.equals("sent_time")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        notification = hasNotification ? new Notification(extras.getString(NOTIFICATION_PREFIX + "title"),
                extras.getString(NOTIFICATION_PREFIX + "body"), extras.getString(NOTIFICATION_PREFIX + "icon")) : null;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    /** Null when the message has only data. */
    public Notification getNotification() {
        return notification;
    }
}
