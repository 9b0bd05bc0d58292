// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (obfuscated as ce1): a() = getInstance,
// a(topic) = subscribeToTopic. The subscribed topics are kept in topics.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class ce1 {
    static final ce1 instance = new ce1();
    public final Set<String> topics = new LinkedHashSet<>();

    public static ce1 a() {
        return instance;
    }

    public void a(String topic) {
        topics.add(topic);
    }
}
