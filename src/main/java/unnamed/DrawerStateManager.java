package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

/**
 * Keeps a drawer's saved state, items and selection listener next to the DrawerConfig it was built
 * with; most calls read from or delegate to that config.
 */
public class DrawerStateManager extends Drawer {
    public Bundle savedState;
    public List<IDrawerItem> items;
    public OnDrawerItemClickListener selectionListener;

    public final DrawerConfig builder;

    public DrawerStateManager(DrawerConfig builder) {
        super(builder);
        this.builder = builder;
    }

    /**
     * checks if a listener, items or a saved state is kept
     *
     * @return true if any of them is set
     */
    public boolean hasContent() {
        // True as soon as any one of the three is non-null, so even an empty item list counts as
        // content.
        return selectionListener != null || items != null || savedState != null;
    }

    public int getPosition(long identifier) {
        return super.getPosition(identifier);
    }

    /**
     * saves the selection and content state to a bundle
     *
     * @param savedInstanceState the bundle where we should save the stuff to, may be null
     * @return the filled bundle, or null if null was passed
     */
    public Bundle saveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FastAdapter<IDrawerItem> adapter;
            // Appended drawers write under keys ending in "_appended", so two drawers can save
            // into one bundle without overwriting each other.
            if (!builder.appended) {
                adapter = builder.adapter;
                adapter.saveInstanceState(savedInstanceState, "_selection");
                savedInstanceState.putInt("bundle_sticky_footer_selection", builder.stickyFooterSelection);
                // The flag is taken from hasContent at the moment of saving.
                savedInstanceState.putBoolean("bundle_drawer_content_switched", hasContent());
            } else {
                adapter = builder.adapter;
                adapter.saveInstanceState(savedInstanceState, "_selection_appended");
                savedInstanceState.putInt("bundle_sticky_footer_selection_appended", builder.stickyFooterSelection);
                savedInstanceState.putBoolean("bundle_drawer_content_switched_appended", hasContent());
            }
        }
        return savedInstanceState;
    }

    /**
     * closes the drawer
     */
    public void closeDrawer() {
        // Does nothing when no drawer layout is attached.
        if (builder.drawerLayout != null) {
            builder.drawerLayout.closeDrawer(builder.drawerGravity);
        }
    }

    /**
     * @return true if the drawer is open (and available)
     */
    public boolean isDrawerOpen() {
        // False when either layout is missing, without asking the drawer layout.
        return builder.drawerLayout != null && builder.sliderLayout != null && builder.drawerLayout.isDrawerOpen(builder.drawerGravity);
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return builder.drawerToggle;
    }

    /**
     * sets a new selection for the drawer
     *
     * @param position the new selection
     * @param fireOnClick true if the onClick listener should be called
     */
    public boolean selectItem(int position, boolean fireOnClick) {
        if (builder.recyclerView != null) {
            // Deselecting first leaves at most the given position selected.
            builder.adapter.deselect();
            builder.adapter.select(position, false);
            // A negative position still goes through select and resetStickyFooterSelection, but no
            // listener is called for it.
            if (fireOnClick && position >= 0) {
                // items with their own listener get notified first
                IDrawerItem item = builder.adapter.getItem(position);
                if (item instanceof AbstractDrawerItem && ((AbstractDrawerItem) item).getOnDrawerItemClickListener() != null) {
                    ((AbstractDrawerItem) item).getOnDrawerItemClickListener().onItemClick(null, position, item);
                }
                // Called after the item's own listener, whatever that one returned; the view
                // argument is always null here.
                if (builder.onItemClickListener != null) {
                    builder.onItemClickListener.onItemClick(null, position, item);
                }
            }
            builder.resetStickyFooterSelection();
        }
        // Returns false in every case.
        return false;
    }

    /**
     * @param identifier the identifier of the IDrawerItem
     * @param fireOnClick true if the onClick listener should be called
     */
    public boolean selectItemById(long identifier, boolean fireOnClick) {
        return selectItem(getPosition(identifier), fireOnClick);
    }

    public interface OnItemSelectedListener {
        boolean onItemSelected(View view, int position, IDrawerItem drawerItem);
    }

    public interface OnProfileClickListener {
        boolean onProfileClick(View view);
    }
}
