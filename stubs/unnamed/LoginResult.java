/* Stand-in for the Facebook SDK's login result: the token a sign-in produced. */
package unnamed;

public class LoginResult {
    private final FacebookToken accessToken;

    public LoginResult(FacebookToken accessToken) {
        this.accessToken = accessToken;
    }

    public FacebookToken getAccessToken() {
        return accessToken;
    }
}
