package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.devmarvel.creditcardentry.library.CreditCardForm;
import com.dralevan.view.product.PaymentActivity;

/**
 * The card-entry dialog of PaymentActivity. On OK the card is checked: a valid one marks the card
 * row checked and hands the expiry and code to the activity, an invalid one unchecks it.
 */
public class CreditCardDialog extends DialogFragment {
    public boolean cardValid;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CreditCardForm form = new CreditCardForm(getActivity());
        return new AlertDialog.Builder(getActivity()).setView(form).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PaymentActivity activity = (PaymentActivity) getActivity();
                cardValid = form.isCreditCardValid();
                if (cardValid) {
                    String exp = form.getExpDate();
                    activity.onCardExpiryChanged(form, exp.substring(0, 2), exp.substring(3), form.getSecurityCode());
                    activity.setCreditCardChecked();
                } else {
                    activity.setCreditCardUnchecked();
                }
            }
        }).create();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public boolean isCardValid() {
        return cardValid;
    }
}
