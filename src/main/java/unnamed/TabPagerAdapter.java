package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * NewsTabFragment's pages: one VideoListFragment for each tab that the content's configuration
 * entry lists in the given language, titled with the tab's title.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public String content;
    public Contents contents;
    public String language;

    // The theme, app id and API base are not kept: each page reads them from App itself.
    public TabPagerAdapter(FragmentManager fragmentManager, String content, AppConfig theme,
                           Contents contents, String appId, String apiBase, String language) {
        super(fragmentManager);
        this.content = content;
        this.contents = contents;
        this.language = language;
    }

    public List<Contents.TabItem> getTabs() {
        return contents.get(content).getTabs(language);
    }

    @Override
    public int getCount() {
        return getTabs().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabs().get(position).getTitle();
    }

    @Override
    public Fragment getItem(int position) {
        VideoListFragment fragment = new VideoListFragment();
        fragment.setContentKey(content);
        fragment.setPosition(position);
        return fragment;
    }
}
