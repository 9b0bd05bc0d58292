/*
 * Turns a JSON object whose values are themselves objects into a map from each key to an
 * ImageEntry. The constructor walks jsonObject.names() by index up to the object's length and
 * copies the optional image field into a new entry for each key. getImage then looks up a key and
 * returns that entry's image string.
 */
package unnamed;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMap extends HashMap<String,ImageMap.ImageEntry> {

    public ImageMap(JSONObject jsonObject) throws JSONException {
        super();

        // The field initializer size = 0 runs right after super(), before this line. So the count
        // stored here is the one that lasts, and the loop below runs once per JSON key.
        size = jsonObject.length();
        for (int i = 0; i < getSize(); i++) {

            String key = (String)jsonObject.names().get(i);
            ImageEntry imageEntry = new ImageEntry();
            JSONObject result = jsonObject.getJSONObject(key);
            // setImageType and setEncodeType have empty bodies, so of the three fields read here
            // only image is kept.
            if(!result.isNull("imageType"))
            imageEntry.setImageType(result.getString("imageType"));
            if(!result.isNull("encodeType"))
                imageEntry.setEncodeType(result.getString("encodeType"));
            if(!result.isNull("image"))
                imageEntry.setImage(result.getString("image"));
            this.put(key,imageEntry);
        }
    }

    public int size = 0;

    public final int getSize() {
        return size;
    }

    public String getImage(String key) {
        AppUtils.logWebAction("key",key);
        // get returns null for a key that is not in the map, so an unknown key makes this line
        // throw NullPointerException.
        return this.get(key).getImage();
    }



    public class ImageEntry implements Serializable {
        public String image;

        public void setImageType(String imageType) {
        }

        public void setEncodeType(String encodeType) {
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
