/*
 * Supplies a Target whose size is fixed when it is constructed and checked before it is stored.
 * Size requests are answered at once from that stored size. The load and lifecycle hooks do
 * nothing until a subclass overrides them. The request is kept in a field set through setRequest.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<T> implements Target<T> {
    public final int width;
    public final int height;
    public Request request;

    public BaseTarget() {
        // Passes Integer.MIN_VALUE for both dimensions, so the default target goes through the
        // same validity check as explicit sizes.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public BaseTarget(int width, int height) {
        // Both sizes must be positive or Target#SIZE_ORIGINAL
        if (!DimensionUtils.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
                    + width + " and height: " + height);
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Answers synchronously with the stored sizes, which is why removeSizeCallback has nothing
        // pending to cancel.
        cb.onSizeReady(width, height);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {}

    @Override
    public void onLoadFailed(Drawable errorDrawable) {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onDestroy() {}

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {}
}
