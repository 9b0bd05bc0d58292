/* Stand-in for the Facebook access token (com.facebook.AccessToken): none until a test signs in with setCurrent. */
package unnamed;

public class FacebookToken {
    private static FacebookToken current;

    private final String token;
    private final String userId;
    private final long expires;

    public FacebookToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static FacebookToken getCurrent() {
        return current;
    }

    public static void setCurrent(FacebookToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
