/*
 * Looks up the views of MainActivity's layout by resource ID inside source and stores each one in
 * a matching field of the activity, so those fields must be reachable from this package. The
 * constructor does all the binding in one pass, and unbind only drops the reference to the
 * activity.
 */
package com.syleto.cleaner.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.syleto.cleaner.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is not found under source or the view is not of the
    // given class, and the quoted text names the field in that error. One missing view therefore
    // stops every lookup after it.
    target.mainFragmentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mainFragmentContainer'", ViewGroup.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
    target.splashProgressBar = Utils.findRequiredViewAsType(source, R.id.splash_progress, "field 'splashProgressBar'", ProgressBar.class);
    target.splashProgressText = Utils.findRequiredViewAsType(source, R.id.splash_progress_text, "field 'splashProgressText'", TextView.class);
    target.splashGroup = Utils.findRequiredViewAsType(source, R.id.splash_group, "field 'splashGroup'", Group.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbarTimer = Utils.findRequiredViewAsType(source, R.id.toolbar_timer, "field 'toolbarTimer'", TextView.class);
    // The field name toolbarTitile is used as spelled, so renaming it means changing the activity
    // and this line together.
    target.toolbarTitile = Utils.findRequiredViewAsType(source, R.id.toolbar_name, "field 'toolbarTitile'", TextView.class);
    target.settingsButton = Utils.findRequiredViewAsType(source, R.id.ic_settings, "field 'settingsButton'", ImageView.class);
    target.toolbarGroup = Utils.findRequiredViewAsType(source, R.id.toolbar_group, "field 'toolbarGroup'", RelativeLayout.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.premium, "field 'premium'", LinearLayout.class);
    // These six lookups bind the exit dialog: its root, its title, a container for a native view,
    // and the quit, clean and close buttons.
    target.rootExitDialogView = Utils.findRequiredViewAsType(source, R.id.container_dialog, "field 'rootExitDialogView'", FrameLayout.class);
    target.titleExitDialog = Utils.findRequiredViewAsType(source, R.id.exit_dialog_title, "field 'titleExitDialog'", TextView.class);
    target.nativeContainerExitDialog = Utils.findRequiredViewAsType(source, R.id.exit_dialog_ad_view_container, "field 'nativeContainerExitDialog'", FrameLayout.class);
    target.buttonQuitExitDialog = Utils.findRequiredViewAsType(source, R.id.button_exit_dialog_exit, "field 'buttonQuitExitDialog'", TextView.class);
    target.buttonCleanExitDialog = Utils.findRequiredViewAsType(source, R.id.button_exit_dialog_clean, "field 'buttonCleanExitDialog'", TextView.class);
    target.buttonCloseExitDialog = Utils.findRequiredViewAsType(source, R.id.button_exit_dialog_close, "field 'buttonCloseExitDialog'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // Views already written into the activity's fields stay in place. Only this object's link to
    // the activity is cleared, and a second call changes nothing more.
    target = null;
  }
}
