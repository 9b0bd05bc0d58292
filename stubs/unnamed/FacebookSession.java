/* Stand-in for the signed-in Facebook profile (com.facebook.Profile): none until a test sets one. */
package unnamed;

public class FacebookSession {
    private static FacebookSession current;

    private final String id;

    public FacebookSession(String id) {
        this.id = id;
    }

    public static FacebookSession getCurrent() {
        return current;
    }

    public static void setCurrent(FacebookSession session) {
        current = session;
    }

    public String getId() {
        return id;
    }
}
