// Stand-in for the analytics SDK's event recorder (Firebase is not served): keeps the last time of each tag.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class EventOwner {
    public final Map<String, Long> times = new HashMap<>();

    public static void record(EventOwner owner, String tag, long time) {
        owner.times.put(tag, time);
    }
}
