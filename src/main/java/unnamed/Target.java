package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Something a request loads a resource into. It reports its size, follows the lifecycle and keeps its
 * request.
 */
public interface Target<T> {
    void getSize(SizeReadyCallback cb);

    void removeSizeCallback(SizeReadyCallback cb);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onStart();

    void onStop();

    void onDestroy();

    Request getRequest();

    void setRequest(Request request);
}
