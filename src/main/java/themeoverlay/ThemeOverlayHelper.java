/*
 * Wraps a view's context in themes read from its attributes. The materialThemeOverlay resource,
 * resolved with the default style, becomes the base of a ContextThemeWrapper, and any
 * android:theme or app:theme in the same attributes is applied on top of it. The original context
 * is returned when no overlay is set or when the context already wraps that same theme.
 */
package themeoverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {

    /**
     * Index 0 is android:theme and index 1 is app:theme, matching the getResourceId indexes below.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};

    private static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    private static int readThemeOverlayId(Context context, AttributeSet attrs) {
        int themeOverlayId;

        int themeResId;

        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        themeOverlayId = a.getResourceId(0, 0);
        themeResId = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins, app:theme is used only when android:theme is absent, and 0 means
        // neither is set.
        return themeOverlayId == 0 ? themeResId : themeOverlayId;
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
        int themeId = readStyleAttr(context, attrs, defStyleAttr, defStyleRes);

        // Skipping a wrapper that already carries this theme keeps nested inflations from stacking
        // the same overlay.
        boolean wrapped = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeId;

        if (themeId != 0 && !wrapped) {

            Context themedContext = new ContextThemeWrapper(context, themeId);

            // The overlay id is read from the original context, not the wrapped one.
            int themeOverlayId = readThemeOverlayId(context, attrs);
            if (themeOverlayId != 0) {
                // With force set to true, the theme's values replace any the overlay already set.
                themedContext.getTheme().applyStyle(themeOverlayId, true);
            }
            return themedContext;
        }
        return context;
    }

    private static int readStyleAttr(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = a.getResourceId(0, 0);
        a.recycle();
        return resourceId;
    }
}
