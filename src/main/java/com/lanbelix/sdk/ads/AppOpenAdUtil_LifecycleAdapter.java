/*
 * Forwards lifecycle events from a LifecycleOwner to one AppOpenAdUtil and calls its onStart when
 * the owner starts. The lifecycle library calls callMethods for each event.
 */
package com.lanbelix.sdk.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdUtil_LifecycleAdapter implements GeneratedAdapter {

  final AppOpenAdUtil appOpenAdUtil;

  AppOpenAdUtil_LifecycleAdapter(AppOpenAdUtil appOpenAdUtil) {
    this.appOpenAdUtil = appOpenAdUtil;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing here listens to ON_ANY, so the catch-all pass returns at once.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      // When a logger is present, it turns down a repeat of the same method name and call type
      // within one dispatch, so onStart runs once per event.
      if (!hasLogger || logger.approveCall("onStart", 1)) {
        appOpenAdUtil.onStart();
      }
    }
  }
}
