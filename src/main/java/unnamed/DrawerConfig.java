package unnamed;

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
    public Drawer.OnDrawerItemClickListener onItemClickListener;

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
        onItemClickListener = mOnDrawerItemClickListener;
        return new DrawerStateManager(this);
    }

    /** Made public so DrawerStateManager can clear the sticky footer's selection after the list selection changed. */
    @Override
    public void resetStickyFooterSelection() {
        super.resetStickyFooterSelection();
    }
}
