/*
 * Stand-in back-end: the news feed and coupon actions, over data-news.json: newsFeeds (feed id to its
 * posts), couponCodes (coupon post id to its redeem code) and couponStates (one entry per coupon a
 * device has redeemed in an app: appId, uuid, post_id, status ACTIVE or USED).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Map;

final class NewsActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("getNewsFeed", NewsActions::getNewsFeed);
        actions.put("getMyCoupon", NewsActions::getMyCoupon);
        actions.put("redeemCoupon", NewsActions::redeemCoupon);
        actions.put("useCoupon", NewsActions::useCoupon);
    }

    /** {data: the posts of feed feedId}; a coupon post also tells whether it has expired. */
    static Object getNewsFeed(Backend backend, Map<String, String> params) throws Exception {
        JSONObject feeds = backend.data.getJSONObject("newsFeeds");
        if (!feeds.has(params.get("feedId"))) return new JSONObject().put("error", "unknown feed");
        JSONArray posts = feeds.getJSONArray(params.get("feedId"));
        JSONArray data = new JSONArray();
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = new JSONObject(posts.getJSONObject(i).toString());
            if (post.has("coupon_expiry_date")) post.put("coupon_is_expired", String.valueOf(expired(post)));
            data.put(post);
        }
        return new JSONObject().put("data", data);
    }

    /** {coupon_count, coupon_list: [{post_id, status}]}: the coupons this device redeemed in this app. */
    static Object getMyCoupon(Backend backend, Map<String, String> params) throws Exception {
        JSONArray states = backend.data.getJSONArray("couponStates");
        JSONArray list = new JSONArray();
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.getJSONObject(i);
            if (state.getString("appId").equals(params.get("appId")) && state.getString("uuid").equals(params.get("uuid")))
                list.put(new JSONObject().put("post_id", state.getString("post_id")).put("status", state.getString("status")));
        }
        return new JSONObject().put("coupon_count", list.length()).put("coupon_list", list);
    }

    /** {redeemed}: a device redeems a coupon once, before its expiry date and while some remain. */
    static Object redeemCoupon(Backend backend, Map<String, String> params) throws Exception {
        JSONObject post = coupon(backend, params.get("postId"));
        boolean redeemed = post != null && state(backend, params) == null && !expired(post)
                && Integer.parseInt(post.getString("coupon_remaining")) > 0;
        if (redeemed) {
            post.put("coupon_remaining", String.valueOf(Integer.parseInt(post.getString("coupon_remaining")) - 1));
            backend.data.getJSONArray("couponStates").put(new JSONObject().put("appId", params.get("appId"))
                    .put("uuid", params.get("uuid")).put("post_id", params.get("postId")).put("status", "ACTIVE"));
        }
        return new JSONObject().put("redeemed", redeemed);
    }

    /** {used}: a redeemed coupon is used once, with its own redeem code. */
    static Object useCoupon(Backend backend, Map<String, String> params) throws Exception {
        JSONObject state = state(backend, params);
        String code = backend.data.getJSONObject("couponCodes").optString(params.get("postId"), null);
        boolean used = state != null && state.getString("status").equals("ACTIVE") && code != null
                && code.equals(params.get("redeemCode"));
        if (used) state.put("status", "USED");
        return new JSONObject().put("used", used);
    }

    private static boolean expired(JSONObject post) throws Exception {
        return LocalDate.parse(post.getString("coupon_expiry_date")).isBefore(LocalDate.now());
    }

    /** The coupon post with this id in any feed, or null. */
    private static JSONObject coupon(Backend backend, String postId) throws Exception {
        JSONObject feeds = backend.data.getJSONObject("newsFeeds");
        for (Iterator<String> it = feeds.keys(); it.hasNext(); ) {
            JSONArray posts = feeds.getJSONArray(it.next());
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                if (post.getString("id").equals(postId) && post.has("coupon_issued")) return post;
            }
        }
        return null;
    }

    /** This device's state entry for the coupon postId in this app, or null. */
    private static JSONObject state(Backend backend, Map<String, String> params) throws Exception {
        JSONArray states = backend.data.getJSONArray("couponStates");
        for (int i = 0; i < states.length(); i++) {
            JSONObject state = states.getJSONObject(i);
            if (state.getString("appId").equals(params.get("appId")) && state.getString("uuid").equals(params.get("uuid"))
                    && state.getString("post_id").equals(params.get("postId")))
                return state;
        }
        return null;
    }
}
