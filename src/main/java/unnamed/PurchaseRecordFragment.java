/*
 * Shows the logged-in member's bought products as rows in a LinearLayout. onActivityCreated themes
 * the toolbar, reads the member id from the shared preferences and starts MemberOrderLoadTask with
 * this fragment as its listener. onTaskCompleted inflates and appends one row for each order, and
 * onDestroyView cancels a task that is still running.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

/**
 * The member's purchase records: the products the member bought, loaded by MemberOrderLoadTask, one
 * row each.
 */
public class PurchaseRecordFragment extends ToolbarFragment implements FragmentListener {
    public View rootView;
    public LinearLayout listLayout;
    public MemberOrderLoadTask orderTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.purchase_record, container, false);
        listLayout = (LinearLayout) rootView.findViewById(R.id.purchase_list);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyThemeToToolbar(rootView, App.appConfig, title);
        // A missing Member_id falls back to "000", and the load still runs with it.
        String memberId = getActivity().getSharedPreferences(getString(StringIds.KEY), Context.MODE_PRIVATE).getString("Member_id", "000");
        orderTask = new MemberOrderLoadTask(getActivity(), this, memberId);
        orderTask.execute();
    }

    @Override
    public void onTaskCompleted(Object result) {
        // Expects a MemberOrderList. Rows are only appended, so a second call adds to the rows
        // already shown.
        for (MemberOrderList.MemberOrder order : (MemberOrderList) result) {
            // Inflating against listLayout without attaching applies its layout params; addView
            // below then attaches the row.
            View row = getLayoutInflater().inflate(R.layout.purchase_record_row, listLayout, false);
            ((TextView) row.findViewById(R.id.product_name)).setText(order.productName);
            ((TextView) row.findViewById(R.id.order_date)).setText("Bought " + order.createdDate);
            ((TextView) row.findViewById(R.id.order_quantity)).setText("Used " + order.usedQuantity + " / " + order.serviceQuantity);
            ((TextView) row.findViewById(R.id.order_expiry)).setText("Expires " + order.expiryDate);
            // Without an image URL, no request is made and the row keeps the layout's own image
            // content.
            if (order.productImage != null) {
                RequestCreator imageRequest = App.imageLoader.load(order.productImage);
                imageRequest.placeholder(AppDrawableIds.loading);
                imageRequest.error(AppDrawableIds.loading);
                imageRequest.into((ImageView) row.findViewById(R.id.product_image));
            }
            listLayout.addView(row);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) also interrupts the worker; a cancelled AsyncTask calls onCancelled instead
        // of onPostExecute.
        if (orderTask != null) {
            orderTask.cancel(true);
            orderTask = null;
        }
    }
}
