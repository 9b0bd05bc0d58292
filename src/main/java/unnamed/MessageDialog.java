/*
 * Builds a dialog with one button. The constructor inflates message_dialog and finds its title,
 * message and button views, which the setters then fill. The click listener is the dialog's only
 * action, and nothing here closes the dialog when the button is pressed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** A dialog with a title, a message and one button. */
public class MessageDialog extends Dialog {
    public TextView titleText, messageText;
    public Button button;

    /**
     * The views are found right after setContentView, so each setter works as soon as the
     * constructor returns.
     */
    public MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.message_dialog);
        titleText = findViewById(R.id.message_dialog_title);
        messageText = findViewById(R.id.message_dialog_text);
        button = findViewById(R.id.message_dialog_button);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setMessageText(String text) {
        messageText.setText(text);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
