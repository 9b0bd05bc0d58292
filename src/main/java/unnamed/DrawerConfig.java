package unnamed;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

/**
 * MaterialDrawer's DrawerBuilder as the app's drawer builder. build() (drawer on the activity) and
 * buildView() (the slider alone, for a page to hold) give a DrawerStateManager; the built parts it
 * reads are copied into the public fields.
 */
public class DrawerConfig extends DrawerBuilder {
    public boolean appended;
    public FastAdapter<IDrawerItem> adapter;
    public int stickyFooterSelection;
    public DrawerLayout drawerLayout;
    public int drawerGravity;
    public ScrimInsetsRelativeLayout sliderLayout;
    public ActionBarDrawerToggle drawerToggle;
    public RecyclerView recyclerView;
    public DrawerStateManager.OnItemClickListener onItemClickListener;

    public DrawerConfig withOnDrawerItemClickListener(final DrawerStateManager.OnItemClickListener listener) {
        onItemClickListener = listener;
        withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                return listener.onItemClick(view, position, (DrawerItem) drawerItem);
            }
        });
        return this;
    }

    @Override
    public DrawerStateManager build() {
        return (DrawerStateManager) super.build();
    }

    @Override
    public DrawerStateManager buildView() {
        super.buildView();
        appended = mAppended;
        adapter = getAdapter();
        stickyFooterSelection = mCurrentStickyFooterSelection;
        drawerLayout = mDrawerLayout;
        drawerGravity = mDrawerGravity;
        sliderLayout = mSliderLayout;
        drawerToggle = mActionBarDrawerToggle;
        recyclerView = mRecyclerView;
        return new DrawerStateManager(this);
    }

    /** Clears the sticky footer's selection after the list selection changed. */
    public void onSelectionChanged() {
        resetStickyFooterSelection();
    }
}
