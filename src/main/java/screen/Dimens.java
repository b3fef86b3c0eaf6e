/*
 * Static pixel helpers; the private constructor prevents instances.
 */
package screen;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes in pixels.
 */
public final class Dimens {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(int dp) {
        // Uses the system display's density, not a context's. At density 1.5, 15 dp is 22.5, which
        // Math.round makes 23 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private Dimens() {
    }
}
