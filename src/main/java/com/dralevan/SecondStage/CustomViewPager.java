/*
 * A ViewPager that, while the flag from setDisableScroll is set, watches drags starting near
 * either screen edge and reports attempts to swipe past the first or last page to a
 * SwipeOutListener. onInterceptTouchEvent records the drag start on ACTION_DOWN and compares later
 * ACTION_MOVE positions with it. In all other cases the base ViewPager decides interception.
 */
package com.dralevan.SecondStage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.AppUtils;
import unnamed.StringIds;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * X of the last ACTION_DOWN, or -1 when that touch began in the middle band and should be
     * ignored.
     */
    public float mStartDragX;
    public SwipeOutListener mListener;
    public boolean mDisabled = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayout(String layout) {

    }

    public void setDisableScroll(boolean disabled) {
        mDisabled = disabled;
    }

    public final void notifySwipeLeft() {
        if (mListener != null) {
            mListener.onSwipeLeft();
        }
    }

    public final void notifySwipeRight() {
        if (mListener != null) {
            mListener.onSwipeRight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The width comes from shared preferences on every touch and falls back to 720: with 720
        // only touches below 216 or above 504 are tracked.
        SharedPreferences prefs = getContext().getSharedPreferences(getContext().getString(StringIds.KEY), Context.MODE_PRIVATE);
        if (mDisabled) {
            double x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    AppUtils.logWebAction("onInterceptTouchEvent", "ACTION_DOWN");
                    // only drags that start near the left or right edge are tracked
                    if (x < prefs.getInt("screenWidth", 720) * 0.3 || x > prefs.getInt("screenWidth", 720) * 0.7) {
                        mStartDragX = (float) x;
                    } else {
                        mStartDragX = -1;
                    }
                    AppUtils.logWebAction("mStartDragX", mStartDragX + "");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Returning false here skips the base class, so middle-band drags are never
                    // intercepted.
                    if (mStartDragX == -1) {
                        return false;
                    }
                    // compare with the last page
                    if (mStartDragX < x && getCurrentItem() == 0) {
                        // Finger moved right on the first page, e.g. down at 100, now at 150; this
                        // fires again on each further move event.
                        notifySwipeRight();
                    } else if (mStartDragX > x && getCurrentItem() == getAdapter().getCount() - 1) {
                        // Needs an adapter; a leftward drag on the last page means swiping beyond
                        // it.
                        notifySwipeLeft();
                    }
                    break;
            }
        }
        // Reached when the flag is off too, so normal paging still works.
        return super.onInterceptTouchEvent(event);
    }

    public void setOnSwipeOutListener(SwipeOutListener listener) {
        mListener = listener;
    }

    public interface SwipeOutListener {
        void onSwipeLeft();

        void onSwipeRight();
    }

}
