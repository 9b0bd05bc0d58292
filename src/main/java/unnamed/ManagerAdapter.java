/*
 * Binds each DemoList row in onBindViewHolder. It loads the icon URL through App.imageLoader,
 * picks a mode label from the item's type and the default locale, and installs a throttled click
 * listener. For admin items that are manager apps it also shows a badge decoded from the hosting
 * ManagerActivity's Base64 icon. The click handler reads activity, items and apiUrl through the
 * private getters at tap time and uses the position captured at bind time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;
import com.dralevan.FirstStage.ManagerActivity;
import com.dralevan.FirstStage.SecondSplashActivity;

import java.util.Locale;

/**
 * Lists the entries of one DemoList; each row shows an icon, title, mode label and an optional
 * manager badge, and a tap opens SecondSplashActivity.
 */
public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ViewHolder> {
    public Activity activity;
    public DemoList items;
    public String apiUrl;

    public ManagerAdapter(DemoList items, Activity activity, String apiUrl) {
        this.items = items;
        this.activity = activity;
        this.apiUrl = apiUrl;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.manager_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        String appIconUrl = items.getIconUrl(position);

        RequestCreator request = App.imageLoader.load(appIconUrl);
        // The same drawable is used while loading and on error, so a failed load keeps showing the
        // loading image.
        request.placeholder(DrawableResources.loading);
        request.error(DrawableResources.loading);
        // fit waits until the ImageView is measured, and centerInside then scales the icon to fit
        // without cropping.
        request.fit();
        request.centerInside();
        request.into(holder.iconView);

        holder.titleView.setTextColor(Color.BLACK);

        holder.titleView.setText(items.getTitle(position));

        holder.modeView.setTextColor(Color.GRAY);
        // The type string picks the label: "admin" gets the admin label, "demo" the preview label,
        // and anything else the clean label. A null type would throw here.
        if (items.getItem(position).getType().equals("admin")) {

            // English is chosen unless the locale string contains "zh" and not "en". For example,
            // zh_CN gets the Zh label, while en_US and fr_FR get the En one.
            if (Locale.getDefault().toString().contains("en") || !Locale.getDefault().toString().contains("zh")) {
                holder.modeView.setText(ManagerActivity.adminModeEn);
            } else {
                holder.modeView.setText(ManagerActivity.adminModeZh);
            }
        } else if (items.getItem(position).getType().equals("demo")) {
            if (Locale.getDefault().toString().contains("en") || !Locale.getDefault().toString().contains("zh")) {
                holder.modeView.setText(ManagerActivity.previewModeEn);
            } else {
                holder.modeView.setText(ManagerActivity.previewModeZh);
            }
        } else {
            if (Locale.getDefault().toString().contains("en") || !Locale.getDefault().toString().contains("zh")) {
                holder.modeView.setText(ManagerActivity.cleanModeEn);
            } else {
                holder.modeView.setText(ManagerActivity.cleanModeZh);
            }
        }


        // The badge is shown only for admin items whose key isManagerApp accepts, and it is hidden
        // for every other row.
        if (items.getItem(position).getType().equals("admin") &&
                items.isManagerApp(items.getItem(position).getKey())) {

            // Outside ManagerActivity the badge is made visible without a new bitmap, so it keeps
            // whatever image the view currently holds.
            if(activity instanceof ManagerActivity) {


                // On every bind, the Base64 icon is decoded to bytes, then to a Bitmap, and is
                // then tinted with the gray color resource.
                byte[] decodedString = Base64.decode(((ManagerActivity) activity).talkIconBase64, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                Bitmap resultBitmap  =   AppUtils.tintBitmap(decodedByte, AppUtils.getColor(activity, ColorResources.gray));


                holder.managerImage.setImageBitmap(resultBitmap);
            }

            holder.managerImage.setVisibility(View.VISIBLE);
        } else {
            holder.managerImage.setVisibility(View.GONE);
        }



        // A new listener is set on each bind, replacing the one a recycled row had. The captured
        // position is the index at bind time.
        holder.itemView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {
                // When offline, a tap shows the no-network dialog instead of starting
                // SecondSplashActivity.
                if (AppUtils.isOnline(getActivity())) {
                    Intent intent = new Intent(getActivity(), SecondSplashActivity.class);
                    Bundle bundle = new Bundle();
                    // SecondSplashActivity gets the whole DemoList, the api url and the tapped
                    // index under these keys.
                    bundle.putParcelable("DemoListObject", getItems());
                    bundle.putString("apiUrl", getApiUrl());
                    bundle.putInt("AppIndex", position);
                    AppUtils.logWebAction("apiUrl+apiUrl", getApiUrl()+" " +position);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    AppUtils.showNoNetworkDialog(getActivity());
                }
            }
        });
    }

    private String getApiUrl() {
        return apiUrl;
    }

    private DemoList getItems() {
        return items;
    }

    /**
     * Looks up the four row views once per inflated view, so repeated binds do not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, modeView;
        public ImageView iconView, managerImage;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(IdResources.row_title);
            modeView = (TextView) itemView.findViewById(IdResources.row_mode);
            iconView = (ImageView) itemView.findViewById(IdResources.row_icon);
            managerImage = (ImageView) itemView.findViewById(IdResources.row_manager);

        }
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the DemoList.
        return items.getCount();
    }

    private Activity getActivity() {
        return activity;
    }
}
