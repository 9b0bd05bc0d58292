package unnamed;

import androidx.fragment.app.Fragment;

/** The activity that shows a page: full screen over the pager, or as the pager's page at position. */
public interface NavigationHost {
    void showFragment(boolean fullScreen, Fragment fragment, int position);
}
