// Stand-in for Firebase Cloud Messaging (a push server, not rebuilt): a message as the host's
// intent extras carry it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Keeps collapse_key and message_type, which FCM's getData leaves out.
            if (value instanceof String && !key.equals("from")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        // Needs a body key, unlike FCM, which also gives a Notification for title-only messages.
        return extras.containsKey("gcm.notification.body") ? new Notification(extras) : null;
    }

    public static class Notification {
        private final Bundle extras;

        Notification(Bundle extras) {
            this.extras = extras;
        }

        public String getBody() {
            return extras.getString("gcm.notification.body");
        }
    }
}
