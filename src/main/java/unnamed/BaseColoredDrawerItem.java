package unnamed;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

import java.util.List;

/** A drawer row with name and icon (MaterialDrawer's primary row), with an optional background colour. */
public class BaseColoredDrawerItem<T extends BaseColoredDrawerItem> extends AbstractBadgeableDrawerItem<T> {
    /** 0 keeps the row's own background. */
    public int backgroundColor;

    public T withBackgroundColor(int color) {
        this.backgroundColor = color;
        return (T) this;
    }

    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        if (backgroundColor != 0) {
            viewHolder.itemView.setBackgroundColor(backgroundColor);
        }
    }
}
