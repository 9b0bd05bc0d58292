package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

/** Receives an answer's bytes (onSuccess) or the failure (onFailure). */
public abstract class JsonResponseHandler extends AsyncHttpResponseHandler {
}
