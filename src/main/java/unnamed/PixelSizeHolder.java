package unnamed;

import android.content.Context;

import com.mikepenz.materialize.util.UIUtils;

/**
 * A holder for a size given in pixels, in density independent pixels or as a dimension resource.
 */
public class PixelSizeHolder {
	/**
	 * Integer.MIN_VALUE marks a field as unset, so that value can never be stored as a real size
	 * in any of the three fields.
	 */
	public int px = Integer.MIN_VALUE;
	public int dp = Integer.MIN_VALUE;
	public int dimenRes = Integer.MIN_VALUE;

	public void setDp(int dp) {
		this.dp = dp;
	}

	/**
	 * Returns the size in pixels.
	 * <p/>
	 * If the size is in density independent pixels, the returned value will be converted into
	 * screen pixels.
	 *
	 * @param context Context to pass to {@link UIUtils#convertDpToPixel(float, Context)}.
	 * @return Size in pixels, or 0 if no size is set.
	 */
	public int getPixelSize(Context context) {
		// Precedence is px, then dp, then dimenRes. Setting dp while px is set has no effect on
		// the result.
		if (px != Integer.MIN_VALUE) {
			return px;
		} else if (dp != Integer.MIN_VALUE) {
			return (int) UIUtils.convertDpToPixel(dp, context);
		} else if (dimenRes != Integer.MIN_VALUE) {
			return context.getResources().getDimensionPixelSize(dimenRes);
		} else {
			return 0;
		}
	}
}
