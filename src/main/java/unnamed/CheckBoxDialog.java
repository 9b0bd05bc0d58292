/*
 * Shows a modal dialog with a title, a body, one checkbox and two flat buttons, all filled from
 * values stored by the setters. The setters only store fields. onCreate copies them into the views
 * once, so every setter must run before the dialog is first shown, and later calls do not change
 * what is on screen. Nothing here dismisses the dialog, so the click listeners handed in decide
 * what a tap does.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import info.hoang8f.widget.FButton;

/**
 * A null text leaves its view empty, and a null listener leaves the matching button with no click
 * handling.
 */
public class CheckBoxDialog extends Dialog {
    FButton positiveButton, negativeButton;
    TextView titleView,bodyView;
    String titleText, bodyText,positiveText,checkBoxText,negativeText;
    /**
     * Holds the checkbox view only after onCreate has run. No method here reports its checked
     * state.
     */
    CheckBox checkBox;

    public void setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setCheckBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
    }

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    View.OnClickListener positiveListener,negativeListener;

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public CheckBoxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the inflated layout's own shape show in place of
        // the usual dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), ColorIds.transparent_bg)));

        setContentView(LayoutIds.reformabit_checkbox_dialog);
        titleView = (TextView) findViewById(ViewIds.dialog_title);
        titleView.setText(titleText);
        bodyView = (TextView) findViewById(ViewIds.dialog_body);
        bodyView.setText(bodyText);
        checkBox = (CheckBox) findViewById(ViewIds.dialog_check_box);
        checkBox.setText(checkBoxText);
        negativeButton = (FButton) findViewById(ViewIds.negativeButton);
        // Both buttons get the same flat style: the shadow colour equals the button colour, the
        // shadow is switched off, and the corner radius is 5.
        negativeButton.setButtonColor(AppUtils.getColor(getContext(), ColorIds.fbutton_color_reformabit));
        negativeButton.setShadowColor(AppUtils.getColor(getContext(), ColorIds.fbutton_color_reformabit));
        negativeButton.setShadowEnabled(false);
        negativeButton.setCornerRadius(5);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(negativeListener);

        positiveButton = (FButton) findViewById(ViewIds.positiveButton);
        positiveButton.setButtonColor(AppUtils.getColor(getContext(), ColorIds.fbutton_color_reformabit));
        positiveButton.setShadowColor(AppUtils.getColor(getContext(), ColorIds.fbutton_color_reformabit));
        positiveButton.setShadowEnabled(false);
        positiveButton.setCornerRadius(5);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positiveListener);

    }
}
