package com.zhuinden.simplestack;

/** Stand-in for simple-stack (a navigation library not served here): what carries out a state change and then says it is complete. */
public interface StateChanger {
    void handleStateChange(StateChange stateChange, Callback completionCallback);

    interface Callback {
        void stateChangeComplete();
    }
}
