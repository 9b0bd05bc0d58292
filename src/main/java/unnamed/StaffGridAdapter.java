/*
 * Binds JSON config items to cards of the shared product-card layout, reusing
 * ProductAdapter.ViewHolder. The name view gets the item's name, the price view its title, and
 * Picasso loads the icon URL into the image view.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import org.json.JSONObject;

import java.util.List;

/**
 * Cells of the staff list grid: each config item's picture ("icon"), "name" and "title", in two
 * columns.
 */
public class StaffGridAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount reads its size each time, so changes to the list need an
     * adapter notify call to show.
     */
    public List<JSONObject> items;
    public Context context;
    public AppConfig theme;

    public StaffGridAdapter(List<JSONObject> items, Context context, AppConfig theme) {
        this.items = items;
        this.context = context;
        this.theme = theme;
    }

    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_card, parent, false);
        SharedPreferences prefs = context.getSharedPreferences(context.getString(StringIds.KEY), Context.MODE_PRIVATE);
        // Image height is half the screen width saved in preferences, 720 when unset, giving 360
        // px, which suits the two-column grid its fragment uses.
        view.findViewById(R.id.product_item_image).getLayoutParams().height = prefs.getInt("screenWidth", 720) / 2;
        return new ProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductAdapter.ViewHolder holder, int position) {
        JSONObject item = items.get(position);
        RequestCreator request = App.imageLoader.load(item.optString("icon"));
        request.placeholder(DrawableResources.loading);
        // Placeholder and error share the loading drawable, so a failed load keeps showing it.
        request.error(DrawableResources.loading);
        request.into(holder.image);
        holder.name.setText(item.optString("name"));
        // The theme passed in must be non-null here, since its Font_main colour is read for every
        // cell.
        holder.name.setTextColor(theme.getColor("Font_main"));
        holder.price.setText(item.optString("title"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
