/*
 * Maps post ids to status strings. getStatus logs which case applies and returns the literal
 * string "null", not a null reference, when the map is empty or lacks the id.
 */
package unnamed;

import java.util.HashMap;

public class StatusMap extends HashMap<String, String> {

    public StatusMap(){};
    public StatusMap(HashMap<String, String> map) {
        super();
        putAll(map);
    }

    public String getStatus(String postId) {
        if (!this.isEmpty()) {
            if (containsKey(postId)) {
                AppUtils.logWebAction("Coupon getstatus", "contain key: " + postId);
                // A key that is present but mapped to null returns a real null here.
                return get(postId);
            } else {
                AppUtils.logWebAction("Coupon getstatus", "contain key: FALSE");
            }
        } else {
            AppUtils.logWebAction("Coupon getstatus", "NULL");
        }
        return "null";
    }
}
