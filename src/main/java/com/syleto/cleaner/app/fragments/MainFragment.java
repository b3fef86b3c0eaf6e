/*
 * Hosts four pages in a ViewPager that stays in step with a bottom navigation bar, and controls a
 * widget that runs on the SDK foreground service. onCreateView binds the views and wires the bar
 * and the pager. It then picks the first page from the optional "start_action" argument, hooks up
 * the billing manager, and either starts the widget service or offers to reopen it. A tap on the
 * bar and a swipe both end at the same page index, and the toolbar title follows that index
 * through getTitleResId. Widget state lives in the SDK's widget-started flag, which the close and
 * reopen dialogs flip.
 */
package com.syleto.cleaner.app.fragments;

import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syleto.cleaner.app.FragmentListPagerAdapter;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.activities.MainActivity;

import billing.BillingManager;

import navigation.MainNavigator;

import base.BaseFragment;
import screen.ScreenConfig;

public class MainFragment extends BaseFragment
  implements BillingManager.ReadyListener {

  private final ScreenConfig navConfig;

  {
    // Built once per instance; the last argument is a callback that opens the language dialog
    // through reloadActivityState, and getScreenConfig returns this same object on every call.
    navConfig = new ScreenConfig(true, true, true, true, R.drawable.ic_language,
      () -> reloadActivityState());
  }

  @BindView(R.id.view_pager)
  @SuppressLint("NonConstantResourceId")
  ViewPager viewPager;
  @BindView(R.id.bottom_nav)
  @SuppressLint("NonConstantResourceId")
  BottomNavigationView navView;
  /**
   * Set once by initPurchaseManager; its null check stops a recreated view from registering this
   * fragment a second time.
   */
  private BillingManager purchaseManager;
  /**
   * Starts false and is only read by isWidgetVisible.
   */
  private boolean widgetVisible = false;

  /**
   * The order of pages fixes the indices 0 to 3 used by selectTabByAction, getTitleResId,
   * getStartPageIndex, PageChangeListener and navListener, so any change must be made in all of
   * them.
   */
  private void setupPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager) {
    FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(fragmentManager);

    pagerAdapter.addFragment(new MemoryCleanFragment());
    pagerAdapter.addFragment(new EnergySavingFragment());
    pagerAdapter.addFragment(new CoolFragment());
    pagerAdapter.addFragment(new SystemCleanFragment());

    viewPager.setAdapter(pagerAdapter);
  }

  private void setupViewPager() {
    setupPagerAdapter(getChildFragmentManager(), viewPager);

    // With no arguments, or an empty or absent "start_action", the pager opens on page 0; for
    // example "cpu1" opens page 2.
    String s = null;
    if (getArguments() != null) {
      s = getArguments().getString("start_action", null);
    }

    if (!TextUtils.isEmpty(s)) {
      selectTabByAction(s);
    } else {
      viewPager.setCurrentItem(0);
    }

    // Registered after the first page is chosen, so that initial selection is not reported to
    // PageChangeListener.
    viewPager.addOnPageChangeListener(new PageChangeListener());

  }

  private void showWidgetCloseDialog() {
    // Any exception while building or showing the dialog is recorded in Crashlytics and the dialog
    // is skipped instead of crashing the screen.
    try {
      if (!getMainActivity().isFinishing()) {
        DialogInterface.OnClickListener click = (dialog, which) -> onWidgetCloseChoice(dialog, which);

        // The labels are swapped against the button roles: "no" sits on the positive button and
        // "yes" on the negative one, so onWidgetCloseChoice treats BUTTON_NEGATIVE as the
        // confirmation.
        new AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyle)
          .setMessage(
            this
              .getResources()
              .getString(R.string.close_widget_message))
          .setPositiveButton(
            getResources().getString(R.string.dialog_no), click
          )
          .setNegativeButton(
            getResources().getString(R.string.dialog_yes), click
          )
          .show();
      }
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

  }

  /**
   * Only a confirmed close acts: it logs, stops the foreground service and sets the widget-started
   * flag to true, so the next checkWidgetPrompt offers to reopen instead of starting the service.
   */
  private static void onWidgetCloseChoice(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE:
        SdkCore.getInstance().getEventDispatcher().logEvent("widget_closed");

        SdkCore
          .getInstance()
          .stopForegroundService();
        SdkCore
          .getInstance()
          .setWidgetStarted(true);

        break;
    }
  }

  private void initPurchaseManager() {
    if (purchaseManager != null) return;

    purchaseManager = ((MainActivity) requireActivity()).getAdLoader();
    purchaseManager.addListener(this);

    // If an app-open ad is already available, onReady runs at once rather than only through the
    // listener.
    if (getMainActivity().getAdsManager().isAppOpenAvailable()) onReady();
  }

  private void reloadActivityState() {
    MainActivity mainActivity = getMainActivity();
    if (mainActivity != null) {
      mainActivity.showLanguageDialog();
    }
  }

  private static void requestWidgetUpdate() {
    SdkCore.getInstance().startForegroundService();
  }

  private void showWidgetOpenDialog() {
    // Returns early while the activity is finishing, so no dialog is attached to a closing window.
    if (getMainActivity().isFinishing()) return;

    DialogInterface.OnClickListener click = (dialog, which) -> onWidgetOpenDialogChoice(dialog, which);

    new AlertDialog.Builder(getMainActivity(), R.style.AlertDialogStyle)
      .setMessage(
        getResources()
          .getString(R.string.open_widget_message))
      .setPositiveButton(getResources().getString(R.string.dialog_yes), click)
      .setNegativeButton(
        getResources().getString(R.string.dialog_no),
        click
      )
      .show();
  }

  /**
   * Only "yes" (BUTTON_POSITIVE) acts: it clears the widget-started flag before starting the
   * service again, while "no" or a dismissal changes nothing.
   */
  private static void onWidgetOpenDialogChoice(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        SdkCore.getInstance().getEventDispatcher().logEvent("widget_opened_again");
        SdkCore
          .getInstance()
          .setWidgetStarted(false);
        SdkCore
          .getInstance()
          .startForegroundService();
        break;
    }
  }

  private void checkWidgetPrompt() {
    SdkCore.getInstance().getEventDispatcher().logEvent("show_widget");

    // Start the widget service when it is not running, otherwise offer to open it again
    if (!SdkCore
      .getInstance()
      .isWidgetStarted())
    {
      // The no-argument Handler uses the calling thread's looper, here the main thread from
      // onCreateView, and runs requestWidgetUpdate 1000 ms later.
      new Handler().postDelayed(() -> requestWidgetUpdate(), 1000);

    } else if (isAdded() && !isDetached()) // fragment not removed
    {
      showWidgetOpenDialog();
    }
  }

  private void setActivityTitle(int titleId) {
    // Skips the title update while no activity is attached.
    if (getActivity() != null) getMainActivity().setToolbarTitle(titleId);
  }

  /**
   * Sets the page index, bar item and title together; "close_widget" only opens the close dialog
   * and leaves the page as it is, and any unknown action, null included, falls back to page 0.
   */
  private void selectTabByAction(String action) {
    if ("boost1".equals(action)) {
      viewPager.setCurrentItem(0);
      navView.setSelectedItemId(R.id.navigation_memory);
      setActivityTitle(R.string.memory_boost);
    } else if ("battery1".equals(action)) {
      viewPager.setCurrentItem(1);
      navView.setSelectedItemId(R.id.navigation_energy);
      setActivityTitle(R.string.energy_saving);
    } else if ("cpu1".equals(action)) {
      viewPager.setCurrentItem(2);
      navView.setSelectedItemId(R.id.navigation_cooling);
      setActivityTitle(R.string.cpu_cooling);
    } else if ("clean1".equals(action)) {
      viewPager.setCurrentItem(3);
      navView.setSelectedItemId(R.id.navigation_clean);
      setActivityTitle(R.string.system_clean);
    } else if ("close_widget".equals(action)) {
      showWidgetCloseDialog();
    } else {
      viewPager.setCurrentItem(0);
      navView.setSelectedItemId(R.id.navigation_memory);
      setActivityTitle(R.string.memory_boost);
    }
  }

  private void setupNavListener() {
    navView.setOnNavigationItemSelectedListener(navListener);
  }

  public boolean isWidgetVisible() {
    return widgetVisible;
  }

  /**
   * For example, "battery1" resets the navigator and then shows page 1 with the energy-saving
   * title.
   */
  public void handleStartAction(String action) {
    MainNavigator.getInstance(requireActivity()).reset();
    selectTabByAction(action);
  }

  @Override
  public ScreenConfig getScreenConfig() {
    return navConfig;
  }

  @Override
  public int getTitleResId() {
    // Before the view exists viewPager is null, so the page is derived from the start action
    // instead; the default branch covers page 3 and any index outside 0 to 2.
    int position = viewPager != null ? viewPager.getCurrentItem() : getStartPageIndex();

    switch (position) {
      case 0:
        return R.string.memory_boost;
      case 1:
        return R.string.energy_saving;
      case 2:
        return R.string.cpu_cooling;
      default:
        return R.string.system_clean;
    }
  }

  private int getStartPageIndex() {
    String action = null;
    if (getArguments() != null) {
      action = getArguments().getString("start_action", null);
    }

    if ("battery1".equals(action)) return 1;
    else if ("cpu1".equals(action)) return 2;
    else if ("clean1".equals(action)) return 3;
    else return 0;
  }

  /**
   * Makes the bar and title follow swipes; an index outside 0 to 3 leaves the bar unchanged but
   * still refreshes the title.
   */
  public class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageSelected(int i) {
      switch (i) {
        case 0:
          navView.setSelectedItemId(R.id.navigation_memory);
          break;
        case 1:
          navView.setSelectedItemId(R.id.navigation_energy);
          break;
        case 2:
          navView.setSelectedItemId(R.id.navigation_cooling);
          break;
        case 3:
          navView.setSelectedItemId(R.id.navigation_clean);
          break;
      }
      setActivityTitle(getTitleResId());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  }

  /**
   * Turns bar taps into page changes; returning false for an unknown id tells the bar not to show
   * that item as selected.
   */
  private final BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
    @SuppressLint({"NonConstantResourceId"})
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
      switch (item.getItemId()) {
        case R.id.navigation_memory:
          viewPager.setCurrentItem(0);
          return true;
        case R.id.navigation_energy:
          viewPager.setCurrentItem(1);
          return true;
        case R.id.navigation_cooling:
          viewPager.setCurrentItem(2);
          return true;
        case R.id.navigation_clean:
          viewPager.setCurrentItem(3);
          return true;
      }
      return false;
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main, container, false);
    // Binding must come first, because both setup calls below read viewPager and navView.
    ButterKnife.bind(this, view);

    setupNavListener();
    setupViewPager();

    initPurchaseManager();
    // Runs on every view creation, so recreating the view can start the service or show the reopen
    // dialog again.
    checkWidgetPrompt();

    return view;
  }

  /**
   * Reached through the billing listener or directly from initPurchaseManager; its body is empty,
   * so readiness changes nothing on this screen.
   */
  @Override
  public void onReady() {

  }
}
