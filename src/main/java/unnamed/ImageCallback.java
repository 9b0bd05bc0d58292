package unnamed;

import com.squareup.picasso.Callback;

/**
 * Told when ImageRequest.into(view, callback) has shown the image or failed. Callers name success
 * onSuccess, onLoadSucceeded or b, and failure onError, onLoadStarted or a.
 */
public interface ImageCallback extends Callback {
    @Override
    default void onSuccess() {
        onLoadSucceeded();
    }

    @Override
    default void onError() {
        onLoadStarted();
    }

    default void onLoadSucceeded() {
        b();
    }

    default void onLoadStarted() {
        a();
    }

    default void a() {
    }

    default void b() {
    }
}
