// Stand-in for Firebase Cloud Messaging's RemoteMessage (obfuscated as ee1): g() = message id,
// f() = data, h() = the notification, whose b() = title and a() = body; a data-only message (no
// title and no body) has none.
package unnamed;

import java.util.Map;

public class ee1 {
    final String messageId;
    final Map<String, String> data;
    final Notification notification;

    public ee1(String messageId, Map<String, String> data, String title, String body) {
        this.messageId = messageId;
        this.data = data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String g() {
        return messageId;
    }

    public Map<String, String> f() {
        return data;
    }

    public Notification h() {
        return notification;
    }

    public static class Notification {
        final String title;
        final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String b() {
            return title;
        }

        public String a() {
            return body;
        }
    }
}
