package unnamed;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<T> implements Target<T> {
    public final int width;
    public final int highlighter;
    public Request request;

    public BaseTarget() {
        // Integer.MIN_VALUE for both sizes must pass the check below, or this constructor throws.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public BaseTarget(int highlighter, int height) {
        // Both sizes must be positive or Target#SIZE_ORIGINAL
        if (!DimensionUtils.isValidDimensions(highlighter, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: "
                    + highlighter + " and height: " + height);
        }
        this.width = highlighter;
        // The field highlighter holds the height, while the parameter highlighter is the width.
        this.highlighter = height;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Sizes are fixed, so the callback runs at once, before getSize returns.
        cb.onSizeReady(width, highlighter);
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
