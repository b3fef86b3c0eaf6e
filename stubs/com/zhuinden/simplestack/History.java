package com.zhuinden.simplestack;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for simple-stack (a navigation library not served here): an immutable list of keys, root first. */
public final class History<T> extends AbstractList<T> {
    private final List<T> keys;

    private History(List<T> keys) {
        this.keys = Collections.unmodifiableList(new ArrayList<>(keys));
    }

    public static <T> History<T> single(T key) {
        return new History<>(Collections.singletonList(key));
    }

    static <T> History<T> of(List<T> keys) {
        return new History<>(keys);
    }

    public <K extends T> K root() {
        return keys.isEmpty() ? null : (K) keys.get(0);
    }

    public <K extends T> K top() {
        return keys.isEmpty() ? null : (K) keys.get(keys.size() - 1);
    }

    @Override
    public T get(int index) {
        return keys.get(index);
    }

    @Override
    public int size() {
        return keys.size();
    }
}
