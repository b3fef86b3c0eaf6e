package com.zhuinden.simplestack.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.History;
import com.zhuinden.simplestack.StateChanger;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for simple-stack (a navigation library not served here): one backstack per activity. */
public final class Navigator {
    private static final Map<Activity, Backstack> backstacks = new WeakHashMap<>();

    public static Installer configure() {
        return new Installer();
    }

    public static Backstack getBackstack(Context context) {
        Backstack backstack = backstacks.get(findActivity(context));
        if (backstack == null) {
            throw new IllegalStateException("No backstack installed in this activity");
        }
        return backstack;
    }

    /**
     * True when the backstack went back; false at its root, where the activity handles back.
     */
    public static boolean onBackPressed(Context context) {
        return getBackstack(context).goBack();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static final class Installer {
        private StateChanger stateChanger;

        public Installer setStateChanger(StateChanger stateChanger) {
            this.stateChanger = stateChanger;
            return this;
        }

        /**
         * The container is ignored and each install makes a new backstack, unlike simple-stack,
         * whose navigator keeps it across configuration changes and by default swaps views in the
         * container.
         */
        public Backstack install(Activity activity, ViewGroup container, History<?> initialKeys) {
            Backstack backstack = new Backstack(initialKeys);
            backstacks.put(activity, backstack);
            if (stateChanger != null) backstack.setStateChanger(stateChanger);
            return backstack;
        }
    }

    private Navigator() {
    }
}
