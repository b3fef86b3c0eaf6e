/*
 * Binds the pager and bottom bar of MainFragment by id, writing directly into its package-visible
 * fields. Each lookup fails with the quoted field name if the view is missing or has another type,
 * and unbind only drops the target reference.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syleto.cleaner.app.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.bottom_nav, "field 'navView'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    target = null;
  }
}
