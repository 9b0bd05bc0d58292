package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config that getAppConfig delivers (the "Json" text, kept in the file APPCONFIGTXT). Its keys:
 * <pre>
 * appId        the app id sent to the server as appId (getVersionName)
 * appName      the app name: a translation key ("@app_name") or plain text
 * apiUrl       the api base url the app talks to from now on (getTokenValue)
 * layout       "0" side drawer, "1" bottom tabs
 * splash       the splash image url, or "APP_SPLASH" for the built-in drawable
 * debug        boolean
 * theme        {"Header": "#RRGGBB", ... colours, "Content_Font_Family"/"Nav_Font_Family": font asset names}
 * languages    [{"code": "en", "name": "English"}, ...]                     (Languages)
 * translations {"en": {"@key": "text", ...}, "zh": {...}}                    (Translations)
 * menu         [{"name", "action", "content", "icon", "section", "beforeLogin", "afterLogin"}] (NavigationMenu)
 * actions      {"key": {"type", "view", "value"}}: menu actions and contact rows (FormFieldMap)
 * icons        {"key": {"imageType", "encodeType", "image"}}: menu icons (ImageMap)
 * contents     {"key": section}: what a menu item's content names (Contents); a section has
 *              "items" [{"key", "title", "icon", "name", "address", "tel", ...}], "tabs" {"en": [{"key", "name", "title"}]},
 *              "keyMap" {"tabKey": "listKey"}, "uniNum"
 * </pre>
 */
public class AppConfig implements Parcelable {

    public boolean isValid = false;
    public boolean debugEnabled = false;
    public boolean apiChanged = false;
    public JSONObject theme;
    public String appId;
    public String appName;
    public String apiUrl;
    public String layout;
    public String splash;
    public int adminMode;
    public Translations translations;
    public Contents contents;
    public NavigationMenu menu;
    public FormFieldMap actions;
    public ImageMap icons;
    public Languages languages;

    /**
     * A config that fails to parse leaves isValid false. A new apiUrl is stored as pref apiUrlInUse and
     * sets apiChanged; a stored language the config does not offer becomes its first language.
     */
    public AppConfig(JSONObject root, Activity activity, int adminMode) {
        this.adminMode = adminMode;
        try {
            theme = root.getJSONObject("theme");
            appId = root.getString("appId");
            appName = root.getString("appName");
            apiUrl = root.getString("apiUrl");
            layout = root.getString("layout");
            splash = root.optString("splash", null);
            debugEnabled = root.optBoolean("debug");
            translations = new Translations(root.getJSONObject("translations"));
            languages = new Languages(root.getJSONArray("languages"));
            contents = new Contents(root.getJSONObject("contents"));
            actions = new FormFieldMap(root.getJSONObject("actions"));
            icons = new ImageMap(root.getJSONObject("icons"));
            menu = new NavigationMenu(root.getJSONArray("menu"), actions);
            SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.KEY), Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            if (!apiUrl.equals(prefs.getString("apiUrlInUse", null))) {
                apiChanged = true;
                editor.putString("apiUrlInUse", apiUrl);
            }
            if (translations.translations.isNull(AppUtils.getLanguage(prefs))) {
                editor.putString("language", languages.getCode(0));
            }
            editor.commit();
            isValid = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getColor(String key) {
        return Color.parseColor(getColorString(key));
    }

    public String getColorString(String key) {
        return theme.optString(key);
    }

    public String getFontFamily(String key) {
        return theme.optString(key);
    }

    public String getSplash() {
        return splash;
    }

    public String getLayout() {
        return layout;
    }

    public String getAppName() {
        return appName;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public int getAdminMode() {
        return adminMode;
    }

    public Translations getTranslations() {
        return translations;
    }

    public Contents getContents() {
        return contents;
    }

    public NavigationMenu getMenu() {
        return menu;
    }

    public FormFieldMap getActions() {
        return actions;
    }

    public ImageMap getIcons() {
        return icons;
    }

    public Languages getLanguages() {
        return languages;
    }

    /** A screen's theme extra ("ThemeObject"): only the theme colours travel. */
    public AppConfig(Parcel in) {
        try {
            theme = new JSONObject(in.readString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(theme.toString());
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}
