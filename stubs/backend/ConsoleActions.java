/* Stand-in back-end: the console's actions (account login, admin devices per app). */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

final class ConsoleActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("managerLogin", ConsoleActions::login);
        actions.put("updateAdminDevice", (b, p) -> setAdmin(b, p, true));
        actions.put("removeAdminDevice", (b, p) -> setAdmin(b, p, false));
    }

    /** The account's apps, each with whether this device (uuid) is its admin; a wrong password is refused. */
    static Object login(Backend b, Map<String, String> p) throws Exception {
        JSONArray accounts = b.data.getJSONArray("consoleAccounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!account.getString("login").equals(p.get("login"))) continue;
            if (!account.getString("password").equals(p.get("password"))) break;
            JSONArray apps = new JSONArray(account.getJSONArray("apps").toString());
            for (int j = 0; j < apps.length(); j++) {
                JSONObject app = apps.getJSONObject(j);
                app.put("admin", admins(b, app.getString("appId")).toString().contains("\"" + p.get("uuid") + "\""));
            }
            return new JSONObject().put("status", true).put("adminToken", account.getString("adminToken")).put("apps", apps);
        }
        return new JSONObject().put("status", false).put("message", "Wrong login or password");
    }

    /** Adds or removes this device as the admin of an app that an account holds. */
    static Object setAdmin(Backend b, Map<String, String> p, boolean admin) throws Exception {
        String appId = p.get("appid"), uuid = p.get("uuid");
        if (!b.data.getJSONArray("consoleAccounts").toString().contains("\"appId\":\"" + appId + "\"")) {
            return new JSONObject().put("status", false);
        }
        JSONArray devices = admins(b, appId), kept = new JSONArray();
        for (int i = 0; i < devices.length(); i++) {
            if (!devices.getString(i).equals(uuid)) kept.put(devices.getString(i));
        }
        if (admin) kept.put(uuid);
        b.data.getJSONObject("adminDevices").put(appId, kept);
        return new JSONObject().put("status", true);
    }

    private static JSONArray admins(Backend b, String appId) throws Exception {
        JSONArray devices = b.data.getJSONObject("adminDevices").optJSONArray(appId);
        return devices == null ? new JSONArray() : devices;
    }
}
