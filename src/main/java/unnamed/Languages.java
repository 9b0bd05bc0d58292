package unnamed;

import org.json.JSONArray;

/**
 * The config's languages, [{"code": "en", "name": "English"}, ...], in the order the settings page lists them.
 */
public class Languages {

    public JSONArray languages;

    public Languages(JSONArray languages) {
        this.languages = languages;
    }

    public String getCode(int index) {
        return languages.optJSONObject(index).optString("code");
    }

    public String getDisplayName(int index) {
        return languages.optJSONObject(index).optString("name");
    }
}
