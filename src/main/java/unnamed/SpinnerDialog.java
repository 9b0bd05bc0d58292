package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A spinner on a see-through window, shown while a page or the splash loads, in the given colour or
 * the theme's Header colour (grey without a theme).
 */
public class SpinnerDialog extends Dialog {

    public SpinnerDialog(Context context, int color) {
        super(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.getIndeterminateDrawable().setTint(color);
        setContentView(spinner);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    public SpinnerDialog(Activity activity, String tag, AppConfig theme) {
        this(activity, theme == null ? Color.GRAY : theme.getColor("Header"));
    }
}
