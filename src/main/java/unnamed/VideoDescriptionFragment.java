/*
 * Builds a page showing a video's description in a padded text view. The text travels in the
 * fragment's arguments, so it survives recreation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The description tab of a course video.
 */
public class VideoDescriptionFragment extends Fragment {

    /**
     * Only the description goes into the arguments.
     */
    public static VideoDescriptionFragment newInstance(String description, String unused) {
        VideoDescriptionFragment fragment = new VideoDescriptionFragment();
        Bundle args = new Bundle();
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // setPadding takes pixels, so this is 24 px on every side regardless of screen density.
        text.setPadding(24, 24, 24, 24);
        // Needs the arguments that newInstance sets; a fragment made another way has none to read.
        text.setText(getArguments().getString("description"));
        return text;
    }
}
