/*
 * Holds the console login answer as a list of Entry records. The constructor builds it once from
 * JSON, and it travels between activities as a Parcelable. The index getters and setAdmin read and
 * write entries by position, while isManagerApp looks one up by key. writeToParcel and CREATOR
 * must keep the same layout: the token, the count, then for each entry a five-string array
 * followed by the admin int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The console account's apps from its login answer: per app its id, title, icon, splash image, mode
 * ("admin", "demo" or another) and whether this device is its admin; and the account's admin token.
 */
public class DemoList implements Parcelable {
    public String adminToken;
    /**
     * The list reference is final but its contents are not, which lets CREATOR append entries
     * after construction.
     */
    public final ArrayList<Entry> apps = new ArrayList<>();

    public static class Entry {
        String key, title, iconUrl, splashUrl, type;
        boolean admin;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Every field except splash is required: a missing key makes getString or getBoolean throw
     * JSONException, so no partly filled list comes back. A JSON null splash is stored as null.
     */
    public DemoList(JSONObject account) throws JSONException {
        adminToken = account.getString("adminToken");
        JSONArray list = account.getJSONArray("apps");
        for (int i = 0; i < list.length(); i++) {
            JSONObject app = list.getJSONObject(i);
            Entry entry = new Entry();
            entry.key = app.getString("appId");
            entry.title = app.getString("title");
            entry.iconUrl = app.getString("icon");
            entry.splashUrl = app.isNull("splash") ? null : app.getString("splash");
            entry.type = app.getString("mode");
            entry.admin = app.getBoolean("admin");
            apps.add(entry);
        }
    }

    public int getCount() {
        return apps.size();
    }

    public Entry getItem(int i) {
        return apps.get(i);
    }

    public String getAppId(int i) {
        return apps.get(i).key;
    }

    public String getTitle(int i) {
        return apps.get(i).title;
    }

    public String getIconUrl(int i) {
        return apps.get(i).iconUrl;
    }

    public String getSplashUrl(int i) {
        return apps.get(i).splashUrl;
    }

    public boolean isAdmin(int i) {
        return apps.get(i).admin;
    }

    public void setAdmin(int i, boolean admin) {
        apps.get(i).admin = admin;
    }

    /** Whether this device is the admin of the app with that key, so it receives that app's messages. */
    public boolean isManagerApp(String key) {
        for (Entry entry : apps) {
            // When keys repeat, the first matching entry decides; an unknown key gives false.
            if (entry.key.equals(key)) return entry.admin;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(adminToken);
        out.writeInt(apps.size());
        for (Entry entry : apps) {
            // The array order (key, title, iconUrl, splashUrl, type) is what createFromParcel
            // reads back as indexes 0 to 4; a null splash stays null in the array.
            out.writeStringArray(new String[] {entry.key, entry.title, entry.iconUrl, entry.splashUrl, entry.type});
            out.writeInt(entry.admin ? 1 : 0);
        }
    }

    public static final Creator<DemoList> CREATOR = new Creator<DemoList>() {
        @Override
        public DemoList createFromParcel(Parcel in) {
            try {
                // Reuses the JSON constructor with an empty apps array only to set adminToken,
                // then adds entries directly. The checked JSONException is rethrown as an
                // unchecked one.
                DemoList item = new DemoList(new JSONObject().put("adminToken", in.readString()).put("apps", new JSONArray()));
                // The count written before the entries drives this loop; a count of 0 gives an
                // empty list.
                for (int n = in.readInt(); n > 0; n--) {
                    String[] fields = in.createStringArray();
                    Entry entry = new Entry();
                    entry.key = fields[0];
                    entry.title = fields[1];
                    entry.iconUrl = fields[2];
                    entry.splashUrl = fields[3];
                    entry.type = fields[4];
                    // admin travels as the int 1 or 0; only 1 reads back as true.
                    entry.admin = in.readInt() == 1;
                    item.apps.add(entry);
                }
                return item;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public DemoList[] newArray(int size) {
            return new DemoList[size];
        }
    };
}
