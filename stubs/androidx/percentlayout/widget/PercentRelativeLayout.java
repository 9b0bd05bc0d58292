/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (the library is not served): a plain
 * RelativeLayout that lays out its children by the usual RelativeLayout attributes; percentage sizes
 * are not read.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
