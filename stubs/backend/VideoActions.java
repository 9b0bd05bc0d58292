/*
 * Stand-in back-end: the video lists of the video pages (getVideoList) and the courses a member bought
 * (getMemberCourses), from data-videos.json.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Map;

final class VideoActions {
    static void register(Map<String, Backend.Action> actions) {
        // listKey names one list of "videoLists"; an unknown app or list is refused.
        actions.put("getVideoList", (backend, p) -> {
            JSONObject lists = backend.data.getJSONObject("videoLists").optJSONObject(p.getOrDefault("appId", ""));
            if (lists == null || !lists.has(p.getOrDefault("listKey", "")))
                return new JSONObject().put("status", false).put("message", "no such list");
            return new JSONObject().put("status", true).put("data", lists.getJSONArray(p.get("listKey")));
        });
        // The courses a member bought, found by the member's Facebook access token; expired
        // purchases are left out.
        actions.put("getMemberCourses", (backend, p) -> {
            JSONObject courses = backend.data.getJSONObject("courses").optJSONObject(p.getOrDefault("appId", ""));
            JSONArray members = backend.data.getJSONArray("courseMembers");
            for (int i = 0; courses != null && i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                if (!member.getString("accessToken").equals(p.get("accessToken"))) continue;
                JSONArray owned = new JSONArray();
                JSONArray purchases = member.getJSONArray("purchases");
                for (int j = 0; j < purchases.length(); j++) {
                    JSONObject purchase = purchases.getJSONObject(j);
                    JSONObject course = courses.optJSONObject(purchase.getString("courseId"));
                    if (course != null && !LocalDate.parse(purchase.getString("expiryDate")).isBefore(LocalDate.now()))
                        owned.put(new JSONObject(course.toString()).put("expiryDate", purchase.getString("expiryDate")));
                }
                return new JSONObject().put("status", true).put("data", owned);
            }
            return new JSONObject().put("status", false).put("message", "unknown member");
        });
    }
}
