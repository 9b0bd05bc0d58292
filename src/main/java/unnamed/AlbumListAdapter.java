/*
 * Shows albums as RecyclerView rows and opens an album's photo grid when a row is tapped.
 * onBindViewHolder loads each cover through App.imageLoader and fills in the title and count. A
 * row click starts an AlbumLoadTask for the item now at that position. The task shows a spinner in
 * onPreExecute, then takes the photos from the session cache or fetches them from the server in
 * doInBackground. onPostExecute stores them in the session and asks the NavigationHost activity to
 * show an AlbumGridFragment, while the task field holds only the latest load for cancelTask.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumViewHolder> {

    public Activity activity;
    public String serverUrl;
    public String appId;
    public AlbumList albums;
    public AlbumLoadTask task;
    public NavigationHost listener;
    public AppConfig theme;

    public AlbumListAdapter(Activity activity, AlbumFragment albumFragment, String serverUrl, String appId, AlbumList albums, AppConfig theme, Translations translations, String accessToken) {
        this.activity = activity;
        this.serverUrl = serverUrl;
        this.appId = appId;
        this.albums = albums;
        this.theme = theme;
        // The cast throws ClassCastException unless the activity implements NavigationHost, so a
        // wrong host fails here at construction rather than on a later click.
        listener = (NavigationHost) activity;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout rowLayout;
        public ImageView icon;
        public TextView titleView;
        public TextView countView;

        public AlbumViewHolder(View v) {
            super(v);
            rowLayout = (LinearLayout) v.findViewById(R.id.LinearLayout);
            icon = (ImageView) v.findViewById(R.id.row_icon);
            titleView = (TextView) v.findViewById(R.id.row_title);
            countView = (TextView) v.findViewById(R.id.row_count);
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, final int position) {
        // Each bind requests the cover again from its normalized URL. The placeholder and the
        // error image are the same loading drawable, so a failed load looks like one still in
        // progress.
        RequestCreator request = App.imageLoader.load(AppUtils.normalizeUrl(albums.get(position).getCoverUrl()));
        request.placeholder(DrawableResources.loading);
        request.error(DrawableResources.loading);
        // onError is empty, so a failed load keeps the error drawable and never flips.
        request.into(holder.icon, new Callback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                // When the image has loaded, the icon flips in from edge-on (90 degrees about X) to
                // flat over 300 ms.
                ObjectAnimator flip = ObjectAnimator.ofFloat(holder.icon, "rotationX", 90.0F, 0.0F);
                flip.setDuration(300L);
                flip.setInterpolator(new AccelerateDecelerateInterpolator());
                flip.start();
            }
        });
        holder.titleView.setText(albums.get(position).getName());
        holder.titleView.setTextColor(theme.getColor("Font_main"));
        holder.titleView.setTypeface(App.typeface);
        // The count is wrapped in parentheses, so a count of 12 shows as "(12)". The grey is fixed
        // and not taken from the theme.
        holder.countView.setText("(" + albums.get(position).getCount() + ")");
        holder.countView.setTextColor(Color.parseColor("#6b6b6b"));
        holder.countView.setTypeface(App.typeface);

        holder.rowLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // getAdapterPosition is read at click time instead of the bound position, so a row
                // that moved after binding still loads the album it now shows. Each click replaces
                // task, so cancelTask can reach only the latest load.
                task = new AlbumListAdapter.AlbumLoadTask(albums.get(holder.getAdapterPosition()));
                // doInBackground ignores these arguments; the album reaches the task through its
                // constructor.
                task.execute(null, null);
            }
        });
    }

    /**
     * Only the reference changes here and the adapter is not notified, so the rows change only
     * after a separate notify call.
     */
    public void setAlbums(AlbumList list) {
        albums = list;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.album_row, parent, false);
        return new AlbumViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * cancel(true) may interrupt the background fetch. AsyncTask then skips onPostExecute, so a
     * cancelled load never navigates; onCancelled closes its dialog.
     */
    public void cancelTask() {
        // Clearing the field makes a repeated call a no-op.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    public class AlbumLoadTask extends AsyncTask {
        public SpinnerDialog progressDialog;
        public AlbumPhotos result;
        public AlbumList.Album album;

        public AlbumLoadTask(AlbumList.Album album) {
            this.album = album;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // With no activity the task neither reads the cache nor fetches, and returns whatever
            // result holds, which is null for a new task.
            if (activity != null) {

                // Use the cached photos when available, otherwise fetch them from the server
                if (App.initSession() && App.sessionManager.getAlbum(album.getId()) != null) {
                    result = App.sessionManager.getAlbum(album.getId());
                } else if (AppUtils.isOnline(activity)) {

                    try {
                        String albumId = album.getId();

                        // The placeholders are replaced as plain text, so albumId "42" and appId
                        // "7" give "...appId=7&albumId=42&fullList=true".
                        String url = serverUrl + "?action=getAlbumPhoto&appId=:app_id&albumId=:album_id&fullList=true";
                        url = url.replace(":album_id", albumId).replace(":app_id", appId);

                        JSONObject response = JsonFetcher.fetch(url);
                        result = new AlbumPhotos(response);
                    } catch (IOException | JSONException e) {
                        // A network or parse failure returns null, which onPostExecute treats as
                        // nothing to open.
                        e.printStackTrace();
                        return null;
                    }
                }
            }

            // This is null when the device is offline and no cached copy exists, so no fragment
            // opens.
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (activity != null) {
                // Navigation and caching happen only while the spinner is still showing. If the
                // spinner was dismissed before the load finished, the result is dropped.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();

                    // A cached result opens offline too.
                    if (o != null) {
                        AlbumGridFragment fragment = new AlbumGridFragment();
                        // The grid always opens at position 0 and is identified by this album's
                        // name and id.
                        fragment.setPosition(0);
                        fragment.setAlbumName(album.getName());
                        fragment.setAlbumId(album.getId());

                        if (App.initSession()) {
                            // The photos are stored under the same album id that doInBackground
                            // looks up with getAlbum.
                            App.sessionManager.albums.put(album.getId(), result);
                            if (listener != null) {
                                listener.showFragment(true, fragment, 0);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCancelled() {
            // The null check covers a task that ran without an activity, where onPreExecute
            // created no dialog.
            if (progressDialog != null) progressDialog.cancel();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (activity != null) {
                progressDialog = new SpinnerDialog(activity, "album", theme);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
    }
}
