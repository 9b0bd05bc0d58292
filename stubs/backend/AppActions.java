/* Stand-in back-end: the app-wide actions (config, install report, push token, promote check). */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/*
 * data: "apps" {appId: {"status": "A"|"P"|"S", "version", "config": the app config (unnamed.AppConfig's keys),
 * "promote": boolean, "promoteSplash": url, optional "md5": sent instead of the real MD5}},
 * "installs" [{"appId", "uuid"}], "pushTokens" [{"appId", "uuid", "token"}].
 */
final class AppActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("getAppConfig", AppActions::getAppConfig);
        actions.put("androidInstall", AppActions::androidInstall);
        actions.put("regFCM", AppActions::regFCM);
        actions.put("isPromoteApp", AppActions::isPromoteApp);
    }

    /** The config text and its MD5; no text when the app already holds this version. An unknown app is suspended. */
    static Object getAppConfig(Backend b, Map<String, String> p) throws Exception {
        JSONObject app = b.data.getJSONObject("apps").optJSONObject(p.get("appId"));
        if (app == null) return new JSONObject().put("Status", "S").put("Version", "0").put("ConfigFileMD5", "");
        String json = b.text(app.getJSONObject("config").toString());
        JSONObject answer = new JSONObject().put("Status", app.getString("status")).put("Version", app.getString("version"))
                .put("ConfigFileMD5", app.optString("md5", md5(json)));
        if (!app.getString("version").equals(p.get("version"))) answer.put("Json", json);
        return answer;
    }

    static Object androidInstall(Backend b, Map<String, String> p) throws Exception {
        b.data.getJSONArray("installs").put(new JSONObject().put("appId", p.get("appId")).put("uuid", p.get("uuid")));
        return "1";
    }

    /** Keeps one token per app and device. */
    static Object regFCM(Backend b, Map<String, String> p) throws Exception {
        JSONArray tokens = b.data.getJSONArray("pushTokens");
        for (int i = tokens.length() - 1; i >= 0; i--) {
            JSONObject t = tokens.getJSONObject(i);
            if (t.getString("appId").equals(p.get("appId")) && t.getString("uuid").equals(p.get("uuid"))) tokens.remove(i);
        }
        tokens.put(new JSONObject().put("appId", p.get("appId")).put("uuid", p.get("uuid")).put("token", p.get("token")));
        return new JSONObject().put("status", "1");
    }

    static Object isPromoteApp(Backend b, Map<String, String> p) throws Exception {
        JSONObject app = b.data.getJSONObject("apps").optJSONObject(p.get("appId"));
        if (app == null) return new JSONObject().put("status", false);
        return new JSONObject().put("status", true).put("promote", app.getBoolean("promote")).put("splash", app.opt("promoteSplash"));
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
