/*
 * Fetches a member's ordered products from App.apiUrl and parses them into a MemberOrderList. The
 * constructor captures the activity, its preferences, the callback and a member id. onPreExecute
 * shows the loading dialog, doInBackground builds the URL and parses the reply into the orders
 * field, and onPostExecute closes the dialog and either calls back or shows a toast. The shared
 * orders field carries the result from the worker thread back to doInBackground.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenbetix.como.library.App;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the member's ordered products off the UI thread, showing a non-cancelable loading dialog
 * meanwhile. Only a non-null result reaches the callback; a failed load says Please Retry.
 */
public class MemberOrderLoadTask extends AsyncTask<Void, Void, MemberOrderList> {

    public FragmentListener callback;
    /**
     * Written by the worker thread and read after join; it stays null if the fetch fails or the
     * status check never assigns it.
     */
    public MemberOrderList orders;
    public Activity activity;
    public LoadingDialog progressDialog;
    public SharedPreferences preferences;
    public String memberId;

    public MemberOrderLoadTask(Activity activity, FragmentListener callback, String memberId) {
        this.activity = activity;
        // The preferences file name comes from the KEY string, and it is read later for the stored
        // "Member_id".
        preferences = activity.getSharedPreferences(activity.getString(StringIds.KEY), Context.MODE_PRIVATE);
        this.callback = callback;
        this.memberId = memberId;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Built before show so onPostExecute can cancel the same dialog.
        progressDialog = new LoadingDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setContentText("Loading");
        String appId = AppUtils.getAppIdFromContext(activity);
        switch (appId) {
            case "com.example.sports.studio":
                progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(activity, ColorIds.text_reformabit));
                break;
        }

        progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(activity, ColorIds.text_reformabit));
        progressDialog.show();
        // Back presses and outside taps can't close the dialog, so it stays until onPostExecute
        // cancels it.
        progressDialog.setCancelable(false);
    }

    @Override
    public MemberOrderList doInBackground(Void... params) {
        // The work runs on a second thread and is joined, so doInBackground returns only once
        // parsing is finished, and join makes the thread's write to orders visible.
        Thread t = new Thread() {
            @Override
            public void run() {

                String url;
                String appId = AppUtils.getAppIdFromContext(activity);
                switch (appId) {
                    case "com.example.sports.studio":
                        url = App.apiUrl + "?action=getMemberOrderProducts&appId=:appId&loginType=:loginType&loginId=:loginId";
                        // With memberId "42" the URL ends in "&loginType=FB&loginId=42", and the
                        // appId placeholder is filled with that app's own id.
                        url = url.replace(":appId", "com.example.sports.studio").replace(":loginType", "FB").replace(":loginId", memberId);
                        break;
                    default:
                        url = App.apiUrl + "?action=getMemberOrderProducts&appId=:appId&loginType=:loginType&loginId=:loginId";
                        // Other apps send App.appId as appId and the stored "Member_id",
                        // falling back to "000" when none is stored.
                        url = url.replace(":appId", App.appId).replace(":loginType", "FB").replace(":loginId", preferences.getString("Member_id", "000"));
                        break;
                }

                AppUtils.logWebAction("url", url);

                try {
                    JSONObject jsonObject = JsonFetcher.fetch(url);

                    // Only a present, true status builds a list; any other status leaves orders
                    // unset, so a first run ends with the retry toast.
                    if (!jsonObject.isNull("status") && jsonObject.getBoolean("status")) {
                        // The data value is itself a JSON array in string form, so it is parsed a
                        // second time.
                        String data = jsonObject.getString("data");

                        JSONArray jsonArray = new JSONArray(data);
                        int length = jsonArray.length();

                        orders = new MemberOrderList();

                        for (int i = 0; i < length; i++) {
                            // Every field is copied only when present and non-null, so missing
                            // keys leave the order's own defaults.
                            MemberOrderList.MemberOrder order = new MemberOrderList.MemberOrder();
                            JSONObject object = jsonArray.getJSONObject(i);
                            if (!object.isNull("orderId")) {
                                order.setOrderId(object.getString("orderId"));
                            }
                            if (!object.isNull("createdDate")) {
                                order.setCreatedDate(object.getString("createdDate"));
                            }
                            if (!object.isNull("orderProductId")) {
                                order.setOrderProductId(object.getString("orderProductId"));
                            }
                            if (!object.isNull("productName")) {
                                order.setProductName(object.getString("productName"));
                            }
                            if (!object.isNull("productImage")) {
                                order.setProductImage(object.getString("productImage"));
                            }
                            if (!object.isNull("serviceQuantity")) {
                                order.setServiceQuantity(object.getString("serviceQuantity"));
                            }
                            if (!object.isNull("usedQuantity")) {
                                order.setUsedQuantity(object.getString("usedQuantity"));
                            }

                            if (!object.isNull("expiryDate")) {
                                order.setExpiryDate(object.getString("expiryDate"));
                            }
                            if (!object.isNull("productDesc")) {
                                order.setProductDesc(object.getString("productDesc"));
                            }
                            // One order is added per array element, in array order, and an empty
                            // array gives an empty list that still reaches the callback.
                            orders.add(order);
                        }
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // A network or parse failure partway through the loop throws away the orders
                    // parsed so far.
                    orders = null;
                }
                AppUtils.logWebAction("readVideo end", "readVideo end");

            }
        };
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();

            // An interrupted wait returns null, which onPostExecute turns into the retry toast.
            return null;
        }
        return orders;
    }

    @Override
    public void onPostExecute(MemberOrderList memberOrderList) {
        super.onPostExecute(memberOrderList);
        if (activity == null) return;

        // The dialog is closed first, so it never stays open after either outcome.
        progressDialog.cancel();
        // A null result closes the dialog and says so instead of reaching the callback.
        if (memberOrderList != null) {
            callback.onTaskCompleted(memberOrderList);
        } else {
            Toast.makeText(activity, "Please Retry.", Toast.LENGTH_LONG).show();
        }

    }
}
