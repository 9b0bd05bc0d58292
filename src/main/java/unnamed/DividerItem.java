package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Non-clickable, disabled divider row with a minimum height of one pixel.
 */
public class DividerItem
extends ExpandableDrawerItem<DividerItem, DividerItem.DividerViewHolder> {
    /**
     * -1 means no explicit color, and the themed divider color is used. Since -1 is also opaque
     * white, setColor(-1) falls back to the theme color.
     */
    public int color = -1;

    @Override
    public DividerViewHolder createViewHolder(View view) {
        return new DividerViewHolder(view);
    }

    public DividerItem setColor(int n) {
        this.color = n;
        return this;
    }

    @Override
    public void bindView(DividerViewHolder dividerViewHolder, List list) {
        super.bindView(dividerViewHolder, list);
        Context context = dividerViewHolder.itemView.getContext();
        // The view id is taken from this item's hashCode.
        dividerViewHolder.itemView.setId(this.hashCode());
        dividerViewHolder.root.setClickable(false);
        dividerViewHolder.root.setEnabled(false);
        dividerViewHolder.root.setMinimumHeight(1);
        ViewUtils.setAccessibilityImportance(dividerViewHolder.root, 2);
        if (this.color != -1) {
            dividerViewHolder.line.setBackgroundColor(this.color);
        } else {
            dividerViewHolder.line.setBackgroundColor(UiUtils.resolveColor(context, AttrIds.material_drawer_divider, ColorIds.material_drawer_divider));
        }
        // Runs after all styling, so the hook sees the final view.
        this.onBindViewHolder(this, dividerViewHolder.itemView);
    }

    @Override
    public int getType() {
        return ViewIds.menu_title_custom;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.menu_title_custom;
    }

    public class DividerViewHolder
    extends RecyclerView.ViewHolder {
        public View line;
        public View root;

        public DividerViewHolder(View view) {
            super(view);
            this.root = view;
            this.line = view.findViewById(ViewIds.line);
        }
    }
}
