package unnamed;

import androidx.fragment.app.Fragment;

/** Base of the app's pages. */
public class BaseFragment extends Fragment {
}
