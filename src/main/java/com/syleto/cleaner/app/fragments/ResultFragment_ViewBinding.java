/*
 * Attaches the four view fields of a ResultFragment to views in its layout and releases them on
 * unbind.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.syleto.cleaner.app.R;

public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  /**
   * Each lookup is required: an absent id or a view of another type throws from Utils, with the
   * field name in the message.
   */
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    target.resultTitle = Utils.findRequiredViewAsType(source, R.id.result_title, "field 'resultTitle'", TextView.class);
    target.nativeContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'nativeContainer'", FrameLayout.class);
    target.resultActionButton = Utils.findRequiredViewAsType(source, R.id.result_action_button, "field 'resultActionButton'", Button.class);
    target.exitButton = Utils.findRequiredViewAsType(source, R.id.exit_button, "field 'exitButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind hit the IllegalStateException
    // above, and it also drops the reference to the fragment.
    this.target = null;

    target.resultTitle = null;
    target.nativeContainer = null;
    target.resultActionButton = null;
    target.exitButton = null;
  }
}
