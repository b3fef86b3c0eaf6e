/*
 * Four scan categories, each with a lowercase label; runAction logs an event named action_ plus
 * the label, e.g. action_cpu, through the SDK event dispatcher.
 */
package app.optimizer;

import app.sdk.core.SdkCore;

public enum ScanCategory {

    CPU("cpu"), MEMORY("memory"), JUNK("junk"), ENERGY("energy");

    final String label;

    ScanCategory(String label) {
        this.label = label;
    }

    private void sendAction(String actionName) {
        SdkCore.getInstance().getEventDispatcher().logEvent(actionName);
    }

    public void runAction() {
        sendAction(String.format("action_%s", label));
    }
}
