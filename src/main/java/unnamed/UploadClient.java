package unnamed;

import com.loopj.android.http.AsyncHttpClient;

/** The asynchronous client that uploads chat media. */
public class UploadClient extends AsyncHttpClient {
}
