/*
 * Shows the photos of one AlbumPhotos list as square thumbnails in a RecyclerView grid and opens
 * ImagePagerActivity on the tapped one. onCreateViewHolder sizes each cell and keeps the size in
 * imageSize, which onBindViewHolder passes to App.imageLoader before the result reaches the cell
 * through a per-cell Target. One Intent, given its fixed extras in the constructor, is shared by
 * all cells, and each tap adds its mode and position before starting the activity.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zenbetix.como.library.App;
import com.dralevan.view.album.ImagePagerActivity;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumGridAdapter.ImageViewHolder> {
    private SharedPreferences preferences;
    private Activity activity;
    private AlbumPhotos album;
    /**
     * Cell side in pixels, zero until the first onCreateViewHolder, which RecyclerView runs before
     * any bind that reads it.
     */
    private int imageSize;
    // Most recently bound holder
    private ImageViewHolder holder;
    // Opens the image pager, extras filled in on click
    private Intent intent;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(ViewIds.image);
        }
    }

    /**
     * appConfig must be non-null. The extras set here stay the same for every tap, while mode and
     * position are overwritten on each click.
     */
    public AlbumGridAdapter(Activity activity, String albumListId, AlbumPhotos album, int albumPosition, SharedPreferences sharedPreferences, String title, AppConfig appConfig) {
        this.album = album;
        this.activity = activity;
        this.preferences = sharedPreferences;
        this.intent = new Intent(activity, ImagePagerActivity.class);
        this.intent.putExtra("Album Pos", albumPosition);
        this.intent.putExtra("fragmentTitle", title);
        this.intent.putExtra("Header_Font", appConfig.getColor("Header_Font"));
        this.intent.putExtra("Header", appConfig.getColor("Header"));
        this.intent.putExtra("albumListId", albumListId);
    }

    @Override
    public int getItemCount() {
        // A null album gives zero cells, so album.get is never reached through binding.
        return this.album == null ? 0 : this.album.size();
    }

    @Override
    public void onViewRecycled(ImageViewHolder imageViewHolder) {
        super.onViewRecycled(imageViewHolder);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder viewHolder, int position) {
        this.holder = viewHolder;
        final Target imageViewTarget = new Target() {
            // A failed load leaves the loading drawable from onPrepareLoad in place.
            @Override
            public void onBitmapFailed(Drawable drawable) {
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                // Runs before the load starts, so a recycled cell stops showing its previous photo
                // while the new one loads.
                viewHolder.imageView.setImageResource(DrawableResources.loading);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadFrom) {
                viewHolder.imageView.setImageBitmap(bitmap);
                // Flip the image in unless it came from the memory cache
                if (Picasso.LoadedFrom.MEMORY != loadFrom) {
                    // rotationX goes from 90 to 0, so the image starts edge-on and turns flat to
                    // face the viewer over 300 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.imageView, "rotationX", 90.0f, 0.0f);
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.start();
                }
            }
        };
        // Picasso holds a Target only weakly, so the tag gives this anonymous target a strong
        // reference through the view; otherwise it could be collected before the load finishes and
        // the bitmap would never be set.
        viewHolder.imageView.setTag(imageViewTarget);
        // Load the thumbnail resized to the square cell size
        final RequestCreator requestCreator = App.imageLoader.load(this.album.get(position));
        requestCreator.noPlaceholder();
        // Picasso rejects a zero width and height together, so this relies on imageSize having
        // already been set.
        requestCreator.resize(this.imageSize, this.imageSize);
        // centerCrop fills the whole square and cuts off whatever overhangs on the longer side.
        requestCreator.centerCrop();
        requestCreator.noFade();
        requestCreator.into(imageViewTarget);
        // when the image is clicked it send intent to the ImagePagerActivity
        viewHolder.imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // The shared intent is changed on every click, so it carries the values of the
                // last tap. getAdapterPosition is read at click time, so it reflects moves since
                // binding, and it is RecyclerView.NO_POSITION (-1) if the item has been removed.
                AlbumGridAdapter.this.intent.putExtra(IntentKeys.EXTRA_MODE, 2);
                AlbumGridAdapter.this.intent.putExtra(IntentKeys.EXTRA_POSITION, viewHolder.getAdapterPosition());
                if (AlbumGridAdapter.this.activity != null) {
                    AlbumGridAdapter.this.activity.startActivity(AlbumGridAdapter.this.intent);
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_grid_image_edited, viewGroup, false);
        ImageView imageView = (ImageView) itemView.findViewById(ViewIds.image);
        // Recomputed for every new holder. With no stored width, 720 * 0.333333 = 239.99976, which
        // the int cast cuts to 239, so three cells take 717 of 720 pixels.
        this.imageSize = (int) (this.preferences.getInt("screenWidth", 720) * 0.333333d);
        // Setting width and height to the same value makes each cell square, and requestLayout
        // applies the new size.
        imageView.getLayoutParams().width = this.imageSize;
        imageView.getLayoutParams().height = this.imageSize;
        imageView.requestLayout();
        return new ImageViewHolder(itemView);
    }
}
