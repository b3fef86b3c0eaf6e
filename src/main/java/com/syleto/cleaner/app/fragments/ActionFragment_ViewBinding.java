/*
 * Binds ActionFragment's two annotated view fields from its inflated layout and clears them on
 * unbind; ButterKnife.bind creates it in onCreateView.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.Unbinder;

import com.syleto.cleaner.app.R;

import butterknife.internal.Utils;

public class ActionFragment_ViewBinding implements Unbinder {
    private ActionFragment target;

    public ActionFragment_ViewBinding(ActionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", CircularProgressIndicator.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nulling the target makes repeated unbind calls do nothing.
        if (target != null) {
            target.actionBar = null;
            target.progressText = null;
            target = null;
        }
    }
}
