/*
 * A ViewPager subclass adding no behaviour; the two constructors allow creating it in code or
 * inflating it from XML.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class TabPager extends ViewPager {
    public TabPager(Context context) {
        super(context);
    }

    public TabPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
