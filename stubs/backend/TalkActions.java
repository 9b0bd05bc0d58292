/* Stand-in back-end: the talk messages between an app's users and the app (getChat, addChat). */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class TalkActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("getChat", TalkActions::getChat);
        actions.put("addChat", TalkActions::addChat);
    }

    /**
     * The messages of one app with one user: a member (loginId) or a device (uuid). A Facebook member
     * (loginType=FB) must be that app's member, and the accessToken that member's; else it is refused.
     */
    static Object getChat(Backend b, Map<String, String> p) throws Exception {
        if ("FB".equals(p.get("loginType"))) {
            JSONObject member = ShopMemberActions.find(b.data.getJSONArray("members"), "appId", p.get("appId"), "loginId", p.get("loginId"));
            if (member == null || !member.getString("accessToken").equals(p.get("accessToken"))) return ShopMemberActions.refuse("BAD_TOKEN");
        }
        JSONArray all = b.data.getJSONArray("chats"), mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject chat = all.getJSONObject(i);
            if (chat.getString("appId").equals(p.get("appId")) && (p.containsKey("loginId")
                    ? p.get("loginId").equals(chat.optString("loginId")) : p.get("uuid").equals(chat.optString("uuid")))) {
                mine.put(chat);
            }
        }
        return new JSONObject().put("data", mine);
    }

    /** Stores a message the user sends: its text, or "[Audio]" with the uploaded audio. */
    static Object addChat(Backend b, Map<String, String> p) throws Exception {
        JSONObject chat = new JSONObject().put("appId", p.get("appId")).put("direction", "outbound")
                .put("message", p.get("MessageEditText")).put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        for (String key : new String[] {"uuid", "loginId", "videoId", "NavigationName", "audio"}) {
            if (p.containsKey(key)) chat.put(key, p.get(key));
        }
        b.data.getJSONArray("chats").put(chat);
        return new JSONObject().put("status", true);
    }
}
