/*
 * Shows one album's photos as full-screen swipeable pages. onCreate looks up the album by the
 * "albumListId" argument, but only when the session initializes and its albums are loaded.
 * onActivityCreated then attaches the pager adapter and jumps to the EXTRA_POSITION argument, or
 * to page 0 without one. The adapter reads the fragment's album field for its page count and for
 * each page's image, so that field must be set before the adapter is attached.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class AlbumPhotoFragment extends Fragment {
    /**
     * Left null when session setup fails or the albums collection is null; onActivityCreated
     * checks it before building the pager.
     */
    public AlbumPhotos album;
    /**
     * Kept so onActivityCreated can find the pager inside the inflated layout.
     */
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreate(bundle);
        this.rootView = inflater.inflate(LayoutIds.fr_image_pager, container, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (this.album != null) {
            // The pager is set up only when onCreate() found an album; otherwise the layout stays without
            // an adapter.
            ViewPager viewPager = (HackyViewPager) this.rootView.findViewById(ViewIds.pager);
            viewPager.setAdapter(new ImagePagerAdapter(getChildFragmentManager()));
            // getArguments() is relied on as non-null here, as onCreate already reads from it.
            viewPager.setCurrentItem(this.getArguments().getInt(IntentKeys.EXTRA_POSITION, 0));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String albumListId = this.getArguments().getString("albumListId");
        // Without a session or loaded albums, album stays null and the pager gets no adapter.
        if (App.initSession()) {
            if (App.sessionManager.albums != null) {
                this.album = App.sessionManager.getAlbum(albumListId);
            }
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Holds only the most recently created page, because instantiateItem overwrites it for
         * each position.
         */
        public PhotoView photoView;

        public ImagePagerAdapter(FragmentManager fragmentManager) {
        }

        @Override
        public int getCount() {
            return AlbumPhotoFragment.this.album.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            this.photoView = new PhotoView(viewGroup.getContext());
            // A final local copy lets the anonymous callback refer to this exact page after
            // photoView has been replaced by a later instantiateItem call.
            final PhotoView page = this.photoView;
            RequestCreator imageRequest = App.imageLoader.load(AlbumPhotoFragment.this.album.get(position));
            imageRequest.placeholder(DrawableIds.loading);
            imageRequest.error(DrawableIds.loading);
            // The loading drawable is shown while fetching and on failure; onError also fades the
            // page in from transparent over 800 ms.
            imageRequest.into(this.photoView, new Callback(){

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(page, View.ALPHA, new float[]{0.0f, 1.0f});
                    objectAnimator.setDuration(800L);
                    objectAnimator.start();
                }
            });
            // The page view is also its own key, which is why isViewFromObject compares the view
            // with the object directly and destroyItem casts the object back to a View.
            viewGroup.addView(this.photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return this.photoView;
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            viewGroup.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // With restoreState empty as well, no adapter state survives recreation; the start
            // page comes only from the arguments.
            return null;
        }
    }

}
