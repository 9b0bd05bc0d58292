package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The config's translations, {"en": {"@key": "text"}, ...}: one table per language. Parcelable so a
 * page can take it in its arguments.
 */
public class Translations implements Parcelable {

    public JSONObject translations;

    public Translations(JSONObject translations) {
        this.translations = translations;
    }

    /**
     * A "@" key gives its text in that language, or null when there is none; anything else is
     * plain text and comes back as it is.
     */
    public String translate(String lang, String key) {
        if (key == null || !key.startsWith("@")) {
            return key;
        }
        JSONObject table = translations.optJSONObject(lang);
        return table == null || table.isNull(key) ? null : table.optString(key);
    }

    /** The number of languages. */
    public int getCount() {
        return translations.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(translations.toString());
    }

    public static final Creator<Translations> CREATOR = new Creator<Translations>() {
        @Override
        public Translations createFromParcel(Parcel in) {
            try {
                return new Translations(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Translations[] newArray(int size) {
            return new Translations[size];
        }
    };
}
