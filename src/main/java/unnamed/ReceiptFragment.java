/*
 * Shows a receipt screen in three steps. A caller stores the amount, customer name and customer id
 * with setTransactionData. onCreateView inflates the receipt layout, and onActivityCreated then
 * themes the toolbar and fills three translated labels with their values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetix.como.library.App;

/**
 * The receipt of a recorded shop transaction: setTitle sets its title, setTransactionData the amount
 * and customer it shows.
 */
public class ReceiptFragment extends ToolbarFragment {

    /**
     * Kept so onActivityCreated can find the receipt's views; the lifecycle runs onCreateView
     * first, so it is set by then.
     */
    public View rootView;
    public String amount;
    public String pcName;
    public String pcId;

    /**
     * Must be called before onActivityCreated, because the values are only held in these fields
     * and are not written to any saved state.
     */
    public void setTransactionData(String amount, String pcName, String pcId) {
        this.amount = amount;
        this.pcName = pcName;
        this.pcId = pcId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hkshop_receipt, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a loaded app config the toolbar keeps its layout styling.
        if (App.appConfig != null) {
            applyThemeToToolbar(rootView, App.appConfig, title);
        }
        // The same preferences give the language here and the currency code printed before the
        // amount, which defaults to "HKD"; with no stored currency and amount "120" the field
        // reads "HKD 120".
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
        String lang = AppUtils.getLanguage(prefs);
        ((TextView) rootView.findViewById(R.id.customer_name)).setText(App.translations.translate(lang, "@shop_customer_name"));
        ((TextView) rootView.findViewById(R.id.customer_name_field)).setText(pcName);
        ((TextView) rootView.findViewById(R.id.customer_id)).setText(App.translations.translate(lang, "@shop_customer_id"));
        ((TextView) rootView.findViewById(R.id.customer_id_field)).setText(pcId);
        ((TextView) rootView.findViewById(R.id.transcation_amount)).setText(App.translations.translate(lang, "@shop_transaction_amount"));
        ((TextView) rootView.findViewById(R.id.transcation_amount_field)).setText(prefs.getString("currency", "HKD") + " " + amount);
    }
}
