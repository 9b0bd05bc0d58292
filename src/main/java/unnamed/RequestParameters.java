package unnamed;

import com.loopj.android.http.RequestParams;

/** Form fields of a post. */
public class RequestParameters extends RequestParams {
}
