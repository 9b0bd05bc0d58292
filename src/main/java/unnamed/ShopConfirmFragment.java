/*
 * Shows a shop transaction confirmation screen with translated labels, the shop name, customer,
 * current date and amount, and on confirm posts the transaction and opens a receipt. onCreate
 * loads the preferences, and onCreateView inflates the layout. setTransactionData supplies the
 * customer id, name and amount, and onActivityCreated fills the views and wires both buttons.
 * Confirm runs SubmitTransactionTask, which shows a progress dialog, performs a blocking HTTP post
 * in doInBackground and keeps the outcome in its success field. onPostExecute then shows a
 * ReceiptFragment through the activity's NavigationHost when the post succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfirmFragment extends ToolbarFragment {

    public View rootView;
    /**
     * Set by setTransactionData; confirm sends nothing while customerId, customerName or amount is
     * null.
     */
    public String customerId;
    public String customerName;
    public String amount;
    public SharedPreferences prefs;

    /**
     * Inflated without attaching to the container, and kept in rootView because onActivityCreated reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.hkshop_confirm_transaction, container, false);
        return rootView;
    }

    /**
     * Relies on rootView set by onCreateView and prefs set by onCreate; both must be in place before this runs.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null saved state means the fragment is being recreated; it backs out at once
        // instead of filling the views.
        if (savedInstanceState != null) {
            getActivity().onBackPressed();
        } else {

            if (App.appConfig != null) {
                applyThemeToToolbar(rootView, App.appConfig, title);
            }

            ((TextView) rootView.findViewById(ViewIds.confirm)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_confirmation_title"));
            ((TextView) rootView.findViewById(ViewIds.confirm_text)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_confirmation_instruction"));
            ((TextView) rootView.findViewById(ViewIds.shop_name)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_name"));

            TextView shop_name_field = (TextView) rootView.findViewById(ViewIds.shop_name_field);
            // Chinese vendor name only when the language is Chinese; English otherwise
            String shopNameKey;
            // The en test runs first, so a language string containing both en and zh still picks
            // the English name; for example zh_HK selects vendorNameZH, while fr selects
            // vendorNameEN.
            if (AppUtils.getLanguage(prefs).contains("en")) {
                shopNameKey = "vendorNameEN";
            } else if (AppUtils.getLanguage(prefs).contains("zh")) {
                shopNameKey = "vendorNameZH";
            } else {
                shopNameKey = "vendorNameEN";
            }
            // When the chosen key is not stored, the screen shows My Shop.
            String shopName = prefs.getString(shopNameKey, "My Shop");
            shop_name_field.setText(shopName);

            ((TextView) rootView.findViewById(ViewIds.customer_name)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_customer_name"));
            ((TextView) rootView.findViewById(ViewIds.customer_name_field)).setText(customerName);
            ((TextView) rootView.findViewById(ViewIds.customer_id)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_customer_id"));
            ((TextView) rootView.findViewById(ViewIds.customer_id_field)).setText(customerId);

            ((TextView) rootView.findViewById(ViewIds.transaction_date)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_transaction_date"));
            Date currentTime = new Date();
            // The date is the device's current day in its default time zone; it is only displayed
            // and is not part of the request.
            SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            ((TextView) rootView.findViewById(ViewIds.transaction_date_field)).setText(simpleFormatter.format(currentTime));
            ((TextView) rootView.findViewById(ViewIds.transcation_amount)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_transaction_amount"));
            ((TextView) rootView.findViewById(ViewIds.transcation_amount_field)).setText(prefs.getString("currency", "HKD") + " " + amount);

            final FButton confirmTransactionButton = (FButton) rootView.findViewById(ViewIds.transaction_confirm_button);
            confirmTransactionButton.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_confirmation_confirm_button"));
            confirmTransactionButton.setShadowEnabled(false);
            confirmTransactionButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
            confirmTransactionButton.setCornerRadius(0);
            confirmTransactionButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));
            confirmTransactionButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clickView) {
                    // With any of the three values null the click does nothing and shows no
                    // message.
                    if (customerId != null && customerName != null && amount != null) {
                        // The member id falls back to an empty string; the currency sent is the one displayed above.
                        SubmitTransactionTask task = new SubmitTransactionTask(prefs.getString("memberID", ""), customerId, customerName, amount, prefs.getString("currency", "HKD"));
                        // Each accepted click builds and executes a new task.
                        task.execute();
                    }
                }
            });

            final FButton backTransactionButton = (FButton) rootView.findViewById(ViewIds.transaction_back_button);
            backTransactionButton.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_confirmation_cancel_button"));
            backTransactionButton.setShadowEnabled(false);
            // The back button's color comes from the app configuration key Button_Sec, unlike the
            // confirm button's fixed color resource.
            backTransactionButton.setButtonColor(App.appConfig.getColor("Button_Sec"));
            backTransactionButton.setCornerRadius(0);
            backTransactionButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));
            backTransactionButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clickView) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is set on the activity's window, so it applies to the whole activity and not
        // only to this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The file is named by the StringIds.KEY resource; SubmitTransactionTask reopens the same
        // file in doInBackground.
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    /**
     * onActivityCreated copies these values into the views only once. Values set after it has run
     * are submitted on confirm but not displayed.
     */
    public void setTransactionData(String customerId, String customerName, String amount) {
        this.customerId = customerId;
        this.customerName = customerName;
        this.amount = amount;
    }

    /**
     * An inner class, so it reaches the fragment through getActivity() in every phase.
     */
    public class SubmitTransactionTask extends AsyncTask<Object, Object, Boolean> {

        public LoadingDialog progressDialog;
        /**
         * Loaded in doInBackground; the HTTP callbacks and onPostExecute read it for translations
         * and the login flag.
         */
        public SharedPreferences prefs;
        /**
         * Written by doInBackground and the HTTP callbacks on the worker thread, then returned as
         * the task result.
         */
        public boolean success;

        public String memberId;
        public String pcId;
        public String pcName;
        public String amount;
        public String currency;

        public SubmitTransactionTask(String memberId, String pcId, String pcName, String amount, String currency) {
            this.memberId = memberId;
            this.pcId = pcId;
            this.pcName = pcName;
            this.amount = amount;
            this.currency = currency;
        }

        @Override
        public void onPostExecute(Boolean recorded) {
            super.onPostExecute(recorded);
            // A null getActivity() means the fragment is no longer attached; nothing further is done, the
            // dialog included.
            if (getActivity() == null) {
                return;
            }

            // The dialog is closed only here, when the fragment is still attached.
            progressDialog.cancel();

            // On failure nothing more happens here; the callbacks have already shown any toast.
            if (recorded) {
                ReceiptFragment receipt = new ReceiptFragment();
                receipt.setTitle(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_success_title_name"));
                // ReceiptFragment takes the amount, pcName and pcId in that order.
                receipt.setTransactionData(amount, pcName, pcId);
                NavigationHost navigation = (NavigationHost) getActivity();
                if (navigation != null) {
                    navigation.showFragment(true, receipt, 0);
                }
            }
        }

        @Override
        public Boolean doInBackground(Object[] params) {
            // Starts true; only a non-true status, a failed request, a parse error or an interrupt
            // clears it.
            success = true;
            prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);

            Thread thread = new Thread() {

                @Override
                public void run() {
                    if (memberId != null && pcId != null && pcName != null && amount != null && currency != null) {
                        RequestParams params = new RequestParams();
                        params.put("memberID", memberId);
                        params.put("pcID", pcId);
                        params.put("pcName", pcName);
                        params.put("amount", amount);
                        params.put("currency", currency);

                        // The endpoint is App.apiUrl with the action appended as a query
                        // parameter.
                        String apiCall = App.apiUrl + "?action=newTransaction";

                        // SyncHttpClient blocks until the response arrives and calls the handler
                        // on the calling thread, so success is final when run returns.
                        new SyncHttpClient().post(apiCall, params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                                try {
                                    // Decodes the body with the platform default charset.
                                    String newTransactionReturn = new String(bytes);
                                    AppUtils.logWebAction("newTransaction", newTransactionReturn);
                                    JSONObject newTransaction = new JSONObject(newTransactionReturn);
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    // For example {"status":true} succeeds, {"status":false} shows
                                    // the failure toast, and {} clears the stored login flag and
                                    // fails.
                                    if (!newTransaction.isNull("status")) {
                                        success = newTransaction.getBoolean("status");
                                        if (success) {
                                            AppUtils.logWebAction("newTransaction Status", "true");
                                        } else {
                                            // Only an explicit false status shows the shop_fail
                                            // toast, on the UI thread.
                                            getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), App.translations.translate(AppUtils.getLanguage(prefs), "@shop_fail"), Toast.LENGTH_SHORT).show());
                                            success = false;
                                        }
                                    } else {
                                        AppUtils.logWebAction("!memberProfile.isNull(status)", "false");
                                        // commit writes synchronously, which is acceptable here
                                        // because this runs off the UI thread.
                                        prefsEditor.putBoolean("HKShop_Member_login", false);
                                        prefsEditor.commit();
                                        success = false;
                                    }
                                } catch (JSONException e) {
                                    // A body that is not a JSON object, or a status that cannot be
                                    // read as a boolean, clears the login flag just like a missing
                                    // status.
                                    e.printStackTrace();
                                    SharedPreferences.Editor prefsEditor = prefs.edit();
                                    prefsEditor.putBoolean("HKShop_Member_login", false);
                                    prefsEditor.commit();
                                    success = false;
                                }
                                // Logged after every successful HTTP response, whatever the status
                                // turned out to be.
                                AppUtils.logWebAction("getMemberProfile end", "getMemberProfile end");
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                                // A failed request shows this toast and counts as failure.
                                success = false;
                                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "Please check your network.[member01]", Toast.LENGTH_SHORT).show());                }
                        });
                    }
                }
            };

            // Calling run() rather than start() executes the body on this AsyncTask worker thread.
            // The blocking post and its callbacks therefore finish before the next line, and join
            // on the never-started thread returns at once.
            thread.run();

            try {
                thread.join();
            } catch (InterruptedException ex) {
                // An interrupt while waiting makes the task report failure.
                success = false;
                ex.printStackTrace();
            }

            return success;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is visible while the
            // request blocks.
            progressDialog = new LoadingDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Loading");
            progressDialog.getProgressHelper().setBarColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
            progressDialog.show();
            // Not cancelable, so the user cannot dismiss the dialog while the post is in progress;
            // only onPostExecute closes it.
            progressDialog.setCancelable(false);
        }
    }
}
