/*
 * Finds the seven views of the system cleaning screen in an inflated layout and assigns them to
 * SystemCleanFragment's bound fields. unbind later sets those fields back to null.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syleto.cleaner.R;

public class SystemCleanFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SystemCleanFragment target;

  public SystemCleanFragment_ViewBinding(SystemCleanFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the required-view helper throw an exception
    // naming the quoted field. The layout passed in must therefore contain all seven ids.
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field 'startButton'", AppCompatButton.class);
    target.casheText = Utils.findRequiredViewAsType(source, R.id.cashe_text, "field 'casheText'", TextView.class);
    target.residualText = Utils.findRequiredViewAsType(source, R.id.residual_text, "field 'residualText'", TextView.class);
    target.temporaryText = Utils.findRequiredViewAsType(source, R.id.temporary_text, "field 'temporaryText'", TextView.class);
    target.garbageText = Utils.findRequiredViewAsType(source, R.id.garbage_text, "field 'garbageText'", TextView.class);
    target.busySystemText = Utils.findRequiredViewAsType(source, R.id.busy_system_text, "field 'busySystemText'", TextView.class);
    target.systemCircle = Utils.findRequiredViewAsType(source, R.id.system_circle, "field 'systemCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    SystemCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above rejects any later call.
    this.target = null;

    target.startButton = null;
    target.casheText = null;
    target.residualText = null;
    target.temporaryText = null;
    target.garbageText = null;
    target.busySystemText = null;
    target.systemCircle = null;
  }
}
