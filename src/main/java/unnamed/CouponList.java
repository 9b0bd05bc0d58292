/*
 * Turns a JSON array of coupon posts into a list with one Coupon per array element, then fetches
 * each post's status from the `getMyCoupon` API into `statusMap`. The constructor first copies
 * every known non-null key of each element into a Coupon and appends it. It then builds the
 * request URL, fetches the reply with JsonFetcher on a new thread and stores one
 * `post_id`/`status` pair per listed coupon. Because it joins that thread, the map is complete, or
 * as full as the reply allowed, when the constructor returns.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list is its own coupon store: the JSON constructor fills it through `add`, so callers read
 * coupons by index like any ArrayList.
 */
public class CouponList extends ArrayList<CouponList.Coupon> {
    /**
     * Set to the JSON array's length by the JSON constructor and left at 0 by the empty one; later
     * `add` calls do not change it.
     */
    public int count = 0;
    /**
     * Stays null with the empty constructor; the JSON constructor creates it before the fetch
     * thread writes into it.
     */
    public StatusMap statusMap;

    /**
     * Non-static inner class, so each Coupon holds a reference to the CouponList that created it;
     * every field is kept as the raw JSON string.
     */
    public class Coupon implements Serializable {
        public String name, id, couponIssued, createdTime, couponRemaining, couponExpired, link, videoUrl, fullPicture,
                message, buttonUrl;

        public String getButtonUrl() {
            return buttonUrl;
        }

        public void setButtonUrl(String buttonUrl) {
            this.buttonUrl = buttonUrl;
        }

        public String getCouponExpired() {
            return couponExpired;
        }

        public void setCouponExpiryDate(String couponExpiryDate) {
        }

        public String getCouponIssued() {
            return couponIssued;
        }

        public void setCouponExpired(String couponExpired) {
            this.couponExpired = couponExpired;
        }

        public void setCouponIssued(String couponIssued) {
            this.couponIssued = couponIssued;
        }

        public String getCouponRemaining() {
            return couponRemaining;


        }

        public void setCouponRemaining(String couponRemaining) {
            this.couponRemaining = couponRemaining;
        }

        /**
         * Subtracts remaining from issued, so issued "10" and remaining "3" give "7";
         * Integer.parseInt throws NumberFormatException if either value is null or not a whole
         * decimal number.
         */
        public String getCouponUsedCount() {
            return String.valueOf(Integer.parseInt(getCouponIssued()) - Integer.parseInt(getCouponRemaining()));

        }

        public void setCreatedTime(String created_time) {
            this.createdTime = created_time;
        }

        public String getCreatedTime() {
            return createdTime;
        }


        public void setFullPicture(String full_picture) {
            this.fullPicture = full_picture;
        }

        public String getFullPicture() {
            return fullPicture;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }


        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    public CouponList() {
        super();
    }

    public StatusMap getStatusMap() {
        return statusMap;

    }

    public int getCount() {
        return count;
    }

    /**
     * `appId` and `uuid` go into the status query; InterruptedException comes from waiting on the
     * fetch thread, JSONException from an array element that is not an object.
     */
    public CouponList(JSONArray eventArray, final String appId, final String apiUrl,
                      final String uuid) throws InterruptedException, JSONException {
        super();
        // The loop below runs once per array element, so after it the list size equals this count.
        count = eventArray.length();
        for (int i = 0; i < getCount(); i++) {
            JSONObject eventJSONObj = eventArray.getJSONObject(i);
            Coupon eventObj = new Coupon();
            // Elements without an `id` still produce a Coupon, but with every field null.
            if (!eventJSONObj.isNull("id")) {
                eventObj.setId(eventJSONObj.getString("id"));
                if (!eventJSONObj.isNull("message")) {
                    eventObj.setMessage(eventJSONObj
                            .getString("message"));
                }
                if (!eventJSONObj.isNull("name")) {
                    eventObj.setName(eventJSONObj
                            .getString("name"));
                }
                if (!eventJSONObj.isNull("full_picture")) {
                    eventObj.setFullPicture(eventJSONObj
                            .getString("full_picture"));
                }
                if (!eventJSONObj.isNull("link")) {
                    eventObj.setLink(eventJSONObj.getString("link"));
                }
                if (!eventJSONObj.isNull("created_time")) {
                    eventObj.setCreatedTime(eventJSONObj
                            .getString("created_time"));
                }
                if (!eventJSONObj.isNull("coupon_issued")) {
                    eventObj.setCouponIssued(eventJSONObj
                            .getString("coupon_issued"));
                }

                if (!eventJSONObj.isNull("coupon_remaining")) {


                    eventObj.setCouponRemaining(eventJSONObj
                            .getString("coupon_remaining"));
                }

                if (!eventJSONObj.isNull("coupon_expiry_date")) {


                    eventObj.setCouponExpiryDate(eventJSONObj
                            .getString("coupon_expiry_date"));
                }

                if (!eventJSONObj.isNull("coupon_is_expired")) {
                    eventObj.setCouponExpired(eventJSONObj
                            .getString("coupon_is_expired"));
                }

                if (!eventJSONObj.isNull("video_url")) {
                    eventObj
                            .setVideoUrl(eventJSONObj.getString("video_url"));
                }

                if (!eventJSONObj.isNull("button_url")) {
                    eventObj
                            .setButtonUrl(eventJSONObj.getString("button_url"));
                }
            }
            // Added whether or not the element had an id, keeping list positions aligned with the
            // array.
            add(eventObj);

        }
        // Created before the thread starts so the thread has a map to write into.
        statusMap = new StatusMap();
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // replace applies only to the query literal, before apiUrl is prefixed. For
                // example, appId "7" and uuid "abc" give apiUrl +
                // "?action=getMyCoupon&appId=7&uuid=abc". Values are inserted unencoded.
                final String URL = apiUrl
                        + "?action=getMyCoupon&appId=:app_id&uuid=:device_uuid"
                        .replace(":app_id", appId).replace(":device_uuid",
                                uuid);
                AppUtils.logWebAction("getMyCoupon", URL);

                JSONObject data;
                try {
                    data = JsonFetcher.fetch(URL);
                    // A null reply, or one lacking `coupon_count` or `coupon_list`, leaves the map
                    // empty.
                    if (data != null) {
                        if (!data.isNull("coupon_count")) {
                            int item_count = data.getInt("coupon_count");
                            if (!data.isNull("coupon_list")) {
                                JSONArray list = data
                                        .getJSONArray("coupon_list");

                                if (item_count > 0) {
                                    // The loop follows `coupon_count`, not the list length; if the
                                    // count is larger, getJSONObject throws JSONException, caught
                                    // below, and the pairs already stored stay.
                                    for (int i = 0; i < item_count; i++) {
                                        JSONObject event = list
                                                .getJSONObject(i);

                                        // A missing `post_id` or `status` is stored as "0", so an
                                        // entry with neither becomes the pair "0" → "0".
                                        String post_id = !event
                                                .isNull("post_id") ? event
                                                .getString("post_id") : "0";
                                        String status = !event
                                                .isNull("status") ? event
                                                .getString("status") : "0";
                                        AppUtils.logWebAction(
                                                "post_id+status",
                                                post_id + " " + status);
                                        statusMap.put(post_id, status);
                                    }

                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Errors are only printed; the constructor still returns normally with
                    // whatever the map holds.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
        // The caller blocks here until the fetch ends, so getStatusMap() sees the finished map; an
        // interrupt while waiting throws InterruptedException out of the constructor.
        thread.join();

    }

}
