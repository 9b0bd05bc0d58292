/*
 * Parses one shop product from the back-end's JSON and carries it between activities as a
 * Parcelable. The JSON constructor and the Parcel constructor fill the same fields, and the Parcel
 * constructor must read them in exactly the order writeToParcel writes them. getPrice picks the
 * unit or alternative price by priceType, and getStartingTransportFee compares that price with the
 * free-transport threshold.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop's product, as the back-end's getProductList answer lists it and as the product pages
 * hand it to PaymentActivity (extra "product").
 */
public class ProductModel {

    public static class Product implements Parcelable {
        public static final int PRICE_UNIT = 0;
        public static final int PRICE_ALT = 1;

        public String id, name, currency, termsAndConditions;
        public int priceType;
        public double unitPrice, altPrice, transportFee, freeTransportThreshold;
        public boolean needsName, needsPhone, needsShipping;
        /**
         * Created empty with the object, so both constructors only append to these lists.
         */
        public ArrayList<String> imageUrls = new ArrayList<>();
        public ArrayList<String> paymentMethodList = new ArrayList<>();

        public Product(JSONObject o) throws JSONException {
            // id, name, currency, images and paymentMethods are required; a missing one throws
            // JSONException and no product is built, while every other key falls back to a
            // default.
            id = o.getString("id");
            name = o.getString("name");
            currency = o.getString("currency");
            termsAndConditions = o.optString("terms");
            // Only the exact text "alt" selects PRICE_ALT; a missing or any other value gives
            // PRICE_UNIT.
            priceType = "alt".equals(o.optString("priceType")) ? PRICE_ALT : PRICE_UNIT;
            unitPrice = o.optDouble("unitPrice", 0);
            altPrice = o.optDouble("altPrice", 0);
            transportFee = o.optDouble("transportFee", 0);
            // Without a threshold, Double.MAX_VALUE means no finite price reaches it, so the
            // transport fee is charged.
            freeTransportThreshold = o.optDouble("freeTransportThreshold", Double.MAX_VALUE);
            // optBoolean gives false for a missing key.
            needsName = o.optBoolean("needsName");
            needsPhone = o.optBoolean("needsPhone");
            needsShipping = o.optBoolean("needsShipping");
            JSONArray images = o.getJSONArray("images");
            for (int i = 0; i < images.length(); i++) imageUrls.add(images.getString(i));
            JSONArray methods = o.getJSONArray("paymentMethods");
            for (int i = 0; i < methods.length(); i++) paymentMethodList.add(methods.getString(i));
        }

        /**
         * Reads the fields in the order writeToParcel wrote them; adding or moving a field on only
         * one side shifts every later value.
         */
        protected Product(Parcel in) {
            id = in.readString();
            name = in.readString();
            currency = in.readString();
            termsAndConditions = in.readString();
            priceType = in.readInt();
            unitPrice = in.readDouble();
            altPrice = in.readDouble();
            transportFee = in.readDouble();
            freeTransportThreshold = in.readDouble();
            // Each flag travels as one byte, where any nonzero value reads back as true.
            needsName = in.readByte() != 0;
            needsPhone = in.readByte() != 0;
            needsShipping = in.readByte() != 0;
            // readStringList appends into the lists the field initialisers created, so each starts
            // empty here.
            in.readStringList(imageUrls);
            in.readStringList(paymentMethodList);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(currency);
            dest.writeString(termsAndConditions);
            dest.writeInt(priceType);
            dest.writeDouble(unitPrice);
            dest.writeDouble(altPrice);
            dest.writeDouble(transportFee);
            dest.writeDouble(freeTransportThreshold);
            dest.writeByte((byte) (needsName ? 1 : 0));
            dest.writeByte((byte) (needsPhone ? 1 : 0));
            dest.writeByte((byte) (needsShipping ? 1 : 0));
            dest.writeStringList(imageUrls);
            dest.writeStringList(paymentMethodList);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Parcel and Intent extras rebuild a Product through this CREATOR; newArray serves typed
         * array reads.
         */
        public static final Creator<Product> CREATOR = new Creator<Product>() {
            @Override
            public Product createFromParcel(Parcel in) {
                return new Product(in);
            }

            @Override
            public Product[] newArray(int size) {
                return new Product[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCurrency() {
            return currency;
        }

        public String getTermsAndConditions() {
            return termsAndConditions;
        }

        public int getPriceType() {
            return priceType;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public double getAltPrice() {
            return altPrice;
        }

        /** The price that priceType selects. */
        public double getPrice() {
            // Example: with priceType PRICE_ALT, unitPrice 10 and altPrice 8, this returns 8; with
            // PRICE_UNIT it returns 10.
            return priceType == PRICE_ALT ? altPrice : unitPrice;
        }

        public double getTransportFee() {
            return transportFee;
        }

        public boolean hasTransportFee() {
            // A fee of 0, the default when the key is missing, counts as no fee.
            return transportFee > 0;
        }

        public double getFreeTransportThreshold() {
            return freeTransportThreshold;
        }

        /** The transport fee of one unit: free once its price reaches the threshold, as for any subtotal. */
        public double getStartingTransportFee() {
            // Example: with fee 5 and threshold 40, a price of 30 gives 5, and a price of 40 or
            // more gives 0.
            return getPrice() >= freeTransportThreshold ? 0 : transportFee;
        }

        public boolean needsName() {
            return needsName;
        }

        public boolean needsPhone() {
            return needsPhone;
        }

        public boolean needsShipping() {
            return needsShipping;
        }

        /**
         * Returns the held list itself, so changes made by callers show in the product.
         */
        public ArrayList<String> getImageUrls() {
            return imageUrls;
        }

        public ArrayList<String> getPaymentMethodList() {
            return paymentMethodList;
        }
    }
}
