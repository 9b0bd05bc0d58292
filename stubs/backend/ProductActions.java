/*
 * Stand-in back-end: the product list and the checkout (createOrder, setExpressCheckout and the
 * billing service's page with its two endings, doExpressCheckoutPayment and cancel). The billing
 * stand-in answers unpaid (its page leads to the cancel URL) unless a test calls setBillingPays.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

public final class ProductActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("getProductList", ProductActions::productList);
        actions.put("createOrder", ProductActions::createOrder);
        actions.put("setExpressCheckout", ProductActions::setExpressCheckout);
        actions.put("checkoutPage", ProductActions::checkoutPage);
        actions.put("doExpressCheckoutPayment", ProductActions::doExpressCheckoutPayment);
        actions.put("cancel", ProductActions::cancel);
    }

    /** The test's own call: from now on the billing service pays (true) or declines (false). */
    public static void setBillingPays(Backend b, boolean pays) throws Exception {
        b.data.put("billingPays", pays);
    }

    /** The order with this id, or null. */
    public static JSONObject order(Backend b, String orderId) throws Exception {
        JSONArray orders = b.data.getJSONArray("productOrders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("orderId").equals(orderId)) return orders.getJSONObject(i);
        }
        return null;
    }

    /** The app's products by section: {"status":true,"data":[{"name","products":[...]}]}. */
    static Object productList(Backend b, Map<String, String> p) throws Exception {
        if (p.get("appId") == null || p.get("appId").isEmpty()) return refuse("appId missing");
        return new JSONObject().put("status", true).put("data", b.data.getJSONArray("productSections"));
    }

    /** Stores the order with its cart and prices it; a cart naming an unknown product or a bad quantity, or a missing required detail, is refused. */
    static Object createOrder(Backend b, Map<String, String> p) throws Exception {
        JSONObject cartJson;
        try {
            cartJson = new JSONObject(p.get("cartJson"));
        } catch (Exception e) {
            return refuse("cartJson is not JSON");
        }
        JSONArray cart = cartJson.optJSONArray("cart");
        if (cart == null || cart.length() == 0) return refuse("empty cart");
        JSONObject customer = cartJson.optJSONObject("customerInfo");
        JSONObject shipping = cartJson.optJSONObject("shipping");
        boolean member = "FB".equals(p.get("loginType"));
        if (!member && (customer == null || !customer.optString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return refuse("bad email");
        BigDecimal subtotal = BigDecimal.ZERO, shippingFee = BigDecimal.ZERO;
        for (int i = 0; i < cart.length(); i++) {
            JSONObject item = cart.getJSONObject(i);
            JSONObject product = product(b, item.optString("productId"));
            if (product == null) return refuse("unknown product " + item.optString("productId"));
            int quantity;
            try {
                quantity = Integer.parseInt(item.optString("quantity"));
            } catch (NumberFormatException e) {
                return refuse("bad quantity");
            }
            if (quantity < 1) return refuse("bad quantity");
            if (product.optBoolean("needsShipping") && (shipping == null || shipping.optString("shippingAddress1").isEmpty())) return refuse("address missing");
            if (product.optBoolean("needsPhone") && (customer == null || customer.optString("phone").isEmpty())) return refuse("phone missing");
            if (product.optBoolean("needsName") && !member && (customer == null || customer.optString("firstName").isEmpty())) return refuse("name missing");
            BigDecimal line = BigDecimal.valueOf(product.getDouble("alt".equals(product.optString("priceType")) ? "altPrice" : "unitPrice")).multiply(BigDecimal.valueOf(quantity));
            subtotal = subtotal.add(line);
            if (line.compareTo(BigDecimal.valueOf(product.optDouble("freeTransportThreshold", Double.MAX_VALUE))) < 0) {
                shippingFee = shippingFee.add(BigDecimal.valueOf(product.optDouble("transportFee", 0)));
            }
        }
        JSONObject customers = b.data.getJSONObject("productCustomers");
        String who = member ? "FB:" + p.getOrDefault("loginId", "") : p.get("uuid") != null ? "uuid:" + p.get("uuid") : "email:" + customer.optString("email");
        if (!customers.has(who)) customers.put(who, "c" + (customers.length() + 1));
        JSONArray orders = b.data.getJSONArray("productOrders");
        String orderId = String.valueOf(orders.length() + 1);
        orders.put(new JSONObject().put("orderId", orderId).put("customerId", customers.getString(who))
                .put("appId", p.get("appId")).put("cart", cart).put("customerInfo", customer).put("shipping", shipping)
                .put("currency", cartJson.optString("currency")).put("paymentMethod", cartJson.optString("paymentMethod"))
                .put("subtotal", subtotal.toPlainString()).put("shippingFee", shippingFee.toPlainString())
                .put("total", subtotal.add(shippingFee).toPlainString()).put("status", "created"));
        return new JSONObject().put("status", true)
                .put("data", new JSONObject().put("customerId", customers.getString(who)).put("orderId", orderId));
    }

    /** Hands an unpaid order of this app to the billing service: answers the url of its checkout page. */
    static Object setExpressCheckout(Backend b, Map<String, String> p) throws Exception {
        JSONObject order = order(b, p.get("orderId"));
        if (order == null || !order.getString("appId").equals(p.get("appId")) || order.getString("status").equals("paid")) return refuse("no such unpaid order");
        order.put("status", "checkout");
        return new JSONObject().put("status", true).put("url", b.url() + "?action=checkoutPage&orderId=" + order.getString("orderId"));
    }

    /** The billing service's page: approves the order and leads to doExpressCheckoutPayment when it pays, else leads to cancel. */
    static Object checkoutPage(Backend b, Map<String, String> p) throws Exception {
        JSONObject order = order(b, p.get("orderId"));
        if (order == null || !order.getString("status").equals("checkout")) return page("Checkout", "No order to pay.", null);
        boolean pays = b.data.optBoolean("billingPays");
        if (pays) order.put("status", "approved");
        String next = b.url() + "?action=" + (pays ? "doExpressCheckoutPayment" : "cancel") + "&orderId=" + order.getString("orderId");
        return page("Checkout", pays ? "Payment approved." : "Payment declined.", next);
    }

    /** Completes an approved payment: the order is marked paid. */
    static Object doExpressCheckoutPayment(Backend b, Map<String, String> p) throws Exception {
        JSONObject order = order(b, p.get("orderId"));
        if (order == null || !order.getString("status").equals("approved")) return page("Payment", "Payment not approved.", null);
        order.put("status", "paid");
        return page("Payment", "Payment completed.", null);
    }

    /** Ends an unpaid checkout: the order is marked canceled. */
    static Object cancel(Backend b, Map<String, String> p) throws Exception {
        JSONObject order = order(b, p.get("orderId"));
        if (order != null && !order.getString("status").equals("paid")) order.put("status", "canceled");
        return page("Payment", "Payment canceled.", null);
    }

    private static JSONObject product(Backend b, String id) throws Exception {
        JSONArray sections = b.data.getJSONArray("productSections");
        for (int i = 0; i < sections.length(); i++) {
            JSONArray products = sections.getJSONObject(i).getJSONArray("products");
            for (int j = 0; j < products.length(); j++) {
                if (products.getJSONObject(j).getString("id").equals(id)) return products.getJSONObject(j);
            }
        }
        return null;
    }

    private static JSONObject refuse(String message) throws Exception {
        return new JSONObject().put("status", false).put("message", message);
    }

    private static String page(String title, String text, String next) {
        return "<html><head><title>" + title + "</title>" + (next == null ? "" : "<meta http-equiv=\"refresh\" content=\"0;url=" + next + "\">")
                + "</head><body><p>" + text + "</p>" + (next == null ? "" : "<a href=\"" + next + "\">Continue</a>") + "</body></html>";
    }
}
