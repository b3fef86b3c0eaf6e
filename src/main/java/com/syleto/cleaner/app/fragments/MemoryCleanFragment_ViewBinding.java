/*
 * Binds the memory button and the used-memory text of MemoryCleanFragment by id into its
 * package-visible fields. A missing view, or one of another type, fails with the quoted field
 * name, and unbind only drops the target reference.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.syleto.cleaner.app.R;

public class MemoryCleanFragment_ViewBinding implements Unbinder {
  private MemoryCleanFragment target;

  public MemoryCleanFragment_ViewBinding(MemoryCleanFragment target, View source) {
    this.target = target;

    target.memoryButton = Utils.findRequiredViewAsType(source, R.id.memory_button, "field 'memoryButton'", Button.class);
    target.busyMemoryText = Utils.findRequiredViewAsType(source, R.id.busy_memory_text, "field 'busyMemoryText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    target = null;
  }
}
