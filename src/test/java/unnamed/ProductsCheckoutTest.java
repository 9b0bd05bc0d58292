package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.dralevan.SecondStage.MainActivity;
import com.dralevan.view.product.PaymentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.ProductActions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 and J18: the product pages from the drawer, a product's checkout screen, the order and the checkout page. */
public class ProductsCheckoutTest extends AppTest {
    /** J17: drawer item Products lists the stand-in's products with name, price and image; a tap opens PaymentActivity for it. */
    @Test
    public void productsListAndTapOpensCheckout() {
        MainActivity main = follow(launch(), MainActivity.class);
        RecyclerView list = productList(main);
        assertEquals("Drinks\nFood\n", texts(find(main.viewPager, TabLayout.class)));
        String shown = texts(list);
        assertTrue(shown, shown.contains("Coffee Beans 500g\nHKD 40\nDrip Coffee Set\nHKD 120\n"));
        settle();
        View row = row(list, "Drip Coffee Set");
        assertNotNull(((android.widget.ImageView) row.findViewById(R.id.product_item_image)).getDrawable());
        row.performClick();
        PaymentActivity pay = follow(main, PaymentActivity.class);
        assertEquals("p2", pay.product.getId());
        assertTrue(texts(pay.getWindow().getDecorView()).contains("Drip Coffee Set\nHKD\n120\n"));
    }

    /** J18: plus and minus change quantity, subtotal and total; transport is free from the threshold, one unit's price too; quantity stays at least 1. */
    @Test
    public void quantityChangesSubtotalAndTotal() throws Exception {
        backend.data.getJSONArray("productSections").getJSONObject(0).getJSONArray("products").getJSONObject(1).put("freeTransportThreshold", 100);
        assertEquals("1 / 120 / 0 / 120", state(checkout("Drip Coffee Set")));
        PaymentActivity pay = checkout("Coffee Beans 500g");
        assertEquals("1 / 40 / 20 / 60", state(pay));
        pay.findViewById(ViewIds.add_button).performClick();
        assertEquals("2 / 80.00 / 20 / 100", state(pay));
        pay.findViewById(ViewIds.add_button).performClick();
        assertEquals("3 / 120.00 / 0 / 120", state(pay));
        pay.findViewById(ViewIds.minus_button).performClick();
        pay.findViewById(ViewIds.minus_button).performClick();
        pay.findViewById(ViewIds.minus_button).performClick();
        assertEquals("1 / 40.00 / 20 / 60", state(pay));
    }

    /** J18: the contact form refuses an empty required field and a bad e-mail, and accepts a good one. */
    @Test
    public void contactFormChecksFields() {
        PaymentActivity pay = checkout("Coffee Beans 500g");
        contact(pay, "Amy", "Chan", "", "1 Main St", "Central", "amy@example.com");
        assertFalse(pay.personalInfo.getInputValid());
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example");
        assertFalse(pay.personalInfo.getInputValid());
        assertEquals("Please check Email field", ShadowToast.getTextOfLatestToast());
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example.com");
        assertTrue(pay.personalInfo.getInputValid());
        assertTrue(texts(pay.payerInfoLayout).contains("Amy Chan\n91234567\n1 Main St\nCentral\namy@example.com\n"));
    }

    /** J18: Pay creates the order and opens the checkout page; the billing stand-in declines, so it leads to "Payment Canceled". */
    @Test
    public void unpaidCheckoutIsCanceled() throws Exception {
        PaymentActivity pay = checkout("Coffee Beans 500g");
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example.com");
        WebView page = pressPay(pay);
        String next = browse(page);
        assertTrue(next, next.contains("action=cancel"));
        assertNull(pay.findViewById(ViewIds.content_frame3));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Payment Canceled"));
        assertEquals("canceled", ProductActions.order(backend, "1").getString("status"));
        assertFalse(pay.isFinishing());
    }

    /** J18: with billing set to pay, the page leads to doExpressCheckoutPayment, the thank-you dialog finishes the activity, the order is paid. */
    @Test
    public void paidCheckoutCompletes() throws Exception {
        ProductActions.setBillingPays(backend, true);
        PaymentActivity pay = checkout("Coffee Beans 500g");
        pay.findViewById(ViewIds.add_button).performClick();
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example.com");
        String next = browse(pressPay(pay));
        assertTrue(next, next.contains("action=doExpressCheckoutPayment"));
        JSONObject order = ProductActions.order(backend, "1");
        assertEquals("paid", order.getString("status"));
        assertEquals("80.0 / 20.0 / 100.0", order.getString("subtotal") + " / " + order.getString("shippingFee") + " / " + order.getString("total"));
        assertEquals("amy@example.com", order.getJSONObject("customerInfo").getString("email"));
        MessageDialog thanks = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("感謝購買!", thanks.titleText.getText().toString());
        thanks.button.performClick();
        assertTrue(pay.isFinishing());
        assertEquals(ResultCodes.PAYMENT_COMPLETED, shadowOf(pay).getResultCode());
    }

    /** J18: one press of the back key on the checkout page goes back one page. */
    @Test
    public void backKeyGoesBackOnePage() {
        PaymentActivity pay = checkout("Coffee Beans 500g");
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example.com");
        WebView page = pressPay(pay);
        shadowOf(page).setCanGoBack(true);
        // the key listener, as View.dispatchKeyEvent calls it (Robolectric's WebView hands it no keys)
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(page, "getListenerInfo"), "mOnKeyListener");
        keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        keys.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    /** J18: the card dialog checks the number: a bad one leaves the card row unchecked and Pay warns; a good one checks it. */
    @Test
    public void cardNumberIsChecked() throws Exception {
        PaymentActivity pay = checkout("Cheesecake Voucher");
        contact(pay, null, null, null, null, null, "amy@example.com");
        assertTrue(card(pay, "4111 1111 1111 1112"));
        pay.findViewById(ViewIds.submitButton).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please check your card details"));
        assertEquals(0, backend.data.getJSONArray("productOrders").length());
        assertTrue(card(pay, "4111 1111 1111 1111"));
        pressPay(pay);
        assertEquals("creditcard", ProductActions.order(backend, "1").getString("paymentMethod"));
    }

    /** J18 card fields: a security code typed past the card's length keeps its length and hands the rest to the next field. */
    @Test
    public void securityCodeOverflowGoesToNextField() {
        CvvEditText code = new CvvEditText(RuntimeEnvironment.getApplication(), null);
        CvvEditText next = new CvvEditText(RuntimeEnvironment.getApplication(), null);
        code.setType(CardType.VISA);
        next.setType(CardType.VISA);
        code.nextField = next;
        code.setText("1234");
        assertEquals("123 / 4", code.getText() + " / " + next.getText());
    }

    /** J18 error paths: offline, Pay warns and sends nothing; a refused order opens no checkout page and stores nothing. */
    @Test
    public void offlineAndRefusedOrder() throws Exception {
        PaymentActivity pay = checkout("Coffee Beans 500g");
        contact(pay, "Amy", "Chan", "91234567", "1 Main St", "Central", "amy@example.com");
        ConnectivityManager cm = (ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pay.findViewById(ViewIds.submitButton).performClick();
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("network"));
        assertEquals(0, backend.data.getJSONArray("productOrders").length());

        shadowOf(cm).setActiveNetworkInfo(online);
        JSONArray sections = backend.data.getJSONArray("productSections");
        sections.getJSONObject(0).put("products", new JSONArray());
        pay.findViewById(ViewIds.submitButton).performClick();
        waitFor(() -> pay.createOrderTask != null && pay.createOrderTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(pay.getSupportFragmentManager().findFragmentByTag("PaymentWebFragment"));
        assertEquals(0, backend.data.getJSONArray("productOrders").length());
    }

    /** From the start: the drawer's Products item, then the product list of the first tab. */
    private static RecyclerView productList(MainActivity main) {
        main.drawer.getDrawerLayout().openDrawer(GravityCompat.START, false);
        settle();
        row(main.drawer.getRecyclerView(), "Products").performClick();
        main.drawer.getDrawerLayout().closeDrawer(GravityCompat.START, false);
        waitFor(() -> find(main.viewPager, "Coffee Beans 500g") != null);
        return (RecyclerView) row(find(main.viewPager, "Coffee Beans 500g")).getParent();
    }

    /** From the start, the checkout screen of the product with that name (on the second tab if not on the first). */
    private static PaymentActivity checkout(String name) {
        MainActivity main = follow(launch(), MainActivity.class);
        productList(main);
        if (find(main.viewPager, name) == null) ((TabLayout) find(main.viewPager, TabLayout.class)).getTabAt(1).select();
        waitFor(() -> find(main.viewPager, name) != null);
        row(find(main.viewPager, name)).performClick();
        PaymentActivity pay = follow(main, PaymentActivity.class);
        settle();
        return pay;
    }

    /** "quantity / subtotal / transport / total" as shown. */
    private static String state(PaymentActivity pay) {
        return pay.quantityText.getText() + " / " + pay.subTotalPrice.getText() + " / " + pay.transportPrice.getText() + " / " + pay.totalPrice.getText();
    }

    /** Opens the contact form, types the fields the product asks for (null: left alone) and goes back, which checks them. */
    private static void contact(PaymentActivity pay, String first, String last, String phone, String addr1, String addr2, String email) {
        settle();
        pay.findViewById(ViewIds.payer_personal_field).performClick();
        settle();
        PersonalPaymentInfoFragment form = pay.personalInfo;
        type(form.firstNameEdit, first);
        type(form.surnameEdit, last);
        type(form.phoneEdit, phone);
        type(form.address1Edit, addr1);
        type(form.address2Edit, addr2);
        type(form.emailEdit, email);
        pay.onBackPressed();
        settle();
    }

    private static void type(EditText field, String text) {
        if (text != null) field.setText(text);
    }

    /** Opens the card dialog, types number, a future expiry and a code, presses OK; true when the dialog showed. */
    private static boolean card(PaymentActivity pay, String number) {
        settle();
        pay.findViewById(ViewIds.payer_credit_card).performClick();
        settle();
        Dialog dialog = pay.creditCardForm.getDialog();
        if (dialog == null) return false;
        CreditCardForm form = (CreditCardForm) find(dialog.getWindow().getDecorView(), CreditCardForm.class);
        form.numberField.setText(number);
        form.expiryField.setText("12/" + (java.time.Year.now().getValue() % 100 + 2));
        form.securityCodeField.setText("123");
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return true;
    }

    /** Presses Pay and waits for the checkout page. */
    private static WebView pressPay(PaymentActivity pay) {
        settle();
        pay.findViewById(ViewIds.submitButton).performClick();
        waitFor(() -> pay.getSupportFragmentManager().findFragmentByTag("PaymentWebFragment") != null
                && ((PaymentWebFragment) pay.getSupportFragmentManager().findFragmentByTag("PaymentWebFragment")).webView != null);
        return ((PaymentWebFragment) pay.getSupportFragmentManager().findFragmentByTag("PaymentWebFragment")).webView;
    }

    /** What the WebView would do (it loads no pages under Robolectric): load the page, follow its redirect, report the page finished. */
    private static String browse(WebView page) throws Exception {
        String html = get(shadowOf(page).getLastLoadedUrl());
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        String next = m.group(1).replace("&amp;", "&");
        get(next);
        shadowOf(page).getWebViewClient().onPageFinished(page, next);
        settle();
        return next;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
