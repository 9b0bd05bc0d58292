/*
 * Stand-in for the Facebook Graph API request: only the "me" request. It
 * answers at once, on the calling thread, from the signed-in token and profile; a token that is not
 * the current one, or has expired, gets an error.
 */
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject user, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void execute() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (token == null || current == null || !token.getToken().equals(current.getToken()) || token.isExpired()) {
            callback.onCompleted(null, new GraphResponse());
            return;
        }
        List<String> fields = Arrays.asList(parameters.getString("fields", "id,name").split(","));
        Profile profile = Profile.getCurrentProfile();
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
