/*
 * Looks up the views of a subscription screen in an inflated layout and stores them in a
 * SubscriptionFragment's package-visible fields, then releases them on unbind. The constructor
 * does every lookup at once, so each listed id must exist in the layout passed as source. unbind
 * may be called at most once per binding object.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.syleto.cleaner.R;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment; null marks a binding that has already been
   * released.
   */
  private SubscriptionFragment target;

  public SubscriptionFragment_ViewBinding(SubscriptionFragment target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which throws an exception naming the
    // quoted field if the id is absent or the view is not of the given class. A layout missing any
    // of these thirteen ids therefore makes binding fail.
    target.close = Utils.findRequiredViewAsType(source, R.id.subscription_close, "field 'close'", ImageView.class);
    target.subsButton = Utils.findRequiredViewAsType(source, R.id.subs_button, "field 'subsButton'", Button.class);
    target.subsManage = Utils.findRequiredViewAsType(source, R.id.subs_manage, "field 'subsManage'", TextView.class);
    target.weeklyPrice = Utils.findRequiredViewAsType(source, R.id.weekly_price, "field 'weeklyPrice'", TextView.class);
    target.weekGroup = Utils.findRequiredViewAsType(source, R.id.week_group, "field 'weekGroup'", ConstraintLayout.class);
    target.weekRadioButton = Utils.findRequiredViewAsType(source, R.id.week_radio_button, "field 'weekRadioButton'", AppCompatRadioButton.class);
    target.yearlyPrice = Utils.findRequiredViewAsType(source, R.id.yearly_price, "field 'yearlyPrice'", TextView.class);
    target.yearlyGroup = Utils.findRequiredViewAsType(source, R.id.yearly_group, "field 'yearlyGroup'", ConstraintLayout.class);
    target.yearRadioButton = Utils.findRequiredViewAsType(source, R.id.year_radio_button, "field 'yearRadioButton'", AppCompatRadioButton.class);
    target.termText = Utils.findRequiredViewAsType(source, R.id.subs_term_text, "field 'termText'", TextView.class);
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.subs_privacy, "field 'privacyText'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.subscription_pager, "field 'pager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.subscription_page_indicator, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionFragment target = this.target;
    // A second unbind reaches this check because the field is cleared on the next line, before any
    // view reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.subsButton = null;
    target.subsManage = null;
    target.weeklyPrice = null;
    target.weekGroup = null;
    target.weekRadioButton = null;
    target.yearlyPrice = null;
    target.yearlyGroup = null;
    target.yearRadioButton = null;
    target.termText = null;
    target.privacyText = null;
    target.pager = null;
    target.tabLayout = null;
  }
}
