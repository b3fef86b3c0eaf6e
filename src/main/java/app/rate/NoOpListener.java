/*
 * Implements JunkSizeMonitor.ResultCallback by ignoring both success and failure.
 */
package app.rate;

import app.optimizer.JunkSizeMonitor;

public class NoOpListener implements JunkSizeMonitor.ResultCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(int code, String message) {

    }
}
