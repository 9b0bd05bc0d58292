/*
 * Shows the logged-in member's name, an instruction and a scan button. A scanned code goes to
 * openConfirmation, which parses it as JSON and, when all three keys are present, hands them to a
 * ShopConfirmFragment shown full screen through the activity's NavigationHost. The preferences are
 * read in onCreate, which runs before onActivityCreated uses them for the name and for the
 * language of every label.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in member's QR page. Scan reads a customer's payment code, a JSON text
 * {"pcID", "pcName", "amount"}, and opens its confirmation (ShopConfirmFragment) full screen.
 */
public class QrFragment extends ToolbarFragment {

    public View view;
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hkshop_qr, container, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without an app configuration, the toolbar keeps its layout defaults.
        if (App.appConfig != null) {
            applyThemeToToolbar(view, App.appConfig, title);
        }
        ((TextView) view.findViewById(R.id.member_name)).setText(prefs.getString("username", ""));
        ((TextView) view.findViewById(R.id.qr_text)).setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_qr_instruction"));
        FButton scanButton = (FButton) view.findViewById(R.id.scan_button);
        scanButton.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@shop_qr_scan"));
        // ContextCompat.getColor resolves the colour resources the same way on every API level.
        scanButton.setButtonColor(ContextCompat.getColor(getActivity(), ColorIds.shop_blue));
        scanButton.setTextColor(ContextCompat.getColor(getActivity(), ColorIds.white));
        scanButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                QrScanner.scan(getActivity(), new QrScanner.Listener() {
                    @Override
                    public void onScanned(String code) {
                        // The scanned text is passed on unchanged; all checking happens in
                        // openConfirmation.
                        openConfirmation(code);
                    }
                });
            }
        });
    }

    /** A code that is not a customer's payment code is refused with a message. */
    public void openConfirmation(String code) {
        try {
            // Text that is not a JSON object, or that lacks pcID, pcName or amount, throws
            // JSONException. For example, {"pcID":"7","pcName":"A"} has no amount, so it ends at
            // the toast.
            JSONObject customer = new JSONObject(code);
            ShopConfirmFragment confirm = new ShopConfirmFragment();
            // getString turns non-string values into text, so an amount of 12.5 arrives as "12.5".
            confirm.setTransactionData(customer.getString("pcID"), customer.getString("pcName"), customer.getString("amount"));
            ((NavigationHost) getActivity()).showFragment(true, confirm, 0);
        } catch (JSONException e) {
            // The refusal message is the @shop_qr_invalid label in the stored language.
            Toast.makeText(getActivity(), App.translations.translate(AppUtils.getLanguage(prefs), "@shop_qr_invalid"), Toast.LENGTH_SHORT).show();
        }
    }
}
