/*
 * Wires an OfferFragment's view fields to the views of an inflated layout, and later detaches
 * them, following ButterKnife's Unbinder contract.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.syleto.cleaner.app.R;

public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  /**
   * Looks up each required view by id in source and assigns it to the matching fragment field; a
   * missing id or a view of the wrong type makes ButterKnife's Utils throw, and the error message
   * names the field.
   */
  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    target.offerText = Utils.findRequiredViewAsType(source, R.id.offer_text, "field 'offerText'", TextView.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.offer_timer, "field 'timerText'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.offer_actual_price, "field 'actualPrice'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.offer_price_old, "field 'oldPrice'", TextView.class);
    target.offerButton = Utils.findRequiredViewAsType(source, R.id.subscribe_button, "field 'offerButton'", Button.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.offer_close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail through the check above, rather than
    // nulling the fields again without any error.
    this.target = null;

    target.offerText = null;
    target.timerText = null;
    target.actualPrice = null;
    target.oldPrice = null;
    target.offerButton = null;
    target.close = null;
  }
}
