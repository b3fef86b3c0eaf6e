/*
 * Covers MainActivity's exit dialog, which back opens at the root of the backstack, and its
 * language setting. The dialog's title and clean button follow the exit_dialog_junk_clean remote
 * config flag. The clean button runs an action, and actionResult waits for its result and returns
 * the result's title string. The language tests map country codes to language codes and check that
 * a choice is stored and applied on recreation.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.navigation.ResultKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * The exit dialog at the root and its remote flag, and the language choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
    }

    /** The title of the result the started action ends on. */
    private static int actionResult(MainActivity activity) {
        // Waits until the backstack reaches a ResultKey and returns its action, the feature's
        // title string.
        return ((ResultKey) TestHost.runUntilResult(activity)).getAction();
    }

    @Test
    public void backAtTheRootTogglesTheExitDialog() {
        MainActivity activity = TestHost.launchMain();
        // At the root, back does not leave: the first press shows the dialog and the next hides
        // it.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.rootExitDialogView.getVisibility());
        assertEquals(activity.getString(R.string.exit_text_title), activity.titleExitDialog.getText().toString());
        activity.onBackPressed();
        assertEquals(View.GONE, activity.rootExitDialogView.getVisibility());

        activity.onBackPressed();
        activity.buttonCloseExitDialog.performClick();
        assertEquals(View.GONE, activity.rootExitDialogView.getVisibility());

        activity.onBackPressed();
        // The default dialog's clean button runs a memory boost.
        activity.buttonCleanExitDialog.performClick();
        assertEquals(R.string.home_memory, actionResult(activity));
    }

    /** A fetched remote flag, read by the exit dialog. */
    @Test
    public void theRemoteFlagOffersJunkCleanAndQuitFinishes() {
        // Setting the values alone is not enough; fetchAndActivate makes them the active config
        // the dialog reads.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Map.of("exit_dialog_junk_clean", true));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        MainActivity activity = TestHost.launchMain();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_text_title_ard), activity.titleExitDialog.getText().toString());
        activity.buttonCleanExitDialog.performClick();
        // With the flag on, clean runs junk cleaning instead.
        assertEquals(R.string.home_junk, actionResult(activity));

        MainActivity other = TestHost.launchMain();
        other.onBackPressed();
        other.buttonQuitExitDialog.performClick();
        assertTrue(other.isFinishing());
        // The flag is set back to false so later tests see the default dialog.
        FirebaseRemoteConfig.getInstance().setFetchedValues(Map.of("exit_dialog_junk_clean", false));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @Test
    public void countriesMapToTheirLanguages() {
        assertEquals("en", MainActivity.countryToLanguage("US"));
        assertEquals("ru", MainActivity.countryToLanguage("RU"));
        // The language code can differ from the country code: KZ gives kk and UA gives uk.
        assertEquals("kk", MainActivity.countryToLanguage("KZ"));
        assertEquals("uk", MainActivity.countryToLanguage("UA"));
        assertEquals("es", MainActivity.countryToLanguage("ES"));
        assertEquals("de", MainActivity.countryToLanguage("DE"));
    }

    @Test
    public void aChosenLanguageIsStoredAndApplied() {
        // Built directly, so the controller is kept for recreate below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle(Duration.ofSeconds(1));
        MainActivity activity = controller.get();
        activity.settingsButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, dialog.getListView().getAdapter().getCount());
        assertEquals("\uD83C\uDDF7\uD83C\uDDFA Русский", dialog.getListView().getAdapter().getItem(1));

        // Choosing Russian stores the country code RU, not the language code.
        shadowOf(dialog.getListView()).performItemClick(1);
        assertEquals("RU", context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).getString("country", null));
        // Recreation applies the choice: the locale becomes ru and the language item's icon is
        // created from the Russian flag drawable.
        MainActivity recreated = controller.recreate().get();
        assertEquals("ru", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(shadowOf(context.getDrawable(R.drawable.flag_ru)).getCreatedFromResId(),
                shadowOf(recreated.navView.getMenu().findItem(R.id.lang).getIcon()).getCreatedFromResId());
    }
}
