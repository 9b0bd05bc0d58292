/*
 * Binds ProductModel.Product rows into a RecyclerView for the product pages. onCreateViewHolder
 * picks the row layout and sizes its image from the stored screen width according to mode.
 * onBindViewHolder loads the product's first image, writes its name and price, and sets a tap that
 * starts PaymentActivity with the product, theme, labels, app id and API URL as extras. The list
 * is held by reference and replaced only through setItems.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevan.view.product.PaymentActivity;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Product rows of the product pages. The mode picks the look: "feedview"/"feedviewX" a full-width
 * card, "gridview" a half-width cell, "listview" a row with a thumbnail. A tap opens PaymentActivity
 * for the product.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    /**
     * Compared as exact text; any value other than "listview" or "gridview" gets the card sizing.
     */
    public String mode;
    public ArrayList<ProductModel.Product> items;
    public Activity activity;
    public AppConfig theme;
    public Translations labels;
    public String appId, apiUrl;
    public int screenWidth;

    public ProductAdapter(String mode, int position, String sectionName, ArrayList<ProductModel.Product> items, Activity activity, SharedPreferences prefs, NavigationHost host, AppConfig theme, Translations labels, String appId, String apiUrl, String title) {
        this.mode = mode;
        this.items = items;
        this.activity = activity;
        this.theme = theme;
        this.labels = labels;
        this.appId = appId;
        this.apiUrl = apiUrl;
        // The stored width in pixels; 720 stands in when none has been saved, and every image size
        // below scales from it.
        screenWidth = prefs.getInt("screenWidth", 720);
    }

    /**
     * Only swaps the list; the caller must notify the adapter for the shown rows to change.
     */
    public void setItems(ArrayList<ProductModel.Product> items) {
        this.items = items;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name, price;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.product_item_image);
            name = view.findViewById(R.id.product_item_name);
            price = view.findViewById(R.id.product_item_price);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "listview" inflates product_list_row, and every other mode inflates product_card, so
        // both layouts must contain the three ids ViewHolder looks up.
        View view = LayoutInflater.from(activity).inflate(mode.equals("listview") ? R.layout.product_list_row : R.layout.product_card, parent, false);
        ViewGroup.LayoutParams size = view.findViewById(R.id.product_item_image).getLayoutParams();
        // With a width of 720: listview gives 180, gridview 360, and any other mode 720 * 3 / 5 =
        // 432, using integer division.
        size.height = mode.equals("listview") ? screenWidth / 4 : mode.equals("gridview") ? screenWidth / 2 : screenWidth * 3 / 5;
        // Only the list thumbnail is made square; the card images keep their layout width.
        if (mode.equals("listview")) size.width = size.height;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductModel.Product product = items.get(position);
        // Uses the first image URL, so a product whose images array is empty throws
        // IndexOutOfBoundsException here.
        RequestCreator request = App.imageLoader.load(product.getImageUrls().get(0));
        request.placeholder(DrawableResources.loading);
        request.error(DrawableResources.loading);
        request.into(holder.image);
        holder.name.setText(product.getName());
        // getPrice picks the unit or alternative price. BigDecimal.valueOf keeps the double's
        // decimal text, so 12.5 is formatted from "12.5" and shown after the currency, as in "USD
        // 12.5" before formatting.
        holder.price.setText(product.getCurrency() + " " + AppUtils.formatDecimal(BigDecimal.valueOf(product.getPrice())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PaymentActivity.class);
                // Product is Parcelable, so the activity receives a copy rebuilt through CREATOR,
                // not this instance.
                intent.putExtra("product", product);
                intent.putExtra("ThemeObject", theme);
                intent.putExtra("LabelObject", labels);
                intent.putExtra("appId", appId);
                intent.putExtra("apiUrl", apiUrl);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
