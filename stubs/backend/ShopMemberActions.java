/*
 * Stand-in back-end: members and their shop actions. getMemberProfile answers both forms: the shop
 * member's email and password, and a Facebook member's appId, loginType=FB and loginId.
 * memberResetPassword, newTransaction (a shop member records a customer's payment),
 * getMemberOrderProducts (a member's bought products), registerMember (a Facebook user becomes a member)
 * and saveMemberInfo (a Facebook member changes its info).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/*
 * data: "shopMembers" [{"email", "password", "status": "AVAILABLE"|"UNAVAILABLE"|"EXPIRED", "id", "vendorID", "username",
 * "branch", "currency", "vendorNameZH", "vendorNameEN"}], "members" [{"appId", "loginId" (Facebook user id), "accessToken"
 * (that user's Facebook token), "id", "status", "info": {"name", "email", "gender", "height", "weight", "birthday_year", "birthday_month", "birthday_day"}}],
 * "memberOrders" [{"appId", "memberId", "orderId", "createdDate", "orderProductId", "productName", "productImage",
 * "serviceQuantity", "usedQuantity", "expiryDate", "productDesc"}], "transactions" [...], "passwordResets" [...].
 */
final class ShopMemberActions {
    static void register(Map<String, Backend.Action> actions) {
        actions.put("getMemberProfile", ShopMemberActions::getMemberProfile);
        actions.put("memberResetPassword", ShopMemberActions::memberResetPassword);
        actions.put("newTransaction", ShopMemberActions::newTransaction);
        actions.put("getMemberOrderProducts", ShopMemberActions::getMemberOrderProducts);
        actions.put("registerMember", ShopMemberActions::registerMember);
        actions.put("saveMemberInfo", ShopMemberActions::saveMemberInfo);
    }

    /**
     * Facebook form: the member of that app with that Facebook id (newMember false), or newMember true
     * when there is none; a token that is not that user's is refused.
     * Shop form: the member with that email, whose status the app reads; a wrong password or an
     * unknown email gets no member.
     */
    static Object getMemberProfile(Backend b, Map<String, String> p) throws Exception {
        if ("FB".equals(p.get("loginType"))) {
            if (p.get("appId") == null || p.get("loginId") == null) return refuse("MISSING_PARAM");
            JSONObject member = find(b.data.getJSONArray("members"), "appId", p.get("appId"), "loginId", p.get("loginId"));
            if (member == null) return new JSONObject().put("status", true).put("newMember", true);
            if (!member.getString("accessToken").equals(p.get("accessToken"))) return refuse("BAD_TOKEN");
            return new JSONObject().put("status", true).put("newMember", false).put("member", new JSONObject().put("id", member.getString("id"))
                    .put("status", member.getString("status")).put("info", member.getJSONObject("info")));
        }
        if (p.get("email") == null || p.get("password") == null) return refuse("MISSING_PARAM");
        JSONObject member = find(b.data.getJSONArray("shopMembers"), "email", p.get("email"), null, null);
        if (member == null) return refuse("MEMBER_NOT_FOUND");
        if (!member.getString("password").equals(p.get("password"))) return refuse("WRONG_PASSWORD");
        JSONObject answer = new JSONObject(member.toString());
        answer.remove("password");
        return new JSONObject().put("status", true).put("member", answer);
    }

    /** Records a reset for a known shop member's email (the mail itself is not sent). */
    static Object memberResetPassword(Backend b, Map<String, String> p) throws Exception {
        if (p.get("email") == null || p.get("email").isEmpty() || p.get("lang") == null) return refuse("MISSING_PARAM");
        if (find(b.data.getJSONArray("shopMembers"), "email", p.get("email"), null, null) == null) return refuse("MEMBER_NOT_FOUND");
        b.data.getJSONArray("passwordResets").put(new JSONObject().put("email", p.get("email")).put("lang", p.get("lang")));
        return new JSONObject().put("status", true);
    }

    /** Stores a payment taken by an AVAILABLE shop member; an unknown or barred member or a bad amount is refused. */
    static Object newTransaction(Backend b, Map<String, String> p) throws Exception {
        JSONObject member = find(b.data.getJSONArray("shopMembers"), "id", p.get("memberID"), "status", "AVAILABLE");
        if (member == null) return refuse("MEMBER_NOT_FOUND");
        if (p.get("pcID") == null || p.get("pcName") == null || p.get("currency") == null) return refuse("MISSING_PARAM");
        double amount;
        try {
            amount = Double.parseDouble(p.get("amount"));
        } catch (RuntimeException e) {
            return refuse("BAD_AMOUNT");
        }
        if (!(amount > 0)) return refuse("BAD_AMOUNT");
        JSONArray transactions = b.data.getJSONArray("transactions");
        String id = String.valueOf(transactions.length() + 1);
        transactions.put(new JSONObject().put("transactionId", id).put("memberID", p.get("memberID")).put("vendorID", member.getString("vendorID"))
                .put("pcID", p.get("pcID")).put("pcName", p.get("pcName")).put("amount", p.get("amount")).put("currency", p.get("currency"))
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return new JSONObject().put("status", true).put("transactionId", id);
    }

    /** The products bought by a member of the app (loginId is the member id); an unknown member is refused. */
    static Object getMemberOrderProducts(Backend b, Map<String, String> p) throws Exception {
        if (find(b.data.getJSONArray("members"), "appId", p.get("appId"), "id", p.get("loginId")) == null) return refuse("MEMBER_NOT_FOUND");
        JSONArray all = b.data.getJSONArray("memberOrders"), mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.getJSONObject(i);
            if (order.getString("appId").equals(p.get("appId")) && order.getString("memberId").equals(p.get("loginId"))) mine.put(order);
        }
        return new JSONObject().put("status", true).put("data", mine);
    }

    /** Stores a new member of the app for a Facebook user who is none yet; answers it as getMemberProfile does. */
    static Object registerMember(Backend b, Map<String, String> p) throws Exception {
        if (!"FB".equals(p.get("loginType")) || p.get("appId") == null || p.get("loginId") == null || p.get("accessToken") == null
                || p.get("name") == null || p.get("email") == null) return refuse("MISSING_PARAM");
        JSONArray members = b.data.getJSONArray("members");
        if (find(members, "appId", p.get("appId"), "loginId", p.get("loginId")) != null) return refuse("MEMBER_EXISTS");
        int id = 0;
        for (int i = 0; i < members.length(); i++) id = Math.max(id, members.getJSONObject(i).getInt("id"));
        JSONObject info = new JSONObject();
        for (String key : INFO) info.put(key, p.getOrDefault(key, ""));
        JSONObject member = new JSONObject().put("appId", p.get("appId")).put("loginId", p.get("loginId")).put("accessToken", p.get("accessToken"))
                .put("id", String.valueOf(id + 1)).put("status", "ACTIVE").put("info", info);
        members.put(member);
        return new JSONObject().put("status", true).put("member", new JSONObject().put("id", member.getString("id"))
                .put("status", member.getString("status")).put("info", info));
    }

    /** Replaces the info of the member with that Facebook id and token; an unknown member or a wrong token is refused. */
    static Object saveMemberInfo(Backend b, Map<String, String> p) throws Exception {
        for (String key : INFO) if (p.get(key) == null) return refuse("MISSING_PARAM");
        JSONObject member = find(b.data.getJSONArray("members"), "appId", p.get("appId"), "loginId", p.get("loginId"));
        if (member == null || !"FB".equals(p.get("loginType"))) return refuse("MEMBER_NOT_FOUND");
        if (!member.getString("accessToken").equals(p.get("accessToken"))) return refuse("BAD_TOKEN");
        for (String key : INFO) member.getJSONObject("info").put(key, p.get(key));
        return new JSONObject().put("status", true);
    }

    private static final String[] INFO = {"name", "email", "gender", "height", "weight", "birthday_year", "birthday_month", "birthday_day"};

    /** The first entry whose key1 (and key2, when given) hold these values. */
    static JSONObject find(JSONArray list, String key1, String value1, String key2, String value2) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.optString(key1).equals(value1) && (key2 == null || o.optString(key2).equals(value2))) return o;
        }
        return null;
    }

    static JSONObject refuse(String errorCode) throws Exception {
        return new JSONObject().put("status", false).put("errorCode", errorCode);
    }
}
