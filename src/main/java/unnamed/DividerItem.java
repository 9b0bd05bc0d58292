/*
 * A non-interactive drawer row that draws a thin line. The line's color is either an explicit
 * value or the theme's divider attribute, with a color resource as the theme fallback. bindView
 * applies the color on every bind, so a recycled holder always takes this item's color rather than
 * a previous one's.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialize.util.UIUtils;

import java.util.List;

public class DividerItem
extends AbstractDrawerItem<DividerItem, DividerItem.DividerViewHolder> {
    /**
     * -1 means no explicit color, and the themed divider color is used. Since -1 is also opaque
     * white, withColor(-1) falls back to the theme color.
     */
    public int color = -1;

    @Override
    public DividerViewHolder getViewHolder(View view) {
        return new DividerViewHolder(view);
    }

    public DividerItem withColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public void bindView(DividerViewHolder dividerViewHolder, List list) {
        super.bindView(dividerViewHolder, list);
        Context context = dividerViewHolder.itemView.getContext();
        // Each divider's view id is derived from its own item instance.
        dividerViewHolder.itemView.setId(this.hashCode());
        // Not clickable, disabled and hidden from accessibility, so the row can't be selected or
        // announced as content.
        dividerViewHolder.root.setClickable(false);
        dividerViewHolder.root.setEnabled(false);
        // One pixel minimum keeps the row from collapsing to zero height.
        dividerViewHolder.root.setMinimumHeight(1);
        ViewCompat.setImportantForAccessibility(dividerViewHolder.root, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        if (this.color != -1) {
            dividerViewHolder.line.setBackgroundColor(this.color);
        } else {
            dividerViewHolder.line.setBackgroundColor(UIUtils.getThemeColorFromAttrOrRes(context, AttrIds.material_drawer_divider, ColorIds.material_drawer_divider));
        }
        // Runs last, so the post-bind hook sees the final color and state.
        this.onPostBindView(this, dividerViewHolder.itemView);
    }

    @Override
    public int getType() {
        return ViewIds.material_drawer_item_divider;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.material_drawer_item_divider;
    }

    /**
     * Looks up the root and line views once per inflated layout, so binding does not search the
     * view tree again.
     */
    public class DividerViewHolder
    extends RecyclerView.ViewHolder {
        public View line;
        public View root;

        public DividerViewHolder(View view) {
            super(view);
            this.root = view;
            this.line = view.findViewById(ViewIds.material_drawer_divider);
        }
    }
}
