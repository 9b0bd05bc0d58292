package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A Picasso Target told where the bitmap came from as an ImageLoader.LoadedFrom. Picasso holds
 * targets weakly, so callers keep theirs as the view's tag. Callers override either the Picasso
 * names or onResourceReady / onLoadFailed / onLoadStarted.
 */
public interface ImageTarget extends Target {
    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapLoaded(bitmap, ImageLoader.LoadedFrom.valueOf(from.name()));
    }

    default void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
        onResourceReady(bitmap, from);
    }

    default void onResourceReady(Bitmap bitmap, ImageLoader.LoadedFrom from) {
    }

    @Override
    default void onBitmapFailed(Drawable errorDrawable) {
        onLoadFailed(errorDrawable);
    }

    default void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
        onLoadStarted(placeHolderDrawable);
    }

    default void onLoadStarted(Drawable placeHolderDrawable) {
    }
}
