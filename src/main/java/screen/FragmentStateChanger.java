/*
 * Runs on each simple-stack state change, in one transaction that is committed at once. It removes
 * the fragments of keys gone from the history, detaches the rest, then adds or reattaches the top
 * key's fragment and passes it to the listener. Fragments are found by tag, and each tag is the
 * key's asString.
 */
package screen;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syleto.cleaner.app.navigation.BaseKey;
import com.zhuinden.simplestack.StateChange;

/**
 * Shows the fragment of the top key in the container: keys that left the history lose their
 * fragment, keys below the top keep theirs detached. The listener then hears the new top fragment.
 */
public class FragmentStateChanger {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final Listener listener;

    public FragmentStateChanger(FragmentManager fragmentManager, int containerId, Listener listener) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.listener = listener;
    }

    public void handleStateChange(StateChange stateChange) {
        // The Backstack owns the history, so the FragmentManager's back stack is not used;
        // commitNow also refuses transactions added to it.
        FragmentTransaction transaction = fragmentManager.beginTransaction().disallowAddToBackStack();
        for (Object key : stateChange.getPreviousKeys()) {
            // Every key must be a BaseKey, or this cast throws.
            Fragment fragment = fragmentManager.findFragmentByTag(((BaseKey) key).asString());
            if (fragment != null && !stateChange.getNewKeys().contains(key)) {
                transaction.remove(fragment);
            } else if (fragment != null && !fragment.isDetached()) {
                transaction.detach(fragment);
            }
        }
        BaseKey top = stateChange.topNewKey();
        Fragment topFragment = fragmentManager.findFragmentByTag(top.asString());
        // A fragment still found while it is being removed cannot be reused, so a new one is made.
        if (topFragment == null || topFragment.isRemoving()) {
            topFragment = top.toFragment();
            transaction.add(containerId, topFragment, top.asString());
        } else {
            transaction.attach(topFragment);
        }
        // This commits synchronously, so the listener below receives a fragment that is already in
        // place.
        transaction.commitNow();
        listener.onTopFragmentChanged(topFragment);
    }

    public interface Listener {
        void onTopFragmentChanged(Fragment fragment);
    }
}
