package unnamed;

import com.loopj.android.http.SyncHttpClient;

/**
 * The http client for form posts. Callers post from a background task and read the answer as soon as
 * post returns, so it is the blocking client: the handler has run when post returns.
 */
public class WebClient extends SyncHttpClient {
}
