/*
 * Built once from the config's contents object, it keeps each named section as a Section around
 * its raw JSON. Items, per-language tabs and the tab-to-list key map are rebuilt from that JSON on
 * every call instead of being cached. The by-content helpers look up the section by key and read
 * one field of one item, so they need the key to exist and the position to be in range.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config's contents: the section each menu item's content key names (a contact list, locations,
 * products, news, video or product tabs).
 */
public class Contents extends HashMap<String, Contents.Section> {

    public static final String NAME_KEY = "name";
    public static final String ADDRESS_KEY = "address";
    public static final String TEL_KEY = "tel";

    public Contents(JSONObject contents) throws JSONException {
        JSONArray names = contents.names();
        // org.json returns null from names() for an empty object, so empty contents yields an
        // empty map.
        for (int i = 0; names != null && i < names.length(); i++) {
            put(names.getString(i), new Section(contents.getJSONObject(names.getString(i))));
        }
    }

    /**
     * An unknown content key makes get return null and the call throw NullPointerException; a
     * position outside the items throws IndexOutOfBoundsException.
     */
    public String getKey(String content, int position) {
        return get(content).getField(position, "key");
    }

    public String getIcon(String content, int position) {
        return get(content).getField(position, "icon");
    }

    public String getTitle(String content, int position) {
        return get(content).getField(position, "title");
    }

    public String getUniNum(String content) {
        // The null fallback makes a missing uniNum come back as null rather than as an empty
        // string.
        return get(content).data.optString("uniNum", null);
    }

    /**
     * One section: "items" (rows of named fields), "tabs" (a tab list per language), "keyMap"
     * (tab key to list key) and "uniNum".
     */
    public static class Section {
        public JSONObject data;

        public Section(JSONObject data) {
            this.data = data;
        }

        public List<JSONObject> getItems() {
            List<JSONObject> items = new ArrayList<>();
            JSONArray array = data.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                // A non-object entry becomes a null element, since optJSONObject returns null for
                // it.
                items.add(array.optJSONObject(i));
            }
            return items;
        }

        /**
         * Both a missing key and JSON null give null; other values come back as text, so a number
         * 5 becomes "5". Each call rebuilds the whole item list first.
         */
        public String getField(int position, String key) {
            JSONObject item = getItems().get(position);
            return item.isNull(key) ? null : item.optString(key);
        }

        /** The tabs for a language; empty when the section has none for it. */
        public List<TabItem> getTabs(String lang) {
            List<TabItem> tabs = new ArrayList<>();
            JSONObject byLang = data.optJSONObject("tabs");
            // For example, with tabs {"en":[...]} a request for "zh" finds no array, and the
            // result is an empty list.
            JSONArray array = byLang == null ? null : byLang.optJSONArray(lang);
            for (int i = 0; array != null && i < array.length(); i++) {
                tabs.add(new TabItem(array.optJSONObject(i)));
            }
            return tabs;
        }

        public Map<String, String> getKeyMap() {
            Map<String, String> map = new HashMap<>();
            JSONObject keyMap = data.optJSONObject("keyMap");
            JSONArray names = keyMap == null ? null : keyMap.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                // Each value is read as text; for example, {"t1":"list1"} maps t1 to list1, and a
                // non-string value is turned into its string form.
                map.put(names.optString(i), keyMap.optString(names.optString(i)));
            }
            return map;
        }
    }

    public static class TabItem {
        public String key;
        public String name;
        public String title;

        public TabItem(JSONObject tab) {
            // Missing fields become empty strings here, unlike Section.getField, which returns
            // null for them.
            key = tab.optString("key");
            name = tab.optString("name");
            title = tab.optString("title");
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }
}
