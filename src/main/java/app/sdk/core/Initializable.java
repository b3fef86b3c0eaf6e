/*
 * Gives SDK parts a single no-argument start method.
 */
package app.sdk.core;

/**
 * A part of the SDK that is started by running it once.
 */
public interface Initializable {
    void run();
}
