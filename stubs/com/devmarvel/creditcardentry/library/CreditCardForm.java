/*
 * Stand-in for the card-entry library's form view (com.devmarvel.creditcardentry.library.CreditCardForm):
 * card number, expiry (MM/YY) and security code fields, checked for real: the number must pass the
 * Luhn check with a known brand's prefix and length, the expiry must be a month not yet past, and the
 * code must have 4 digits for American Express and 3 for the others. Nothing is sent anywhere.
 */
package com.devmarvel.creditcardentry.library;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Calendar;

public class CreditCardForm extends LinearLayout {
    public final EditText numberField, expiryField, securityCodeField;

    public CreditCardForm(Context context) {
        super(context);
        setOrientation(VERTICAL);
        numberField = field(context, "Card number");
        expiryField = field(context, "MM/YY");
        securityCodeField = field(context, "CVV");
    }

    private EditText field(Context context, String hint) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        addView(field);
        return field;
    }

    public String getCardNumber() {
        return numberField.getText().toString().replaceAll("[ -]", "");
    }

    /** The expiry as "MM/YY" (a one-digit month gets its zero), or null when it is not a date. */
    public String getExpDate() {
        String[] parts = expiryField.getText().toString().trim().split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}")) return null;
        return (parts[0].length() == 1 ? "0" : "") + parts[0] + "/" + parts[1];
    }

    public String getSecurityCode() {
        return securityCodeField.getText().toString().trim();
    }

    public boolean isCreditCardValid() {
        String number = getCardNumber();
        String brand = brand(number);
        String exp = getExpDate();
        if (brand == null || !luhn(number) || exp == null) return false;
        int month = Integer.parseInt(exp.substring(0, 2)), year = 2000 + Integer.parseInt(exp.substring(3));
        Calendar now = Calendar.getInstance();
        boolean expired = year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
        return month >= 1 && month <= 12 && !expired
                && getSecurityCode().matches(brand.equals("AMEX") ? "\\d{4}" : "\\d{3}");
    }

    private static String brand(String n) {
        if (!n.matches("\\d+")) return null;
        if (n.matches("3[47]\\d{13}")) return "AMEX";
        if (n.matches("4\\d{12}(\\d{3}){0,2}")) return "VISA";
        if (n.matches("5[1-5]\\d{14}") || (n.length() == 16 && Integer.parseInt(n.substring(0, 4)) >= 2221 && Integer.parseInt(n.substring(0, 4)) <= 2720)) return "MASTERCARD";
        if (n.matches("(6011|65\\d{2})\\d{12}")) return "DISCOVER";
        return null;
    }

    private static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }
}
