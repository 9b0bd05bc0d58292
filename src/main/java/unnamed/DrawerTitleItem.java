package unnamed;

import com.mikepenz.materialdrawer.model.SectionDrawerItem;

/** The drawer's title row: MaterialDrawer's SectionDrawerItem. */
public class DrawerTitleItem extends SectionDrawerItem implements DrawerItem<SectionDrawerItem, SectionDrawerItem.ViewHolder> {
}
