/*
 * The three setters must run before the fragment is shown; after recreation onCreateView reads all
 * three from the saved state instead. onCreateView looks the album up in the session cache by
 * albumId. It passes that album to AlbumGridAdapter along with the position, the shared
 * preferences file named by R.string.KEY, the album name and the app config, and the adapter fills
 * a three-column grid.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetix.como.library.App;

/**
 * The photo grid of one album, opened by a row of AlbumListAdapter after that album's photos were
 * cached in App.sessionManager.albums under its id. A tap on a photo opens ImagePagerActivity.
 */
public class AlbumGridFragment extends Fragment {
    public int position;
    public String albumName;
    public String albumId;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The restore runs before inflation, so the adapter built below sees the saved values and
        // not the defaults.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("position");
            albumName = savedInstanceState.getString("albumName");
            albumId = savedInstanceState.getString("albumId");
        }
        View rootView = inflater.inflate(R.layout.fr_album_grid, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // When App.initSession() returns false, the session cache is not read at all and the
        // adapter gets a null album.
        AlbumPhotos album = App.initSession() ? App.sessionManager.getAlbum(albumId) : null;
        recyclerView.setAdapter(new AlbumGridAdapter(getActivity(), albumId, album, position,
                getActivity().getSharedPreferences(getString(R.string.KEY), Context.MODE_PRIVATE),
                albumName, App.appConfig));
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
        outState.putString("albumName", albumName);
        outState.putString("albumId", albumId);
    }
}
