/*
 * Stand-in for the Facebook Graph API request (com.facebook.GraphRequest): only the "me" request. It
 * answers at once, on the calling thread, from the signed-in token and profile; a token that is not
 * the current one, or has expired, gets an error.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class FacebookGraphRequest {
    public interface JsonCallback {
        void onCompleted(JSONObject user, FacebookGraphError error);
    }

    private final FacebookToken token;
    private final JsonCallback callback;
    private Bundle parameters = new Bundle();

    private FacebookGraphRequest(FacebookToken token, JsonCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static FacebookGraphRequest newMeRequest(FacebookToken token, JsonCallback callback) {
        return new FacebookGraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void execute() {
        FacebookToken current = FacebookToken.getCurrent();
        if (token == null || current == null || !token.getToken().equals(current.getToken()) || token.isExpired()) {
            callback.onCompleted(null, new FacebookGraphError());
            return;
        }
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        FacebookSession profile = FacebookSession.getCurrent();
        JSONObject user = new JSONObject();
        try {
            if (fields.contains("id")) user.put("id", token.getUserId());
            if (fields.contains("name") && profile != null) user.put("name", profile.getName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.onCompleted(user, null);
    }
}
