/*
 * Runs the checkout screen for a single product passed in the launching intent. It shows the
 * product, a quantity stepper that recomputes subtotal, transport fee and total, and rows for
 * payment method, card and contact details. The pay button checks the network, the card form and
 * the personal-info fragment, then starts CreateOrderTask. That task posts the cart JSON from
 * buildOrderJson, then uses the returned order id to request a checkout URL and opens it in a
 * PaymentWebFragment overlay. Whether prefs holds "Member_id" decides between member and guest
 * handling in the payer rows, the order JSON and the login parameters. Overlay frames are added to
 * the window on demand, and onBackPressed closes them before leaving.
 */
package com.dralevan.view.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.AccessToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;
import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import info.hoang8f.widget.FButton;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ColorIds;
import unnamed.Translations;
import unnamed.CreditCardDialog;
import unnamed.DrawableResources;
import unnamed.LayoutIds;
import unnamed.LoadingDialog;
import unnamed.PaymentWebFragment;
import unnamed.PersonalPaymentInfoFragment;
import unnamed.PriceCalculator;
import unnamed.ProductModel;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.ViewIds;

/**
 * Needs the intent extras "product", "ThemeObject", "LabelObject", "appId" and "apiUrl". onCreate
 * reads them before any setup method runs.
 */
public class PaymentActivity extends AppCompatActivity {

    /**
     * Read from the intent in onCreate. Its price type, fees and needs* flags drive the price
     * rows, the payer rows and the order JSON.
     */
    public ProductModel.Product product;
    public AppConfig theme;
    public Translations labels;
    public CreditCardDialog creditCardForm;
    public PersonalPaymentInfoFragment personalInfo;
    /**
     * Set together with their row icons by the set*Checked / set*Unchecked / setPersonalInfoError
     * methods. onBackPressed auto-scrolls only when both are true.
     */
    public Boolean personalInfoChecked = false, paymentMethodChecked = false;
    /**
     * apiUrl is the base for both order requests ("?action=createOrder" and
     * "?action=setExpressCheckout"), and appId is sent with each of them.
     */
    public String appId, apiUrl;
    /**
     * Assigned to this at the start of onCreate, so getHostActivity returns null before onCreate
     * has run.
     */
    public Activity hostActivity;
    /**
     * Holds the task from the latest pay click. onPause cancels it and clears the field.
     */
    public CreateOrderTask createOrderTask;

    /**
     * Opened in onCreate under the name from StringIds.KEY. A non-null "Member_id" marks a
     * logged-in member, and "Member_Name" / "Member_Email" feed the preview and the order.
     */
    public SharedPreferences prefs;

    /**
     * Found by the setup methods. totalPrice is assigned in onCreate only after
     * setupQuantityControls, so the stepper handlers depend on onCreate having finished.
     */
    public TextView quantityText, subTotalPrice, totalPrice, transportPrice, titleText;
    public TextView nameText, phoneText, addressText, emailText;
    public ImageView creditCardIcon, paymentMethodIcon, personalInfoIcon;
    /**
     * Created with the activity on the main thread. onBackPressed uses it for the delayed scroll.
     */
    private Handler handler = new Handler();
    public ScrollView scrollView;
    public LinearLayout payerInfoLayout;

    /**
     * Built in onCreate from the product's method list. Its first entry is the method sent with
     * the order.
     */
    public PaymentMethods paymentMethods;

    public PaymentActivity() {
        super();
    }

    /**
     * Pads a one-digit month to two digits, so "7" becomes "07". "0" is left as is because the
     * month must be 1 to 9. A non-digit character makes parseInt throw NumberFormatException.
     */
    public void onCardExpiryChanged(CreditCardForm form, String expMonth, String expYear, String cvc) {
        if (expMonth.length() == 1) {
            int month = Integer.parseInt(expMonth);
            if (month > 0 && month < 10)
                expMonth = "0" + month;
        }
    }

    /**
     * Runs both order requests on the background thread. It hands results to onPostExecute through
     * the fields customerId, orderId, paypalUrl and success. Each pay click creates a new
     * instance.
     */
    public class CreateOrderTask extends AsyncTask<Object, Object, Boolean> {

        /**
         * Shown in onPreExecute and cancelled in onPostExecute. On the offline path it is replaced
         * by an error dialog.
         */
        public LoadingDialog progressDialog;
        /**
         * Written from inside the HTTP response handlers. SyncHttpClient runs the handler before
         * post/get returns, so the value is settled by the time doInBackground returns it.
         */
        public Boolean success = false;

        public JSONObject orderData;
        public String customerId, orderId, paypalUrl;
        public String orderLink;

        /**
         * Runs on the UI thread before doInBackground. It clears the result fields so that
         * onPostExecute sees only this run's values.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new LoadingDialog(hostActivity, SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitle("Loading");

            // Gives the progress bar a custom colour only for one particular app id; every other
            // app keeps the default.
            if (AppUtils.getAppIdFromContext(getHostActivity()).equals("com.example.sports.studio")) {

                progressDialog.getProgressHelper().setBarColor(AppUtils.getColor(hostActivity, ColorIds.text_reformabit));
            }

            progressDialog.show();

            customerId = null;
            orderId = null;
            paypalUrl = null;
            this.success = false;
        }

        /**
         * Returns false without any request when offline. Otherwise it makes the order request
         * and, only if that succeeds, the checkout-URL request nested inside its success handler.
         */
        @Override
        public Boolean doInBackground(Object... params) {

            if (AppUtils.isOnline(getHostActivity())) {

                /* ----- Start create Order ----- */

                JSONObject main = buildOrderJson();

                // The cart goes as a JSON string under "cartJson". Login fields are added below
                // depending on member or guest.
                RequestParams paramOrder = new RequestParams();

                // create order request parameters
                paramOrder.put("appId", appId);
                paramOrder.put("cartJson", main.toString());

                // Members are sent as loginType "FB", with loginId and accessToken only when a
                // current AccessToken exists. Guests are sent as "uuid" with the device's Android
                // id.
                if (prefs.getString("Member_id", null) != null) {

                    paramOrder.put("loginType", "FB");

                    if (AccessToken.getCurrentAccessToken() != null) {

                        paramOrder.put("loginId", AccessToken.getCurrentAccessToken().getUserId());
                        paramOrder.put("accessToken", AccessToken.getCurrentAccessToken().getToken());
                    }

                } else {
                    paramOrder.put("loginType", "uuid");
                    paramOrder.put("uuid", AppUtils.getAndroidId(getHostActivity()));

                }

                AppUtils.logWebAction("URLEncoder.encode(main.toString())!!!!!!", main.toString());

                // Same base as the checkout-URL request built later. Only the action query
                // differs.
                orderLink = apiUrl + "?action=createOrder";
                AppUtils.logWebAction("link!!!!!!", orderLink);

                // The synchronous post blocks this background thread. The second request lives in
                // onSuccess, so it runs only after a usable order response.
                new SyncHttpClient().post(orderLink, paramOrder, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                        // Decodes the body with the platform default charset before JSON parsing.
                        String str = new String(bytes);

                        JSONObject obj;

                        AppUtils.logWebAction("str", str);

                        try {

                            obj = new JSONObject(str);
                            AppUtils.logWebAction("obj", obj.toString());
                            // A missing status or a false status ends the chain with success
                            // false, and the checkout-URL request is skipped.
                            if (!obj.isNull("status")) {

                                success = obj.getBoolean("status");

                                if (success) {

                                    orderData = obj.getJSONObject("data");

                                    // An "error" array in data counts as failure even when status
                                    // is true. Its first message is toasted via runOnUiThread
                                    // because this handler runs on the background thread.
                                    if (!orderData.isNull("error") && orderData.getJSONArray("error") != null) {

                                        PaymentActivity.this.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {

                                                try {

                                                    Toast.makeText(getHostActivity(), orderData.getJSONArray("error").getString(0), Toast.LENGTH_SHORT).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    success = false;
                                                }
                                            }
                                        });

                                        success = false;
                                        return;

                                    }

                                    // getString throws JSONException if either key is missing. The
                                    // catch below then sets success false and returns.
                                    customerId = orderData.getString("customerId");
                                    orderId = orderData.getString("orderId");
                                    AppUtils.logWebAction("orderId", orderId);
                                } else {

                                    success = false;
                                    return;
                                }
                            } else {

                                success = false;
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            success = false;
                            return;
                        }
                        /* ----- End create Order ----- */

                        // start payment request
                        String link;
                        // Both ids are required to build the checkout-URL request; without them
                        // the chain stops as a failure.
                        if (customerId == null || orderId == null) {

                            success = false;
                            return;
                        } else {
                            // Fills the placeholders by plain text replacement. With apiUrl "A",
                            // appId "42" and orderId "7" the link becomes
                            // "A?action=setExpressCheckout&appId=42&orderId=7".
                            link = apiUrl + "?action=setExpressCheckout&appId=:app_id&orderId=:orderId";
                            link = link.replace(":app_id", appId);
                            link = link.replace(":orderId", orderId);

                            AppUtils.logWebAction("link", link);

                        }

                        // Separate client with a 60000 ms (60 s) timeout for the checkout-URL
                        // request.
                        SyncHttpClient httpPayment = new SyncHttpClient();
                        httpPayment.setTimeout(60000);
                        httpPayment.get(link, new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                                JSONObject obj;

                                try {
                                    String str = new String(bytes);

                                    AppUtils.logWebAction("str", str);

                                    obj = new JSONObject(str);

                                    /* Get payment URL */
                                    if (!obj.isNull("status")) {

                                        // On status true the "url" key is read. If it is missing,
                                        // getString throws, the catch sets success false, and
                                        // paypalUrl stays null.
                                        success = obj.getBoolean("status");

                                        if (success) {

                                            paypalUrl = obj.getString("url");
                                        }
                                    } else {

                                        success = false;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    success = false;
                                }
                            }

                            // A failed checkout-URL request overrides the success set by the order
                            // request.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                                success = false;
                            }
                        });

                        AppUtils.logWebAction("endUser_paypal_LINK", link);

                        /*  ----- End create Payment -----   */
                    }

                    // A failed order request means the checkout-URL request is never made.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        success = false;
                    }

                });

                // Both synchronous requests have finished here, so this is the final outcome of
                // the chain.
                return success;
            }

            return false;
        }

        /**
         * Runs on the UI thread with the value doInBackground returned. Only a successful run with
         * a URL opens the payment page.
         */
        @Override
        public void onPostExecute(Boolean success) {

            super.onPostExecute(success);

            // hostActivity is non-null once onCreate has run. The check guards the case where it
            // has not.
            if (getHostActivity() != null) {

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

                // Setup Paypal View
                if (success && paypalUrl != null) {

                    // Checks the network again before opening the page. If the connection is gone,
                    // an error dialog is shown and replaces the progressDialog field.
                    if (AppUtils.isOnline(PaymentActivity.this.getHostActivity())) {

                        // The success path sets both ids before a URL can exist; this branch shows
                        // a generic error if either is still null.
                        if (customerId == null || orderId == null) {
                            // Something went wrong
                            LoadingDialog dialog = new LoadingDialog(hostActivity, SweetAlertDialog.ERROR_TYPE);

                            dialog.setTitle("Oops...");
                            dialog.setContentText("Something went wrong! Please try again.");
                            dialog.show();

                        } else {
                            // Order created successfully
                            AppUtils.logWebAction("endUser_paypal_LINK", (apiUrl + "?action=setExpressCheckout&appId=:app_id&orderId=:orderId").replace(":order_id", orderId));
                            // Opens the checkout URL in a PaymentWebFragment inside the frame3
                            // overlay. onBackPressed removes that overlay.
                            PaymentWebFragment paymentWebFragment = PaymentWebFragment.newInstance(paypalUrl);

                            showFragmentInFrame3(paymentWebFragment);
                        }

                    } else {

                        progressDialog = new LoadingDialog(hostActivity, SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setTitle("Oops...!");
                        progressDialog.setContentText("Please check your network.");
                        progressDialog.setConfirmText("OK");
                        progressDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Wraps the product's method list. The first entry becomes the selected method, and a card is
     * required unless that entry is "paypal". The list must be non-empty, or get(0) throws. For
     * example, ["paypal","card"] selects "paypal", sets cardPayment false, and hasSingleMethod
     * returns false.
     */
    public class PaymentMethods {

        public String selectedMethod;
        public ArrayList<String> methods;

        public boolean cardPayment = false;

        public PaymentMethods(ArrayList<String> methodList) {

            methods = methodList;
            selectedMethod = methodList.get(0);

            // A credit card is needed for every method except PayPal
            switch (selectedMethod) {

                case "paypal":
                    cardPayment = false;
                    break;

                default:
                    cardPayment = true;
            }

        }

        public String getSelectedMethod() {
            return selectedMethod;
        }

        public int getMethodCount() {
            return methods.size();
        }

        public boolean isCardPayment() {
            return cardPayment;
        }

        /**
         * setupPayerInfo uses this to decide whether the method row starts checked (one method) or
         * unchecked (several).
         */
        public boolean hasSingleMethod() {
            return methods.size() == 1;
        }
    }

    /**
     * Must run first: it sets the content view, and every other setup method looks up views in
     * that layout. The title goes into the toolbar's own TextView with theme colours, so the
     * action bar's built-in title is hidden.
     */
    public final void setupToolbar() {

        setContentView(LayoutIds.payment);

        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        titleText = (TextView) toolbar.findViewById(ViewIds.toolbar_title);
        setSupportActionBar(toolbar);
        titleText.setText(product.getName());
        titleText.setTextColor(theme.getColor("Header_Font"));

        titleText.setTypeface(App.typeface);
        toolbar.setBackgroundColor(theme.getColor("Header"));

        // Set Home Button Drawable
        int homeIcon;
        // One particular app id uses a different back icon; all others use the left-arrow
        // drawable.
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.example.sports.studio":
                homeIcon = DrawableResources.stat_back;
                break;

            default:
                homeIcon = DrawableResources.left;
        }

        // The back icon is scaled to 60% in both directions. getSupportActionBar is non-null here
        // because setSupportActionBar ran above.
        getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), homeIcon, 0.6f, 0.6f));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // setStatusBarColor exists only from API 21, so older devices keep the default bar. The
        // colour is a darkened version of the theme's header colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int color = Color.parseColor(theme.getColorString("Header"));
            this.getWindow().setStatusBarColor(AppUtils.darkenColor(color));
        }

    }

    /**
     * Wires the three payer rows and sets their initial checked state. The card row appears only
     * when paymentMethods needs a card. creditCardForm stays null otherwise, which the pay button
     * treats as "no card to check". personalInfo is created here, so it is non-null afterwards.
     */
    public final void setupPayerInfo() {

        payerInfoLayout = (LinearLayout) findViewById(ViewIds.payer_info);

        LinearLayout paymentMethodCheckBoxBar = (LinearLayout) payerInfoLayout.findViewById(ViewIds.payment_method_field);
        paymentMethodIcon = (ImageView) payerInfoLayout.findViewById(ViewIds.payment_method);
        ((TextView) payerInfoLayout.findViewById(ViewIds.payment_method_text)).setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_method"));

        ThrottledClickListener methodListener;

        // With one method there is nothing to choose, so the row starts checked. With several it
        // starts unchecked, and clicking only logs the count.
        if (paymentMethods.hasSingleMethod()) {

            setPaymentMethodChecked();

            methodListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {
                    // Nothing to choose when only one method is offered
                }
            };

        } else {

            setPaymentMethodUnchecked();

            methodListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View view) {

                    AppUtils.logWebAction("Number of Payment Method", "" + String.valueOf(paymentMethods.getMethodCount()));
                }
            };
        }

        paymentMethodCheckBoxBar.setOnClickListener(methodListener);

        RelativeLayout creditLayout = (RelativeLayout) payerInfoLayout.findViewById(ViewIds.payer_credit_card_field);

        // Without a card requirement the row is hidden and creditCardIcon stays unassigned, so
        // setCreditCardChecked/Unchecked rely on this branch having run.
        if (paymentMethods.isCardPayment()) {

            creditLayout.setVisibility(View.VISIBLE);

            creditCardForm = new CreditCardDialog();

            creditCardIcon = (ImageView) payerInfoLayout.findViewById(ViewIds.payer_credit_card);

            creditCardIcon.setOnClickListener(new ThrottledClickListener() {

                @Override
                public void onThrottledClick(View v) {

                    // Shows the card dialog only when it is not already open, so repeated taps
                    // don't stack dialogs.
                    if (getSupportFragmentManager().findFragmentByTag("creditdialog") == null && !creditCardForm.isShowing()) {

                        creditCardForm.show(getSupportFragmentManager(), "credit_dialog");

                    }
                }
            });
        } else {

            creditLayout.setVisibility(View.GONE);

        }

        LinearLayout personalLayout = (LinearLayout) payerInfoLayout.findViewById(ViewIds.payer_personal_field);
        personalLayout.setVisibility(View.VISIBLE);
        personalInfo = PersonalPaymentInfoFragment.newInstance(product, labels);
        ((TextView) payerInfoLayout.findViewById(ViewIds.Payer_detail_text)).setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_contact"));
        personalInfoIcon = (ImageView) payerInfoLayout.findViewById(ViewIds.payer_personal_info);

        LinearLayout previewLinear = (LinearLayout) payerInfoLayout.findViewById(ViewIds.pesonal_preview);

        nameText = (TextView) previewLinear.findViewById(ViewIds.personal_name_field);
        phoneText = (TextView) previewLinear.findViewById(ViewIds.personal_num_field);
        addressText = (TextView) previewLinear.findViewById(ViewIds.personal_address_field);
        emailText = (TextView) previewLinear.findViewById(ViewIds.personal_email_field);

        // Members see a preview with name and email from prefs. If the product needs no phone, the
        // contact step counts as complete, and the early return leaves the contact row without a
        // click listener.
        if (prefs.getString("Member_id", null) != null) {

            previewLinear.setVisibility(View.VISIBLE);

            nameText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);

            emailText.setText(prefs.getString("Member_Email", ""));

            if (prefs.getString("Member_id", null) != null) {
                nameText.setText(prefs.getString("Member_Name", ""));
            }

            if (!product.needsPhone()) {

                // A member without a required phone number has nothing left to enter
                personalInfo.setInputValid(true);
                setPersonalInfoChecked();
                return;
            }

            // A member who still needs a phone starts with invalid input and an "add" icon, and
            // can open the contact form from the row.
            personalInfo.setInputValid(false);
            personalInfoIcon.setImageResource(DrawableResources.add);
            personalInfoChecked = false;

            personalLayout.setOnClickListener(new ThrottledClickListener() {

                @Override
                public void onThrottledClick(View v) {

                    // The first tap creates the frame2 overlay. Later taps only re-show the
                    // existing frame, so the same fragment and its entered data are kept.
                    // onBackPressed restores the product-name title.
                    final View frame2 = findViewById(ViewIds.content_frame2);

                    titleText.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_contact"));

                    if (frame2 != null) {

                        frame2.setVisibility(View.VISIBLE);
                    } else {
                        showFragmentInFrame2(personalInfo);

                    }
                }
            });
        } else {

            // Guests always get the same open-form listener. The preview keeps its layout-defined
            // visibility.
            personalLayout.setOnClickListener(new ThrottledClickListener() {

                @Override
                public void onThrottledClick(View v) {

                    final View frame2 = findViewById(ViewIds.content_frame2);

                    titleText.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_contact"));

                    if (frame2 != null) {

                        frame2.setVisibility(View.VISIBLE);
                    } else {
                        showFragmentInFrame2(personalInfo);

                    }
                }
            });
        }

    }

    /**
     * Fills the price rows for a quantity of one. Price types other than PRICE_UNIT and PRICE_ALT
     * leave the subtotal text as in the layout. The transport row's visibility follows
     * hasTransportFee, while its amount starts at getStartingTransportFee.
     */
    public final void setupSubTotal() {

        LinearLayout payment = (LinearLayout) findViewById(ViewIds.payment);
        TextView subTotal = (TextView) payment.findViewById(ViewIds.subTotal);
        subTotal.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_subtotal"));

        subTotalPrice = (TextView) payment.findViewById(ViewIds.subTotal_price);

        if (product.getPriceType() == ProductModel.Product.PRICE_UNIT) {
            subTotalPrice.setText(AppUtils.formatDecimal(BigDecimal.valueOf(product.getUnitPrice())));
        } else if (product.getPriceType() == ProductModel.Product.PRICE_ALT) {
            subTotalPrice.setText(AppUtils.formatDecimal(BigDecimal.valueOf(product.getAltPrice())));

        }

        RelativeLayout transportLayout = (RelativeLayout) payment.findViewById(ViewIds.transport_layout);
        transportLayout.setVisibility(product.hasTransportFee() ? View.VISIBLE : View.GONE);

        TextView transportFee = (TextView) payment.findViewById(ViewIds.transport);
        transportFee.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_transport_fee"));
        transportPrice = (TextView) payment.findViewById(ViewIds.transport_price);
        transportPrice.setText(AppUtils.formatDecimal(BigDecimal.valueOf(product.getStartingTransportFee())));

        TextView subCurrency = (TextView) payment.findViewById(ViewIds.subTotal_currency);
        subCurrency.setText(String.valueOf(product.getCurrency()));

        TextView transportCurrency = (TextView) payment.findViewById(ViewIds.transport_currency);
        transportCurrency.setText(String.valueOf(product.getCurrency()));

    }

    /**
     * The thumbnail is a square 30% of the stored screen width. With no stored width the default
     * of 720 gives 216 px per side. The product must have at least one image URL, because get(0)
     * is called.
     */
    public final void setupProductDetail() {

        RelativeLayout detailLayout = (RelativeLayout) findViewById(ViewIds.payment_product_unit_detail);
        ImageView productImage = (ImageView) detailLayout.findViewById(ViewIds.product_thumb);

        ViewGroup.LayoutParams para = productImage.getLayoutParams();
        para.height = (int) (prefs.getInt("screenWidth", 720) * 0.3);
        para.width = (int) (prefs.getInt("screenWidth", 720) * 0.3);

        productImage.requestLayout();

        // Picasso loads the first image with the loading drawable as placeholder and on error.
        // fit() waits for the ImageView's measured size before scaling.
        RequestCreator request = App.imageLoader.load(product.getImageUrls().get(0));
        request.placeholder(DrawableResources.loading);
        request.error(DrawableResources.loading);
        request.centerCrop();
        request.fit();
        request.into(productImage);

        TextView name = (TextView) detailLayout.findViewById(ViewIds.product_name);
        name.setText(product.getName());

        TextView unitPrefix = (TextView) detailLayout.findViewById(ViewIds.unit_prefix);
        unitPrefix.setText(product.getCurrency());

        TextView unitPrice = (TextView) detailLayout.findViewById(ViewIds.unit_price);

        if (product.getPriceType() == ProductModel.Product.PRICE_UNIT) {

            unitPrice.setText(AppUtils.formatDecimal(BigDecimal.valueOf(product.getUnitPrice())));
        } else if (product.getPriceType() == ProductModel.Product.PRICE_ALT) {
            unitPrice.setText(AppUtils.formatDecimal(BigDecimal.valueOf(product.getAltPrice())));

        }

    }

    /**
     * The stepper starts at "1". Each press recomputes subtotal = quantity × price, sets transport
     * to zero once the subtotal reaches the free-transport threshold, and sets total = subtotal +
     * transport. buildOrderJson later reads the quantity and transport texts.
     */
    public final void setupQuantityControls() {

        RelativeLayout quantityModifyLayout = (RelativeLayout) findViewById(ViewIds.payment_product_unit_modify);
        quantityText = (TextView) quantityModifyLayout.findViewById(ViewIds.product_quantity);

        quantityText.setText("1");

        ImageView minusButton = (ImageView) quantityModifyLayout.findViewById(ViewIds.minus_button);
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int currentQuantity = Integer.parseInt(quantityText.getText().toString());
                BigDecimal currentPrice = null;

                // Below 2 the minus press does nothing, so the quantity never drops under 1.
                if (currentQuantity > 1) {

                    quantityText.setText(String.valueOf(currentQuantity - 1));

                    if (product.getPriceType() == ProductModel.Product.PRICE_UNIT) {

                        currentPrice = PriceCalculator.calculate(currentQuantity - 1, "x", product.getUnitPrice());
                    } else if (product.getPriceType() == ProductModel.Product.PRICE_ALT) {

                        currentPrice = PriceCalculator.calculate(currentQuantity - 1, "x", product.getAltPrice());

                    }

                    AppUtils.logWebAction("subTotal", String.valueOf(currentPrice));

                    subTotalPrice.setText(String.valueOf(currentPrice));

                    BigDecimal transFee = BigDecimal.valueOf(product.getTransportFee());

                    // Example with unit price 30, fee 5 and threshold 100: going from 4 to 3 gives
                    // subtotal 90, which is under 100, so the fee is 5 and the total is 95.
                    if (currentPrice.compareTo(BigDecimal.valueOf(product.getFreeTransportThreshold())) >= 0) {

                        transFee = BigDecimal.ZERO;
                    }

                    transportPrice.setText(AppUtils.formatDecimal(transFee));

                    totalPrice.setText(AppUtils.formatDecimal(PriceCalculator.calculate(currentPrice, "+", transFee)));

                }
            }
        });

        ImageView plusButton = (ImageView) quantityModifyLayout.findViewById(ViewIds.add_button);
        plusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // There is no upper limit. Going from 3 to 4 with unit price 30 gives subtotal
                // 120, which is at least the threshold of 100, so transport is 0 and the total is
                // 120.
                int currentQuantity = Integer.parseInt(quantityText.getText().toString()) + 1;
                BigDecimal currentPrice = null;

                quantityText.setText(String.valueOf(currentQuantity));

                if (product.getPriceType() == ProductModel.Product.PRICE_UNIT) {

                    currentPrice = PriceCalculator.calculate(currentQuantity, "x", product.getUnitPrice());
                } else if (product.getPriceType() == ProductModel.Product.PRICE_ALT) {

                    currentPrice = PriceCalculator.calculate(currentQuantity, "x", product.getAltPrice());

                }

                subTotalPrice.setText(String.valueOf(currentPrice));

                BigDecimal transFee = BigDecimal.valueOf(product.getTransportFee());

                if (currentPrice.compareTo(BigDecimal.valueOf(product.getFreeTransportThreshold())) >= 0) {

                    transFee = BigDecimal.ZERO;
                }

                transportPrice.setText(AppUtils.formatDecimal(transFee));

                totalPrice.setText(AppUtils.formatDecimal(PriceCalculator.calculate(currentPrice, "+", transFee)));

            }
        });
    }

    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setAddress(String address1, String address2) {
        // Shows the two address lines one under the other, so "A1" and "A2" appear on separate
        // lines.
        addressText.setText(address1 + "\n" + address2);
    }

    public void setEmail(String email) {
        emailText.setText(email);
    }

    /**
     * Reads the extras, opens prefs, then runs setupToolbar, setupProductDetail,
     * setupQuantityControls, setupPayerInfo and setupSubTotal in that order, before wiring the
     * terms link, the total and the pay button. getExtras returning null would throw at the first
     * extra read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.hostActivity = this;
        Bundle bundle = getIntent().getExtras();

        product = bundle.getParcelable("product");
        theme = bundle.getParcelable("ThemeObject");
        labels = bundle.getParcelable("LabelObject");
        appId = bundle.getString("appId");
        apiUrl = bundle.getString("apiUrl");

        paymentMethods = new PaymentMethods(product.getPaymentMethodList());
        AppUtils.logWebAction("current_product_item", product.getId() + "   " + product.getName());

        prefs = getHostActivity().getSharedPreferences(getHostActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);

        // Cleared before setupPayerInfo. creditCardForm is recreated there only when a card is
        // needed.
        creditCardForm = null;
        personalInfo = null;

        setupToolbar();
        setupProductDetail();
        setupQuantityControls();
        setupPayerInfo();
        setupSubTotal();

        scrollView = (ScrollView) findViewById(ViewIds.scrollView1);

        // Clicking opens a dialog with the product's terms text, closed by its "Close" button.
        final TextView hyperlink = (TextView) findViewById(ViewIds.terms);
        hyperlink.setClickable(true);
        hyperlink.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_t_and_c"));
        hyperlink.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Dialog container
                AlertDialog.Builder alert = new AlertDialog.Builder(getHostActivity());
                // Set title
                alert.setTitle(labels.translate(AppUtils.getLanguage(prefs), "@payment_t_and_c"));

                // Set message
                alert.setMessage(product.getTermsAndConditions());

                alert.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();

                    }
                });
                alert.show();

            }
        });

        LinearLayout subTotalLayout = (LinearLayout) findViewById(ViewIds.subTotalLayout);
        TextView totalAmount = (TextView) subTotalLayout.findViewById(ViewIds.total_amount);
        totalAmount.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_total"));
        TextView totalCurrency = (TextView) subTotalLayout.findViewById(ViewIds.total_amount_currency);
        totalCurrency.setText(product.getCurrency());

        // Assigned here, after setupQuantityControls has installed its handlers. The handlers
        // write to it only when tapped.
        totalPrice = (TextView) subTotalLayout.findViewById(ViewIds.total_amount_price);

        // The starting total is one unit plus its transport fee, free once the unit reaches the
        // free-transport threshold, as after a quantity change.
        if (product.getPriceType() == ProductModel.Product.PRICE_UNIT) {

            totalPrice.setText(AppUtils.formatDecimal(PriceCalculator.calculate(product.getUnitPrice(), "+", product.getStartingTransportFee())));
        } else if (product.getPriceType() == ProductModel.Product.PRICE_ALT) {
            totalPrice.setText(AppUtils.formatDecimal(PriceCalculator.calculate(product.getAltPrice(), "+", product.getStartingTransportFee())));
        }

        // The button shadow strip gets a fixed light grey, independent of the theme.
        findViewById(ViewIds.buttonShadow).setBackgroundColor(Color.parseColor("#f2f2f2"));

        FButton button = (FButton) findViewById(ViewIds.submitButton);
        button.setText(labels.translate(AppUtils.getLanguage(prefs), "@payment_btn_pay"));

        button.setTypeface(App.typeface);
        button.setTextColor(theme.getColor("Button_Pri_Font"));
        button.setButtonColor(theme.getColor("Button_Pri"));
        button.setShadowColor(theme.getColor("Button_Sdw"));
        button.setShadowEnabled(true);
        button.setShadowHeight(2);
        button.setCornerRadius(12);

        // When offline, only a network warning is shown. When online, the card and contact checks
        // each show their own warning on failure, and the order starts only when both pass.
        button.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {

                if (AppUtils.isOnline(PaymentActivity.this.getHostActivity())) {

                    Boolean creditValid = false;

                    // The card is validated only when the card row created a form; with no form
                    // the card check passes.
                    if (creditCardForm != null && !creditCardForm.isCardValid()) {

                        creditValid = false;
                        LoadingDialog creditDialog = new LoadingDialog(hostActivity, SweetAlertDialog.WARNING_TYPE);
                        creditDialog.setTitle(labels.translate(AppUtils.getLanguage(prefs), "@payment_warning_creditInfo"));
                        creditDialog.show();
                    } else {

                        creditValid = true;
                    }

                    Boolean personalValid = false;

                    // The order task starts only when the card (if any) is valid and the personal
                    // info fragment exists and reports valid input. Otherwise the personal-info warning is shown.
                    if (personalInfo != null) {

                        if (personalInfo.getInputValid()) {

                            personalValid = true;

                        } else {

                            personalValid = false;
                            LoadingDialog personalAlert = new LoadingDialog(hostActivity, SweetAlertDialog.WARNING_TYPE);

                            personalAlert.setTitle(labels.translate(AppUtils.getLanguage(prefs), "@payment_warning_personalInfo"));
                            personalAlert.show();
                        }
                    }

                    if (personalValid && creditValid) {

                        proceedWithOrder();

                    }
                } else {

                    LoadingDialog dialog = new LoadingDialog(hostActivity, SweetAlertDialog.WARNING_TYPE);

                    dialog.setTitle(labels.translate(AppUtils.getLanguage(prefs), "@payment_warning_network"));
                    dialog.show();
                }
            }

            // Each accepted click creates a new CreateOrderTask, because an AsyncTask instance can
            // be executed only once.
            private void proceedWithOrder() {
                startCreateOrderTask();
            }

            private void startCreateOrderTask() {
                createOrderTask = new CreateOrderTask();
                createOrderTask.execute();
            }

        });

    }

    /**
     * Hides the soft keyboard first. The toolbar's home button then goes through onBackPressed, so
     * overlays close exactly as with the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        View view = this.getCurrentFocus();
        // this is the current focussed view for the activity
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        int id = item.getItemId();
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancelling with interruption stops the blocking requests. A cancelled AsyncTask skips
     * onPostExecute, so the payment page does not open after leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (createOrderTask != null) {
            createOrderTask.cancel(true);
            createOrderTask = null;
        }

    }

    public final Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Keeps the row icon and the flag in step; onBackPressed reads the flag.
     */
    public final void setPaymentMethodChecked() {

        paymentMethodIcon.setImageResource(DrawableResources.checked_icon);

        paymentMethodChecked = true;

    }

    public final void setPaymentMethodUnchecked() {

        paymentMethodIcon.setImageResource(DrawableResources.add);

        paymentMethodChecked = false;

    }

    public void setCreditCardChecked() {

        creditCardIcon.setImageResource(DrawableResources.checked_icon);
    }

    public void setCreditCardUnchecked() {

        creditCardIcon.setImageResource(DrawableResources.add);
    }

    /**
     * Marks the contact step done. Together with paymentMethodChecked, this enables the
     * auto-scroll in onBackPressed.
     */
    public void setPersonalInfoChecked() {

        personalInfoIcon.setImageResource(DrawableResources.checked_icon);

        personalInfoChecked = true;
    }

    /**
     * Shows the "add" icon tinted red through AppUtils.tintBitmap and clears the contact flag.
     */
    public void setPersonalInfoError(Activity activity) {

        Bitmap errorIcon = AppUtils.tintBitmap(BitmapFactory.decodeResource(activity.getResources(), DrawableResources.add), Color.RED);

        personalInfoIcon.setImageBitmap(errorIcon);

        personalInfoChecked = false;
    }

    /**
     * Builds the createOrder payload: a one-item "cart" with productId and the displayed quantity
     * text, optional "shipping", "customerInfo", currency, selected payment method and language. A
     * JSONException is only logged, and the object built so far is returned.
     */
    public final JSONObject buildOrderJson() {

        JSONObject result = new JSONObject();

        try {

            // Add each item as jsonObject
            JSONArray itemArray = new JSONArray();

            JSONObject itemObj = new JSONObject();

            itemObj.put("productId", product.getId());
            itemObj.put("quantity", quantityText.getText().toString());

            itemArray.put(itemObj);

            result.put("cart", itemArray);

            if (product.needsShipping()) {

                JSONObject shipping = new JSONObject();

                // The shipping amount is the transport text as currently displayed, so it reflects
                // the last quantity change.
                shipping.put("shippingAmount", transportPrice.getText().toString());
                shipping.put("shippingAddress1", personalInfo.getAddress1());
                shipping.put("shippingAddress2", personalInfo.getAddress2());
                result.put("shipping", shipping);
            }

            JSONObject payer = new JSONObject();
            // Members send the stored name as firstName with an empty lastName. Guests send the
            // form's names only when the product needs a name, otherwise no name keys are sent.
            if (prefs.getString("Member_id", null) != null) {

                payer.put("firstName", prefs.getString("Member_Name", ""));
                payer.put("lastName", "");
            } else if (product.needsName()) {
                payer.put("firstName", personalInfo.getFirstName());
                payer.put("lastName", personalInfo.getSurname());
            }
            String email = "";
            // Email always comes from prefs for members and from the form for guests. Phone is
            // included only when the product needs it.
            if (prefs.getString("Member_id", null) != null) {
                email = prefs.getString("Member_Email", "");
            } else {
                email = personalInfo.getEmail();
            }
            payer.put("email", email);
            if (product.needsPhone()) {
                payer.put("phone", personalInfo.getPhone());
            }

            result.put("customerInfo", payer);

            result.put("currency", product.getCurrency());
            result.put("paymentMethod", paymentMethods.getSelectedMethod());
            // Reopens the same preferences file as prefs to read the language code.
            result.put("language", AppUtils.getLanguage(getHostActivity().getSharedPreferences(getHostActivity().getString(StringIds.KEY), Context.MODE_PRIVATE)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Covers three cases. If frame2 is absent, the layout is inflated onto the window with a top
     * margin of the action bar's height so the toolbar stays visible, and the fragment replaces
     * the frame's contents. If frame2 is hidden, the fragment is replaced and the frame shown. If
     * it is visible, the fragment is added on top and pushed to the back stack. The fragment's
     * simple class name serves as both tag and back-stack name.
     */
    public final void showFragmentInFrame2(Fragment fragment) {

        // The action bar's height is 0 before its first layout, which would give the overlay no
        // top margin.
        int marginTop = getSupportActionBar().getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0, marginTop, 0, 0);

        View frame = findViewById(ViewIds.content_frame2);

        FragmentTransaction currentTransaction;

        if (frame == null) {

            getWindow().addContentView(getLayoutInflater().inflate(LayoutIds.content_frame2, null), params);
            currentTransaction = getSupportFragmentManager().beginTransaction();

            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            currentTransaction.replace(ViewIds.content_frame2, fragment, fragment.getClass().getSimpleName());

        } else if (frame.getVisibility() == View.INVISIBLE || frame.getVisibility() == View.GONE) {

            currentTransaction = getSupportFragmentManager().beginTransaction();

            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            currentTransaction.replace(ViewIds.content_frame2, fragment, fragment.getClass().getSimpleName());

            currentTransaction.commit();
            frame.setVisibility(View.VISIBLE);
            return;

        } else {
            currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

            currentTransaction.add(ViewIds.content_frame2, fragment, fragment.getClass().getSimpleName());
            currentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        currentTransaction.commit();

    }

    /**
     * Members get the preview with only the email line visible; guests get the whole preview
     * hidden.
     */
    public void refreshPersonalPreview() {

        LinearLayout previewLinear = (LinearLayout) payerInfoLayout.findViewById(ViewIds.pesonal_preview);

        if (prefs.getString("Member_id", null) != null) {

            previewLinear.setVisibility(View.VISIBLE);

            nameText.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            addressText.setVisibility(View.GONE);
            emailText.setVisibility(View.VISIBLE);

        } else {

            previewLinear.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the preview and each line the product asks for: name, phone and address. The email
     * line's visibility is left as it was.
     */
    public void showPersonalPreviewFields() {

        LinearLayout previewLinear = (LinearLayout) payerInfoLayout.findViewById(ViewIds.pesonal_preview);

        previewLinear.setVisibility(View.VISIBLE);

        if (product.needsName()) {
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);

        }

        if (product.needsPhone()) {
            phoneText.setVisibility(View.VISIBLE);

        } else {
            phoneText.setVisibility(View.GONE);

        }

        if (product.needsShipping()) {
            addressText.setVisibility(View.VISIBLE);

        } else {
            addressText.setVisibility(View.GONE);
        }

    }

    /**
     * Same three cases as showFragmentInFrame2, applied to the frame3 overlay that holds the
     * payment page.
     */
    public final void showFragmentInFrame3(Fragment fragment) {

        int marginTop = getSupportActionBar().getHeight();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0, marginTop, 0, 0);

        View frame = findViewById(ViewIds.content_frame3);

        FragmentTransaction currentTransaction;

        if (frame == null) {

            getWindow().addContentView(getLayoutInflater().inflate(LayoutIds.content_frame3, null), params);
            currentTransaction = getSupportFragmentManager().beginTransaction();

            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            currentTransaction.replace(ViewIds.content_frame3, fragment, fragment.getClass().getSimpleName());

        } else if (frame.getVisibility() == View.INVISIBLE || frame.getVisibility() == View.GONE) {

            currentTransaction = getSupportFragmentManager().beginTransaction();

            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            currentTransaction.replace(ViewIds.content_frame3, fragment, fragment.getClass().getSimpleName());

            currentTransaction.commit();
            frame.setVisibility(View.VISIBLE);
            return;

        } else {
            currentTransaction = getSupportFragmentManager().beginTransaction();
            currentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);

            currentTransaction.add(ViewIds.content_frame3, fragment, fragment.getClass().getSimpleName());
            currentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        currentTransaction.commit();

    }

    /**
     * The back key first removes the frame3 payment overlay's view from its parent. Next, it
     * closes a visible frame2 contact overlay after validateAndSubmit. Only with no overlay open
     * does it leave the activity. When frame2 is visible but the fragment is not, the press does
     * nothing.
     */
    @Override
    public void onBackPressed() {

        View frame3 = findViewById(ViewIds.content_frame3);

        if (frame3 != null) {

            ViewGroup parent = (ViewGroup) frame3.getParent();
            parent.removeView(frame3);

        } else {
            final View frame2 = findViewById(ViewIds.content_frame2);

            if (frame2 != null && frame2.getVisibility() != View.GONE) {

                // personalInfo is non-null here because setupPayerInfo creates it before frame2
                // can exist.
                if (personalInfo.isVisible()) {

                    personalInfo.validateAndSubmit();
                    titleText.setText(product.getName());
                    frame2.setVisibility(View.GONE);

                    if (personalInfoChecked && paymentMethodChecked) {

                        // Waits 500 ms for the overlay to hide, then queues the scroll on the
                        // ScrollView so it runs after pending layout and lands at the bottom of
                        // the form.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollView.fullScroll(View.FOCUS_DOWN);
                                    }
                                });
                            }
                        }, 500);
                    }
                }

            } else {

                super.onBackPressed();

            }

        }

    }
}
