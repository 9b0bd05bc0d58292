package unnamed;

/**
 * In-memory store kept by App.sessionManager for the life of the process (App.initSession).
 */
public class SessionManager2 {
    public ProductList cachedData;
}
