/*
 * Base for the main activity's fragments. Each supplies its ScreenConfig and may give a title
 * resource.
 */
package base;

import androidx.fragment.app.Fragment;

import com.syleto.cleaner.app.activities.MainActivity;

import screen.ScreenConfig;

/**
 * A screen of the main activity: its frame (ScreenConfig) and its toolbar title.
 */
public abstract class BaseFragment extends Fragment {

    public MainActivity getMainActivity() {
        // Returns null when the fragment is detached, and throws ClassCastException when the host
        // is not MainActivity.
        return (MainActivity) getActivity();
    }

    public abstract ScreenConfig getScreenConfig();

    /**
     * 0 for no title.
     */
    public int getTitleResId() {
        return 0;
    }

    public CharSequence getTitle() {
        int titleResId = getTitleResId();
        // getString needs the fragment to be attached.
        return titleResId == 0 ? "" : getString(titleResId);
    }
}
