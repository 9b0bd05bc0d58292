package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

/** A row of the app's drawers: MaterialDrawer's IDrawerItem. */
public interface DrawerItem<T, VH extends RecyclerView.ViewHolder> extends IDrawerItem<T, VH> {
}
