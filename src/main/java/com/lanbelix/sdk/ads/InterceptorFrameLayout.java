/*
 * A FrameLayout that takes touch events for itself, except inside the rectangle set by left,
 * right, top and bottom, and except near its top edge. The two-argument constructor, which is the
 * one used when inflating from XML, also stores the instance in the static current field.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptorFrameLayout extends FrameLayout implements TouchInterceptor {
    /**
     * Refers to the latest instance built through the two-argument constructor; the three-argument
     * constructor leaves it unchanged.
     */
    public static TouchInterceptor current;

    private int left;
    private int right;
    private int top;
    private int bottom;

    public InterceptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public InterceptorFrameLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        current = this;
    }

    /**
     * Returns the top padding plus 16dp in pixels. For example, padding 0 at density 2.0 gives
     * 32px, so a touch with y below 32 goes to the children.
     */
    private float getTopClickablePadding() {
        Resources resources = getResources();
        return getPaddingTop() + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16,
            resources.getDisplayMetrics());
    }

    /**
     * Returning true takes the gesture from the children and sends it to this layout's own
     * onTouchEvent. The bounds checks are strict, so a touch exactly on an edge is intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches inside the pass-through area or within the top padding reach the children
        return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
            && !(event.getY() < getTopClickablePadding());
    }

}
