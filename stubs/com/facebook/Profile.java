/*
 * Stand-in for the signed-in Facebook profile: none until a test sets one. Its
 * picture is the address a test gives (for example a file of the back-end stand-in), or none.
 */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;
    private final Uri picture;

    public Profile(String id, String name, Uri picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile session) {
        current = session;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The picture at the asked size, as the SDK's graph picture address carries it; null without one. */
    public Uri getProfilePictureUri(int width, int height) {
        if (picture == null) return null;
        return picture.buildUpon().appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build();
    }
}
