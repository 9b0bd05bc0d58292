package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Chat messages as the back-end's getChat lists them: direction ("inbound" or "outbound"), message
 * text ("[Audio]" or "[Image]" for media), image and audio urls, sender name, time, duration and
 * the video the message belongs to.
 */
public class ChatMessages extends ArrayList<ChatMessages.Message> {
    public ChatMessages() {
    }

    public ChatMessages(JSONArray messages) throws JSONException {
        for (int i = 0; i < messages.length(); i++) {
            add(new Message(messages.getJSONObject(i)));
        }
    }

    public static class Message {
        private final JSONObject json;

        Message(JSONObject json) {
            this.json = json;
        }

        private String get(String key) {
            return json.isNull(key) ? null : json.optString(key);
        }

        public String getDirection() {
            return get("direction");
        }

        public String getMessage() {
            return get("message");
        }

        public String getImageUrl() {
            return get("image");
        }

        public String getAudioUrl() {
            return get("audio");
        }

        /** The message's image, or its audio when it has no image. */
        public String getMediaUrl() {
            return getImageUrl() != null ? getImageUrl() : getAudioUrl();
        }

        public String getSenderName() {
            return get("name");
        }

        public String getTimestamp() {
            return get("time");
        }

        public String getDuration() {
            return get("duration");
        }

        public String getVideoId() {
            return get("videoId");
        }
    }
}
