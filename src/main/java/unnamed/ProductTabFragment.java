/*
 * Shows the tabs of one menu category, with one ProductListFragment per tab, in a ViewPager linked
 * to a TabLayout. setPosition chooses the menu entry, which is saved under "mPos" and restored
 * only when no position was set. onActivityCreated resolves the category name from App.menu. The
 * tab list is taken from App.contents for that category, in the language read from preferences
 * that onCreate opens.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.como.library.App;
import com.google.android.material.tabs.TabLayout;

public class ProductTabFragment extends Fragment implements TabPage{

    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * -1 means no menu position has been assigned yet.
     */
    public int position = -1;
    public String categoryName;
    public SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.logWebAction("ProductTabView","onCreateView");


        View view = inflater.inflate(LayoutIds.tab_top, null);
        viewPager = view.findViewById(ViewIds.viewpager);
        tabLayout = view.findViewById(ViewIds.sliding_tabs);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Restores the saved position only when setPosition was not called on this instance.
        if(savedInstanceState != null && position == -1){
            position = savedInstanceState.getInt("mPos");
        }

        categoryName = App.menu.getContent(position);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        ProductTabPagerAdapter adapter = new ProductTabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setTabTextColors(Color.GRAY, App.appConfig.getColor("Header"));
        tabLayout.setSelectedTabIndicatorColor(App.appConfig.getColor("Header"));
        // More than four tabs do not fit side by side, so let them scroll
        if(App.contents.get(categoryName).getTabs(AppUtils.getLanguage(preferences)).size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        else{
            // With four tabs or fewer, fixed mode with fill gravity spreads them across the full
            // width.
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // Passing true lets the tab strip refresh when the adapter's content changes.
        tabLayout.setupWithViewPager(viewPager, true);

    }

    public class ProductTabPagerAdapter extends FragmentPagerAdapter {

        public ProductTabPagerAdapter(FragmentManager pagerFragmentManager) {
            super(pagerFragmentManager);
        }


        @Override
        public int getCount() {
            // Returns 0 when the contents, the category or its tab list is missing, giving an
            // empty pager instead of an exception.
            return App.contents != null && App.contents.get(categoryName) != null && App.contents.get(categoryName).getTabs(AppUtils.getLanguage(preferences)) != null ? App.contents.get(categoryName).getTabs(AppUtils.getLanguage(preferences)).size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return App.contents.get(categoryName).getTabs(AppUtils.getLanguage(preferences)).get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            ProductListFragment fragment = new ProductListFragment();
            fragment.setPosition(position);
            // This uses the outer menu position, not the page index parameter, so every page gets
            // the same menu name as its title.
            fragment.setFragmentTitle(App.menu.getName(ProductTabFragment.this.position));
            fragment.setContent(categoryName);
            return fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onActivityCreated, so preferences is set before the
        // language is read for the tabs.
        preferences = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putInt("mPos", position);
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
