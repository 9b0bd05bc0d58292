package unnamed;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/** Multipart parameters of an upload, with a file part read from a stream. */
public class UploadParams extends RequestParams {
    public void putFile(String key, InputStream stream, String name) {
        put(key, stream, name);
    }
}
