/*
 * Callers construct it with a theme, call the setters and then show it. onCreate builds a window
 * without a title bar on a transparent background, inflates confirm_dialog and styles the button
 * flat with a corner radius of 5. The dialog's own code never dismisses it on confirm, so the
 * listener must do that if it is needed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import info.hoang8f.widget.FButton;

/**
 * A titled text with one confirm button, the sibling of CheckBoxDialog. Texts and the listener are
 * copied into the views once, in onCreate, so the setters take effect only before the first show.
 */
public class ConfirmDialog extends Dialog {
    /**
     * These stay null until their setters run; TextView shows a null text as empty.
     */
    String titleText, contentText, confirmText;
    View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmClickListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws AndroidRuntimeException when a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own shape visible, without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(getContext(), ColorIds.transparent_bg)));
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(titleText);
        ((TextView) findViewById(R.id.dialog_body)).setText(contentText);
        FButton confirmButton = (FButton) findViewById(R.id.confirm_button);
        confirmButton.setButtonColor(AppUtils.getColor(getContext(), ColorIds.fbutton_color_reformabit));
        confirmButton.setShadowEnabled(false);
        confirmButton.setCornerRadius(5);
        confirmButton.setText(confirmText);
        // A null listener leaves the button with no action.
        confirmButton.setOnClickListener(confirmListener);
    }
}
