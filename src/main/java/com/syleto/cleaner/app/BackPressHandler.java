/*
 * Declares a single back-press callback that hands a boolean result back to its caller.
 */
package com.syleto.cleaner.app;

public interface BackPressHandler {
    boolean onBackPressed();
}
