package com.zhuinden.simplestack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/** Stand-in for simple-stack (a navigation library not served here): the history of keys. Each change goes to the
 * state changer; while one is pending, later ones wait in order. */
public class Backstack {
    private List<Object> history;
    private StateChanger stateChanger;
    private final Queue<Runnable> queued = new ArrayDeque<>();
    private boolean pending;

    public Backstack(List<?> initialKeys) {
        history = new ArrayList<>(initialKeys);
    }

    public <T> History<T> getHistory() {
        return (History<T>) History.of(history);
    }

    public boolean hasStateChanger() {
        return stateChanger != null;
    }

    /**
     * Setting a state changer runs the initial change, from nothing to the current history.
     */
    public void setStateChanger(StateChanger stateChanger) {
        this.stateChanger = stateChanger;
        change(new ArrayList<>(), new ArrayList<>(history));
    }

    /**
     * A key already in the history is navigated back to; any other key is added on top.
     */
    public void goTo(Object key) {
        enqueue(() -> {
            List<Object> next = new ArrayList<>(history);
            int index = next.indexOf(key);
            if (index >= 0) {
                next = new ArrayList<>(next.subList(0, index + 1));
            } else {
                next.add(key);
            }
            apply(next);
        });
    }

    /**
     * The direction is ignored, unlike simple-stack, whose state change carries it for the changer
     * to read.
     */
    public void replaceTop(Object key, int direction) {
        enqueue(() -> {
            List<Object> next = new ArrayList<>(history);
            if (!next.isEmpty()) next.remove(next.size() - 1);
            next.add(key);
            apply(next);
        });
    }

    public void jumpToRoot() {
        enqueue(() -> {
            if (history.size() > 1) apply(new ArrayList<>(history.subList(0, 1)));
            else finish();
        });
    }

    /**
     * False when only the root is left: nothing to go back to.
     */
    public boolean goBack() {
        if (history.size() <= 1 && queued.isEmpty() && !pending) return false;
        enqueue(() -> {
            if (history.size() > 1) apply(new ArrayList<>(history.subList(0, history.size() - 1)));
            else finish();
        });
        return true;
    }

    private void enqueue(Runnable change) {
        queued.add(change);
        if (!pending) next();
    }

    private void next() {
        Runnable change = queued.poll();
        if (change != null) {
            pending = true;
            change.run();
        }
    }

    private void apply(List<Object> next) {
        List<Object> previous = history;
        history = next;
        change(previous, next);
    }

    private void change(List<Object> previous, List<Object> next) {
        if (stateChanger == null) {
            finish();
            return;
        }
        pending = true;
        stateChanger.handleStateChange(new StateChange(previous, next), this::finish);
    }

    private void finish() {
        pending = false;
        next();
    }
}
