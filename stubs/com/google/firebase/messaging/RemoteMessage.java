// Stand-in for Firebase Cloud Messaging's RemoteMessage: its id, data and notification (title and
// body); a data-only message (no title and no body) has no notification.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    final String messageId;
    final Map<String, String> data;
    final Notification notification;

    public RemoteMessage(String messageId, Map<String, String> data, String title, String body) {
        this.messageId = messageId;
        this.data = data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        final String title;
        final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
