package com.zhuinden.simplestack;

import java.util.List;

/** Stand-in for simple-stack (a navigation library not served here): one change from the previous keys to the new ones. */
public final class StateChange {
    /** The direction of a change that moves on to a new key. */
    public static final int FORWARD = 1;

    private final History<Object> previousKeys;
    private final History<Object> newKeys;

    StateChange(List<Object> previousKeys, List<Object> newKeys) {
        this.previousKeys = History.of(previousKeys);
        this.newKeys = History.of(newKeys);
    }

    public <T> History<T> getPreviousKeys() {
        return (History<T>) previousKeys;
    }

    public <T> History<T> getNewKeys() {
        return (History<T>) newKeys;
    }

    public <T> T topNewKey() {
        return newKeys.top();
    }

    public boolean isTopNewKeyEqualToPrevious() {
        Object previousTop = previousKeys.top();
        return previousTop != null && previousTop.equals(newKeys.top());
    }
}
