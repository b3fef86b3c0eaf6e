/*
 * A thin wrapper over the Backstack that simple-stack's Navigator holds for the given activity.
 * getInstance builds a new wrapper on every call instead of caching one.
 */
package navigation;

import android.app.Activity;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.navigator.Navigator;

/**
 * The main activity's navigation seen from its screens.
 */
public final class MainNavigator {
    private final Backstack backstack;

    private MainNavigator(Backstack backstack) {
        this.backstack = backstack;
    }

    public static MainNavigator getInstance(Activity activity) {
        return new MainNavigator(Navigator.getBackstack(activity));
    }

    /**
     * Back to the root screen, leaving any screen above it.
     */
    public void reset() {
        // With the history [root, offer], the jump leaves [root]; with the root alone, nothing is
        // sent.
        if (backstack.getHistory().size() > 1) {
            backstack.jumpToRoot();
        }
    }
}
