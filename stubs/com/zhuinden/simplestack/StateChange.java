package com.zhuinden.simplestack;

import java.util.List;

/** Stand-in for simple-stack (a navigation library not served here): one change from the previous keys to the new ones. */
public final class StateChange {
    public static final int REPLACE = 0;
    public static final int BACKWARD = -1;
    public static final int FORWARD = 1;

    private final History<Object> previousKeys;
    private final History<Object> newKeys;
    private final int direction;

    StateChange(List<Object> previousKeys, List<Object> newKeys, int direction) {
        this.previousKeys = History.of(previousKeys);
        this.newKeys = History.of(newKeys);
        this.direction = direction;
    }

    public <T> History<T> getPreviousKeys() {
        return (History<T>) previousKeys;
    }

    public <T> History<T> getNewKeys() {
        return (History<T>) newKeys;
    }

    public int getDirection() {
        return direction;
    }

    public <T> T topNewKey() {
        return newKeys.top();
    }

    public boolean isTopNewKeyEqualToPrevious() {
        Object previousTop = previousKeys.top();
        return previousTop != null && previousTop.equals(newKeys.top());
    }
}
