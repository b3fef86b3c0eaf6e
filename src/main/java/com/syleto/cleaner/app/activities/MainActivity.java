/*
 * Hosts the app's shell: a splash overlay, toolbar, banner slot, exit dialog and a simple-stack
 * backstack whose changes a FragmentStateChanger applies, with the top fragment's ScreenConfig
 * driving toolbar, settings button and banner. onCreate binds views and starts ads, billing, the
 * promo timer and rate counting. The first onResume installs navigation and, when
 * isAppOpenAvailable is false, waits for the referrer check and consent before the splash flow
 * runs. Intent actions arriving early wait in pendingAction, and result screens can wait in two
 * task queues. A session Bundle, renewed after stop or destroy, collects lifecycle flags for
 * analytics events.
 */
package com.syleto.cleaner.app.activities;

import app.rate.DebugLog;
import app.rate.OfferTimer;
import app.rate.RateDialog;
import utils.ReferrerFetcher;
import app.rate.TestFlowStore;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syleto.cleaner.app.BackPressHandler;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.fragments.MainFragment;
import com.syleto.cleaner.app.navigation.ActionKey;
import com.syleto.cleaner.app.navigation.BaseKey;
import com.syleto.cleaner.app.navigation.MainKey;
import com.syleto.cleaner.app.navigation.OfferKey;
import com.syleto.cleaner.app.navigation.ResultKey;
import com.syleto.cleaner.app.navigation.SubsKey;
import com.lanbelix.sdk.ads.ActivityLifecycle;
import com.lanbelix.sdk.ads.AdSdk;
import com.lanbelix.sdk.ads.BannerAdManager;
import com.lanbelix.sdk.ads.ConsentFormException;
import com.lanbelix.sdk.ads.ConsentManager;
import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.History;
import com.zhuinden.simplestack.StateChange;
import com.zhuinden.simplestack.StateChanger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.analytics.EventReporter;
import app.optimizer.ScanCategory;
import app.sdk.core.SdkCore;
import base.BaseFragment;
import billing.BillingManager;
import languages.Language;
import languages.LanguageRepository;
import com.zhuinden.simplestack.navigator.Navigator;
import screen.FragmentStateChanger;
import screen.ScreenConfig;

/**
 * The activity registers itself in several places: as billing listener in initAdLoader, as the
 * backstack's state changer and the FragmentStateChanger's listener in setupNavigation, and as
 * both context and callback in new AdSdk(this, this, null).
 */
public class MainActivity extends BaseActivity implements BillingManager.ReadyListener, StateChanger, FragmentStateChanger.Listener, ActivityLifecycle {

    @BindView(R.id.toolbar)
    @SuppressLint("NonConstantResourceId")
    Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    @SuppressLint("NonConstantResourceId")
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_view)
    @SuppressLint("NonConstantResourceId")
    NavigationView navView;

    @BindView(R.id.ic_settings)
    @SuppressLint("NonConstantResourceId")
    ImageView settingsButton;

    @BindView(R.id.container)
    @SuppressLint("NonConstantResourceId")
    ViewGroup mainFragmentContainer;

    @BindView(R.id.banner_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout bannerView;

    /**
     * The exit dialog is an overlay inside this layout rather than a window; showExitDialog and
     * the exit buttons only toggle this container's visibility.
     */
    @BindView(R.id.container_dialog)
    @SuppressLint("NonConstantResourceId")
    FrameLayout rootExitDialogView;

    @BindView(R.id.exit_dialog_ad_view_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout nativeContainerExitDialog;

    @BindView(R.id.toolbar_timer)
    @SuppressLint("NonConstantResourceId")
    TextView toolbarTimer;

    @BindView(R.id.button_exit_dialog_clean)
    @SuppressLint("NonConstantResourceId")
    TextView buttonCleanExitDialog;

    @BindView(R.id.button_exit_dialog_exit)
    @SuppressLint("NonConstantResourceId")
    TextView buttonQuitExitDialog;

    @BindView(R.id.button_exit_dialog_close)
    @SuppressLint("NonConstantResourceId")
    AppCompatImageView buttonCloseExitDialog;

    @BindView(R.id.exit_dialog_title)
    @SuppressLint("NonConstantResourceId")
    TextView titleExitDialog;

    @BindView(R.id.toolbar_name)
    @SuppressLint("NonConstantResourceId")
    TextView toolbarTitile;

    @BindView(R.id.splash_progress)
    @SuppressLint("NonConstantResourceId")
    ProgressBar splashProgressBar;

    @BindView(R.id.splash_progress_text)
    @SuppressLint("NonConstantResourceId")
    TextView splashProgressText;

    @BindView(R.id.toolbar_group)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout toolbarGroup;

    @BindView(R.id.premium)
    @SuppressLint("NonConstantResourceId")
    LinearLayout premium;

    /**
     * The splash state is this group's visibility: isSplashVisible reads it, and this class only
     * ever hides it, through hideSplash.
     */
    @BindView(R.id.splash_group)
    @SuppressLint("NonConstantResourceId")
    Group splashGroup;

    @BindView(R.id.splash_image)
    @SuppressLint("NonConstantResourceId")
    ImageView splashImage;

    /**
     * First-visit flag from the MyLanguage file; onLanguageSelected rewrites it as true after
     * clearing that file, so the first-run rate setup in onCreate does not repeat after a language
     * change.
     */
    private boolean hasVisited;
    private SharedPreferences preferences;

    /**
     * Filled by enqueueTask. A task queued while resumed runs in the next onPause; one queued
     * while not resumed runs in the next onPostResume. Both are drained with poll until empty, so
     * each task runs once.
     */
    private final Queue<Runnable> deferredResumeTasks = new ArrayDeque<>();
    private final Queue<Runnable> deferredPauseTasks = new ArrayDeque<>();

    private final boolean isTestMode = false;

    /**
     * Maps four country codes to languages and lowercases anything else, e.g. "KZ" gives "kk",
     * "ES" gives "es" and "DE" gives "de"; the checks run in sequence on the reassigned value, and
     * a null country throws on equals.
     */
    public static String countryToLanguage(String country) {

        if (country.equals("US")) {
            country = "en";
        }
        if (country.equals("RU")) {
            country = "ru";
        }
        if (country.equals("KZ")) {
            country = "kk";
        }
        if (country.equals("UA")) {
            country = "uk";
        }
        return (country.equals("ES") ? "es" : country).toLowerCase();
    }

    /**
     * Guards the one-time button texts and quit and close listeners in showExitDialog; the clean
     * button's listener and the title are reapplied on every opening.
     */
    boolean exitDialogInitialized;


    /**
     * Built without a Looper argument, so it posts to the thread that constructs the activity, the
     * main thread; the splash progress ticks run on it.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Other code can clear this to keep a back press at the root from opening the exit dialog.
     */
    public boolean canShowExitDialog = true;
    /**
     * True from onResume to onPause; handleIntent and enqueueTask branch on it.
     */
    private boolean isResumed = false;
    /**
     * Zero means the activity has not paused yet, which isPausedLongEnough treats as not paused
     * long enough.
     */
    private long pausedAtMillis = 0;
    /**
     * Set as the first step of setupNavigation, so navigation is installed once per activity
     * instance even if a later resume happens.
     */
    private boolean isSetupDone = false;
    /**
     * Splash percentage from 0 to 100, raised only by tickSplashProgress.
     */
    private int splashProgress = 0;
    /**
     * One Runnable instance, so every postDelayed re-posts the same object.
     */
    private final Runnable splashProgressTick = this::tickSplashProgress;
    /**
     * Holds the latest intent action received before setup or while not resumed; a newer one
     * overwrites it, and onResume consumes and clears it.
     */
    private String pendingAction = null;
    private Thread forceCloseThread = null;
    /**
     * Shared analytics payload: flags and sub-bundles accumulate in it until
     * obtainSessionBundle(true) finds on_stop or on_destroy set and replaces it.
     */
    private Bundle sessionBundle = null;
    /**
     * The same listener object is passed to every updateBanner call, so a failed banner load hides
     * the splash.
     */
    private final BannerAdManager.BannerLoadListener bannerFailListener = this::onBannerFailed;

    private void initPreferences() {
        // The MyLanguage file holds both the chosen country and the has_visited flag.
        preferences = getSharedPreferences("MyLanguage", MODE_PRIVATE);
    }

    private OfferTimer offerTimer;
    private RateDialog rateDialog;
    /**
     * Holds the BillingManager returned by the AdSdk's getAppOpenManager; set in initAdLoader and
     * disposed in onDestroy.
     */
    private BillingManager adLoader;
    private AdSdk adsManager;
    private ConsentManager consentManager;
    private TestFlowStore testFlowStore;

    /**
     * Null until the first onTopFragmentChanged. getScreenConfig substitutes a default, but
     * startFlow, reloadBanner, loadBannerAndHideSplash and the settings click read this field
     * directly and so need a top fragment reported first.
     */
    private ScreenConfig topScreenConfig;
    /**
     * Must exist before the backstack is installed in setupNavigation, because handleStateChange
     * delegates every real change to it.
     */
    private FragmentStateChanger fragmentNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, and createSessionBundle already creates the AdSdk
        // through getAdsManager().
        obtainSessionBundle(true).putBoolean("on_create", true);
        EventReporter.report("main_activity_on_create", sessionBundle);

        // The theme is applied after super.onCreate but before setContentView, so the inflated
        // layout uses it; night mode is forced off for the whole app.
        setTheme(R.style.Theme_Anti);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        initPreferences();

        offerTimer = new OfferTimer(this);

        // Only the first launch stores the rate start time; the log then reads start_time from
        // Rate_prefs, the same value shouldShowRate turns into a day count.
        hasVisited = preferences.getBoolean("has_visited", false);
        if (!hasVisited) {
            SdkCore.getInstance().getRateManager().saveStartTime();
            preferences.edit().putBoolean("has_visited", true).apply();
            Log.d("RATE", "SETUP TIME" + getRatePreferences().getLong("start_time", 0));
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // The consent manager exists from here on; onResume and setupNavigation use it, and
        // onDestroy clears it.
        consentManager = new ConsentManager(this, SdkCore.getInstance().getEventDispatcher());

        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.app_name);

        setSupportActionBar(toolbar);

        updateLanguageIcon();

        // Locked closed, the drawer cannot be swiped open; navView is still used for its menu
        // icon.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Runs before setup, so isSetupDone is false and any intent action is stored in
        // pendingAction for the first onResume.
        handleIntent(getIntent());

        initAdLoader();
        // The banner slot is hidden when isAppOpenAvailable is true and shown otherwise, before
        // the banner manager is attached to the emptied container.
        if (getAdsManager().isAppOpenAvailable()) {
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.VISIBLE);
        }
        setupPremiumTimer();
        bannerView.removeAllViews();
        getAdsManager().getBannerManager().setup(bannerView);

        SdkCore.getInstance().getRateManager().countStart();
        // When the rate conditions already hold, only the dialog object is created here;
        // showRateIfNeeded shows it after a result screen opens.
        if (shouldShowRate()) {
            getRateDialog();
        }

        premium.setOnClickListener(view -> {
            // Clicks are ignored until billing has its offers. While the promo timer runs the
            // offer opens, and after that the subscription screen.
            if (!adLoader.isInitialized()) {
                return;
            }
            if (offerTimer.isRunning()) {
                showOffer();
            } else {
                showSubscription();
            }
        });
        settingsButton.setOnClickListener(view -> {
            // Off the root the button acts as back; at the root it runs the top screen's action,
            // if that screen has one.
            if (!isAtRoot()) {
                onBackPressed();
            } else {
                if (topScreenConfig.getAction() != null) {
                    topScreenConfig.getAction().run();
                }
            }
        });
    }

    /**
     * Looks up the saved country, defaulting to the device locale's country, in the language list
     * and sets the matching entry's icon on the lang menu item; with no match the icon is left as
     * inflated, and with several matches the last one wins.
     */
    private void updateLanguageIcon() {
        Menu menu = navView.getMenu();

        preferences = getSharedPreferences("MyLanguage", MODE_PRIVATE);
        String countryName = preferences.getString("country", Locale.getDefault().getCountry());

        ArrayList<Language> countryList = LanguageRepository.getInstance(this).getLanguages();

        for (int j = 0; j < countryList.size(); j++) {
            String name = countryList.get(j).getCountry();
            if (TextUtils.equals(countryName, name)) {
                menu.findItem(R.id.lang).setIcon(countryList.get(j).getIcon());
            }
        }
    }

    private void initAdLoader() {
        adLoader = getAdsManager().getAppOpenManager();
        // The manager is started and then this activity is registered, so onReady runs when
        // billing reports an active subscription.
        adLoader.run();
        adLoader.addListener(this);
    }

    @SuppressLint("SetTextI18n")
    private void tickSplashProgress() {
        // Each tick adds 0 or 1 from nextInt(2), capped at 100, and re-posts itself every 100 ms
        // until 100; reaching 100 takes at least 100 ticks, 10 seconds, and about 20 seconds on
        // average.
        int progress = splashProgress = Math.min(100, splashProgress + new Random().nextInt(2));
        splashProgressBar.setProgress(progress);
        splashProgressText.setText(splashProgress + "%");
        if (splashProgress < 100) {
            uiHandler.postDelayed(splashProgressTick, 100L);
        }
    }

    /**
     * Back passes through stages: blocked when the top ScreenConfig forbids it, offered to a top
     * fragment that is a BackPressHandler, then popped by the backstack; only when nothing
     * consumes it does the exit dialog toggle.
     */
    @Override
    public void onBackPressed() {
        if (!getScreenConfig().isBackAllowed()) {
            return;
        }
        // The top fragment is found by using the last history key's asString as its fragment tag.
        Fragment foregroundFragment = getSupportFragmentManager().findFragmentByTag(((BaseKey) Navigator.getBackstack(this).getHistory().get(Navigator.getBackstack(this).getHistory().size() - 1)).asString());
        if (foregroundFragment instanceof BackPressHandler) {
            if (((BackPressHandler) foregroundFragment).onBackPressed()) {
                return;
            }
        }
        if (Navigator.onBackPressed(this)) {
            return;
        }
        showExitDialog();
    }

    private void showExitDialog() {

        // Nothing happens while the splash is visible or canShowExitDialog is false; otherwise a
        // visible dialog is closed and a hidden one is opened.
        if (isSplashVisible() || !canShowExitDialog) {
            return;
        }

        if (rootExitDialogView.getVisibility() == View.VISIBLE) {
            rootExitDialogView.setVisibility(View.GONE);
        } else {
            // The native ad container inside the dialog is shown only when isAppOpenAvailable is
            // false.
            if (!getAdsManager().isAppOpenAvailable()) {
                nativeContainerExitDialog.setVisibility(View.VISIBLE);
            } else {
                nativeContainerExitDialog.setVisibility(View.GONE);
            }
            if (!exitDialogInitialized) {
                buttonCleanExitDialog.setText(R.string.cleashcheck_ok);
                buttonQuitExitDialog.setText(R.string.normal_close);
                buttonQuitExitDialog.setOnClickListener(this::onExitQuitClick);
                buttonCloseExitDialog.setOnClickListener(this::onExitCloseClick);
                exitDialogInitialized = true;
            }
            // The remote flag picks the title and the clean button's action on each opening, so a
            // changed flag applies the next time the dialog opens; the button text itself is set
            // once.
            if (SdkCore.getInstance().getRemoteConfig().isFlagEnabled("exit_dialog_junk_clean")) {
                titleExitDialog.setText(R.string.exit_text_title_ard);
                buttonCleanExitDialog.setOnClickListener(this::onExitCleanJunkClick);
            } else {
                titleExitDialog.setText(R.string.exit_text_title);
                buttonCleanExitDialog.setOnClickListener(this::onExitBoostClick);
            }
            rootExitDialogView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTopFragmentChanged(Fragment fragment) {
        BaseFragment baseFragment = (BaseFragment) fragment;
        toolbarTitile.setText(baseFragment.getTitle());
        topScreenConfig = baseFragment.getScreenConfig();
        getAdsManager().getBannerManager().updateBanner(true, getAdsManager().isAppOpenAvailable(), topScreenConfig.isBannerShown(), bannerFailListener, topScreenConfig.isBannerReload());
        hideSplash("ontopfragmentchange", false);
        updateSettingsButton();
        updateToolbarVisibility();
    }

    @Override
    public void handleStateChange(StateChange stateChange, StateChanger.Callback completionCallback) {
        // A change whose new top equals the previous one completes at once without touching
        // fragments; otherwise fragments swap synchronously and the callback completes before the
        // settings button is refreshed.
        if (stateChange.isTopNewKeyEqualToPrevious()) {
            completionCallback.stateChangeComplete();
            return;
        }
        fragmentNavigator.handleStateChange(stateChange);
        completionCallback.stateChangeComplete();
        updateSettingsButton();
    }

    @Override
    public void reloadBanner() {
        // Unlike the other updateBanner calls, which pass true as the first argument, this one
        // passes the stored consent state.
        getAdsManager().getBannerManager().updateBanner(ConsentManager.isConsentGiven(this), getAdsManager().isAppOpenAvailable(), topScreenConfig.isBannerShown(), bannerFailListener, topScreenConfig.isBannerReload());
    }

    /**
     * Turns consent outcomes into events in the shared session bundle; onConsentResult, onError
     * and onFormRequired each call onDone once, so the splash flow continues after a given,
     * refused, required or failed consent, while onFormShown only reports.
     */
    private final class ConsentCallback implements ConsentManager.ConsentCallback {
        private final Bundle consentBundle;
        private final callbacks.Callback onDone;

        private ConsentCallback(final Bundle consentBundle, final callbacks.Callback onDone) {
            this.consentBundle = consentBundle;
            this.onDone = onDone;
        }

        private void saveConsent(boolean consentGiven) {
            consentBundle.putBoolean("consent_given", consentGiven);
            EventReporter.report("consent_was_given", consentBundle);
        }

        private void saveConsentError(ConsentFormException e) {
            // Error codes are offset by 300 before reporting, e.g. errorCode 2 is sent as 302.
            consentBundle.putInt("error_code", 300 + e.errorCode);
            consentBundle.putString("error_message", e.getMessage());
            EventReporter.report("consent_was_failure", consentBundle);
        }

        @Override
        public void onFormShown() {
            EventReporter.report("consent_form_showing", consentBundle);
        }

        @Override
        public void onConsentResult(final boolean adPersonalization) {
            // A false result records nothing but still continues the flow.
            if (adPersonalization) {
                saveConsent(true);
            }
            onDone.invoke();
        }

        @Override
        public void onError(Throwable error) {
            if (error instanceof ConsentFormException) saveConsentError((ConsentFormException) error);
            onDone.invoke();
        }

        @Override
        public void onFormRequired() {
            saveConsent(false);
            onDone.invoke();
        }
    }

    public void startAction(ScanCategory action, boolean startAfterSplash, Bundle additionalBundle) {
        // Posting on the toolbar moves navigation to a later main-thread message instead of
        // running it inside the current callback.
        toolbar.post(() -> openAction(action, startAfterSplash, additionalBundle));
    }

    private void openAction(ScanCategory action, boolean startAfterSplash, Bundle additionalBundle) {
        Backstack history = Navigator.getBackstack(this);
        // Off the root the top screen is replaced, so back returns below it, e.g. [Main, Result]
        // becomes [Main, Action]; at the root the action is pushed, [Main] becomes [Main, Action].
        if (history.getHistory().size() > 1) {
            history.replaceTop(ActionKey.create(action, startAfterSplash, additionalBundle), StateChange.FORWARD);
        } else {
            history.goTo(ActionKey.create(action, startAfterSplash, additionalBundle));
        }
    }

    /**
     * Set by setInterReady and cleared by clearResultState and by every onPause; while it is true,
     * result openings marked safe are deferred.
     */
    private boolean interReady;

    public void showResult(int action, boolean safe, int step) {
        EventReporter.report("try_show_result_fragment", sessionBundle);
        SdkCore.getInstance().getEventDispatcher().logEvent("try_show_result_fragment");
        // The arguments are reordered: showResult(action, safe, step) calls
        // showResultFragment(action, step, safe).
        toolbar.post(() -> showResultFragment(action, step, safe));
    }

    /**
     * Returns the fragment only when the history root is a MainKey, found by the key's tag;
     * otherwise a non-fatal exception is recorded and null is returned, so callers must check for
     * null.
     */
    public MainFragment getMainFragment() {
        BaseKey rootKey = (BaseKey) Navigator.getBackstack(this).getHistory().root();
        if (rootKey == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is null"));
            return null;
        }
        if (rootKey instanceof MainKey) {
            return (MainFragment) getSupportFragmentManager().findFragmentByTag(rootKey.asString());
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is not MainFragment. Key is " + rootKey.getClass().getSimpleName()));
            return null;
        }
    }

    private boolean isActionOnTop() {
        Backstack history = Navigator.getBackstack(this);
        return history.getHistory().top() instanceof ActionKey;
    }

    private void showResultFragment(final int action, final int step, final boolean safe) {
        Bundle bundle = new Bundle();
        final Runnable runnable = () -> openResult(action, step);

        // While an interstitial is about to show, the result screen waits for the next pause or resume
        if (safe && interReady) {
            DebugLog.log("Safe is " + safe);
            DebugLog.log("Is going to show inter " + interReady);
            enqueueTask(runnable);
        } else {
            DebugLog.log("Run runnable result fragment" + interReady);
            SdkCore.getInstance().getEventDispatcher().logEvent("run_runnable_result_fragment", bundle);
            runnable.run();
        }
    }

    /**
     * When resumed, the next lifecycle event is a pause, so the task waits in the pause queue;
     * otherwise it waits for the next onPostResume.
     */
    private void enqueueTask(Runnable runnable) {
        if (isResumed) {
            deferredPauseTasks.add(runnable);
        } else {
            deferredResumeTasks.add(runnable);
        }
    }

    /**
     * Used both at setup and as the countdown's finish callback; once the offer timer has expired
     * it also refreshes the premium views.
     */
    private void showPremiumButton() {
        premium.setVisibility(View.VISIBLE);
        if (offerTimer.isExpired()) {
            updatePremiumViews();
        }
    }

    private void openResult(int action, int step) {
        Backstack history;
        // If the backstack cannot be obtained or has no state changer, the activity is recreated
        // instead, and any failure there is only recorded.
        try {
            history = Navigator.getBackstack(this);
        } catch (NullPointerException npe) {
            FirebaseCrashlytics.getInstance().recordException(npe);
            history = null;
        }
        if (history != null && history.hasStateChanger()) {
            // When isAppOpenAvailable is true no result screen opens and history returns to the
            // root; the rate check runs only on the other path.
            if (getAdsManager().isAppOpenAvailable()) {
                history.jumpToRoot();
            } else {
                // Same placement as openAction: the top is replaced off the root and the result is
                // pushed at the root.
                if (history.getHistory().size() > 1) {
                    history.replaceTop(ResultKey.create(action, step), StateChange.FORWARD);
                } else {
                    history.goTo(ResultKey.create(action, step));
                }
                // the end of an action is when the rating is asked for
                showRateIfNeeded();
            }
        } else {
            try {
                recreate();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, which createSessionBundle and onResume read for the
        // action and extras.
        setIntent(intent);
        // A stopped session is replaced here before on_newintent is marked, and onResume uses that
        // flag to copy the new intent's data.
        obtainSessionBundle(true).putBoolean("on_newintent", true);
        EventReporter.report("main_activity_on_new_intent", sessionBundle);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        DebugLog.log("onNewIntent()");
        SdkCore.getInstance().handleIntent(this, intent);
        String action = intent.getAction();
        // Empty or null actions are ignored; others are handled at once only when resumed and set
        // up, otherwise kept for onResume.
        if (!TextUtils.isEmpty(action)) {
            if (isResumed && isSetupDone) {
                handleAction(action);
            } else {
                pendingAction = action;
            }
        }
    }

    @Override
    public boolean isActivityResumed() {
        return isResumed;
    }

    public void showSubscription() {
        toolbar.post(this::openSubscriptionScreen);
    }

    private void openSubscriptionScreen() {
        Backstack history = Navigator.getBackstack(this);
        // Unlike openAction, the test is size >= 1, so at the root the top is replaced too, e.g.
        // [Main] becomes [Subs]; goTo runs only on an empty history.
        if (history.getHistory().size() >= 1) {
            history.replaceTop(SubsKey.create(), StateChange.FORWARD);
        } else {
            history.goTo(SubsKey.create());
        }
    }

    public void showOffer() {
        // Skipped entirely when isAppOpenAvailable is true.
        if (!getAdsManager().isAppOpenAvailable()) {
            toolbar.post(this::openOfferScreen);
        }
    }

    private void openOfferScreen() {
        Backstack history = Navigator.getBackstack(this);
        // Same replacement rule as openSubscriptionScreen: [Main] becomes [Offer].
        if (history.getHistory().size() >= 1) {
            history.replaceTop(OfferKey.create(), StateChange.FORWARD);
        } else {
            history.goTo(OfferKey.create());
        }
    }

    public void goBack() {
        onBackPressed();
    }

    private void updatePremiumViews() {
        // Button visibility follows the top screen config; the timer text switches to the
        // premium-on text when isAppOpenAvailable is true, to the no-ad text once the offer has
        // expired, and otherwise keeps what the countdown wrote.
        premium.setVisibility(getScreenConfig().isPremiumVisible() ? View.VISIBLE : View.GONE);
        if (getAdsManager().isAppOpenAvailable()) {
            toolbarTimer.setText(R.string.main_premium_mode_on);
        } else {
            if (offerTimer.isExpired()) {
                toolbarTimer.setText(R.string.premium_no_ad);
            }
        }
    }

    private void setupPremiumTimer() {
        // Nothing happens when isAppOpenAvailable is true; otherwise the button appears and,
        // unless the offer already expired, a countdown starts in the toolbar timer that calls
        // showPremiumButton when it ends.
        if (getAdsManager().isAppOpenAvailable()) {
            return;
        }
        showPremiumButton();
        if (offerTimer.isExpired()) {
            return;
        }
        offerTimer.startCountdown(this.toolbarTimer, this::showPremiumButton);
    }


    public AdSdk getAdsManager() {
        // Created once and kept for the activity's life, so every caller shares one AdSdk.
        if (adsManager == null) {
            adsManager = new AdSdk(this, this, null);
        }
        return adsManager;
    }

    public TestFlowStore getTestFlowStore() {
        if (testFlowStore == null) {
            testFlowStore = new TestFlowStore(this);
        }
        return testFlowStore;
    }

    public RateDialog getRateDialog() {
        if (rateDialog == null) {
            rateDialog = new RateDialog(this);
        }
        return rateDialog;
    }

    public BillingManager getAdLoader() {
        return adLoader;
    }


    public boolean isAtRoot() {
        Backstack history = Navigator.getBackstack(this);
        // A history of one key or fewer counts as the root.
        return history.getHistory().size() <= 1;
    }

    public void updateToolbarVisibility() {
        if (getScreenConfig().isToolbarVisible()) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setToolbarTitle(int titleRes) {
        toolbarTitile.setText(titleRes);
    }

    public void setInterReady() {
        interReady = true;
    }

    /**
     * The interstitial state of a finished result screen is dropped.
     */
    public void clearResultState() {
        interReady = false;
    }

    /**
     * Stop on the action screen's dialog: the action is left for the main screen.
     */
    public void stopAction() {
        showMain();
    }

    public void finishApp() {
        finish();
    }

    /**
     * A premium user gets no banner: it is destroyed and its space hidden.
     */
    public void releaseAds() {
        getAdsManager().getBannerManager().destroy();
        bannerView.setVisibility(View.GONE);
    }

    /**
     * Billing found an active subscription.
     */
    @Override
    public void onReady() {
        // Billing can answer after onDestroy, when the promo timer is gone.
        if (offerTimer != null) offerTimer.stopCountdown();
        // The premium views are refreshed after the banner is released, so the timer text can
        // switch to its premium-on state.
        releaseAds();
        updatePremiumViews();
    }

    /**
     * Off the root the button shows the settings icon when back is allowed and is hidden and
     * disabled otherwise; at the root it shows the screen's action icon, where 0 means none.
     * INVISIBLE keeps its layout space.
     */
    public void updateSettingsButton() {
        ScreenConfig config = getScreenConfig();
        if (!isAtRoot()) {
            if (config.isBackAllowed()) {
                settingsButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_action_settings));
                settingsButton.setEnabled(true);
                settingsButton.setVisibility(View.VISIBLE);
            } else {
                settingsButton.setImageResource(0);
                settingsButton.setVisibility(View.INVISIBLE);
                settingsButton.setEnabled(false);
            }
        } else {
            if (config.getActionIcon() != 0) {
                settingsButton.setImageDrawable(ContextCompat.getDrawable(this, getScreenConfig().getActionIcon()));
                settingsButton.setEnabled(true);
                settingsButton.setVisibility(View.VISIBLE);
            } else {
                settingsButton.setImageResource(0);
                settingsButton.setEnabled(false);
                settingsButton.setVisibility(View.INVISIBLE);
            }
        }
        updatePremiumViews();
    }

    public void showMain() {
        toolbar.post(this::resetToMain);
    }

    private void resetToMain() {
        Backstack history = Navigator.getBackstack(this);
        // Jumps to the root first and then replaces it with a fresh MainKey, so the history ends
        // as a single MainKey, e.g. [Main, Action] becomes [Main].
        if (history.getHistory().size() > 1) {
            history.jumpToRoot();
        }
        history.replaceTop(MainKey.create(), StateChange.FORWARD);
    }

    public void showRateIfNeeded() {
        if (shouldShowRate()) {
            getRateDialog().showRateDialog(this);
        }
    }

    public ScreenConfig getScreenConfig() {
        if (topScreenConfig == null) {
            // Before any top fragment is reported, a new config built from four false flags is
            // returned on each call.
            return new ScreenConfig(false, false, false, false);
        }
        return topScreenConfig;
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log("MainActivity.onResume()");
        // A pending force-close timer is interrupted and joined, so its thread has ended before
        // resume continues and cannot finish the resumed activity.
        if (forceCloseThread != null) {
            if (forceCloseThread.isAlive()) {
                try {
                    forceCloseThread.interrupt();
                    forceCloseThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            forceCloseThread = null;
        }
        // A stopped session is replaced first; if the current session saw onNewIntent, the current
        // intent's action and extras are copied into it.
        if (obtainSessionBundle(true).getBoolean("on_newintent")) {
            if (getIntent() != null) {
                getSessionBundle().putString("action", getIntent().getAction());
                getSessionBundle().putBundle("extras", getIntent().getExtras());
            }
        }
        getSessionBundle().putBoolean("on_resume", true);
        EventReporter.report("main_activity_on_resume", sessionBundle);
        isResumed = true;
        if (getAdsManager().getBannerManager() != null) {
            getAdsManager().getBannerManager().resume();
        }
        SdkCore.getInstance().getRetentionTracker().checkRetention();
        // While the consent form is loaded, the rest of the resume, including setup and pending
        // actions, is skipped.
        if (consentManager.isFormLoaded()) {
            EventReporter.report("onresume_consent_showing", sessionBundle);
            return;
        }
        // The first resume installs navigation; later resumes restart the splash flow only after a
        // pause of more than five whole minutes, otherwise they just report, keeping any
        // sub_scenario already set.
        if (!isSetupDone) {
            setupNavigation();
        } else if (isPausedLongEnough(pausedAtMillis)) {
            SdkCore.getInstance().getEventDispatcher().logEvent("show_splash_inter_onresume");
            getSessionBundle().putString("sub_scenario", "a");
            EventReporter.report("show_splash_onresume", sessionBundle);
            startFlow("onresume");
        } else {
            if (getSessionBundle().getString("sub_scenario") == null) {
                getSessionBundle().putString("sub_scenario", "b");
            }
            EventReporter.report("dont_show_splash_inter_onresume", sessionBundle);
        }
        // A pending action first offers a back press to the top fragment; if that fragment
        // consumes it the action is dropped, and either way pendingAction is cleared.
        if (!TextUtils.isEmpty(pendingAction)) {
            Fragment foregroundFragment = getSupportFragmentManager().findFragmentByTag(((BaseKey) Navigator.getBackstack(this).getHistory().top()).asString());
            if (!(foregroundFragment instanceof BackPressHandler)
                    || !((BackPressHandler) foregroundFragment).onBackPressed()) {
                handleAction(pendingAction);
            }
            pendingAction = null;
        }
    }

    private void setupNavigation() {
        isSetupDone = true;
        // The state changer is built before install, because install hands the first state change
        // to handleStateChange.
        fragmentNavigator = new FragmentStateChanger(getSupportFragmentManager(), R.id.fragmentNavHost, this);
        if (SdkCore.getInstance().getRateManager().isRateEnabled()) {
            getRateDialog();
        }
        Navigator.configure().setStateChanger(this).install(this, mainFragmentContainer, History.single(MainKey.create()));
        // When isAppOpenAvailable is false, consent waits for the referrer check: if an earlier
        // run stored the checked flag consent is requested now, otherwise once the referrer
        // handler reports ready. Otherwise the splash is hidden at once.
        if (!getAdsManager().isAppOpenAvailable()) {
            SdkCore.getInstance().initAds();
            final SharedPreferences prefs = getSharedPreferences("SplashInterPrefs", MODE_PRIVATE);
            if (prefs.getBoolean("referrer_settings_has_checked", false)) {
                consentManager.requestConsent(new ConsentCallback(getSessionBundle(), this::onConsentFinished));
                fetchReferrerIfNeeded();
            } else {
                SdkCore.getInstance().getReferrerHandler().setReadyListener(() -> onReferrerChecked(prefs));
            }
        } else {
            hideSplash("start_flow", true);
        }
    }

    @Override
    protected void onPause() {
        // The pause time feeds isPausedLongEnough on the next resume.
        pausedAtMillis = System.currentTimeMillis();
        isResumed = false;
        // Closes the activity if it stays in the background for five minutes
        forceCloseThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(TimeUnit.MINUTES.toMillis(5));
                    SdkCore.getInstance().getEventDispatcher().logEvent("forcibly_close_activity");
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        forceCloseThread.start();

        interReady = false;
        if (getAdsManager().getBannerManager() != null) {
            getAdsManager().getBannerManager().pause();
        }
        // Tasks queued while resumed run here, before super.onPause.
        for (Runnable runnable = deferredPauseTasks.poll(); runnable != null; runnable = deferredPauseTasks.poll()) {
            runnable.run();
        }
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Tasks queued while not resumed run after the activity has fully resumed, in queue order.
        for (Runnable runnable = deferredResumeTasks.poll(); runnable != null; runnable = deferredResumeTasks.poll()) {
            runnable.run();
        }
    }

    private boolean isSplashVisible() {
        return splashGroup.getVisibility() == View.VISIBLE;
    }

    private void onReferrerChecked(SharedPreferences prefs) {
        // The flag persists, so later launches request consent without waiting for the referrer.
        prefs.edit().putBoolean("referrer_settings_has_checked", true).apply();
        // consentManager is nulled in onDestroy, and the referrer callback can arrive after that.
        if (consentManager != null)
            consentManager.requestConsent(new ConsentCallback(getSessionBundle(), this::onConsentFinished));
        fetchReferrerIfNeeded();
    }

    private void onConsentFinished() {
        // The first progress tick runs synchronously and then re-posts itself, before startFlow
        // updates the banner and hides the splash.
        splashProgressTick.run();

        SdkCore.getInstance().getEventDispatcher().logEvent("show_splash_inter_oncreate");

        EventReporter.report("show_splash_oncreate", sessionBundle);
        getSessionBundle().putString("sub_scenario", "-");
        startFlow("start_flow_consent");
    }

    private void fetchReferrerIfNeeded() {
        // Fetches only while the attribution store has no cnv id.
        if (TextUtils.isEmpty(SdkCore.getInstance().getAttributionStore().getCnvId())) {
            ReferrerFetcher.getInstance(this).fetch();
        }
    }

    public void continueFlow(String branchName, int step) {
        // Chains scans up to step 3: step 3 or more ends with a back press; otherwise the branch
        // name picks the next scan and step + 1 goes into the bundle, e.g. ("boost1", 1) starts
        // MEMORY with step 2.
        if (step >= 3) {
            onBackPressed();
            return;
        }

        Bundle getCleanHistoryBundle = new Bundle();
        getCleanHistoryBundle.putInt("step", step + 1);

        ScanCategory service = null;

        switch (branchName) {
            case "battery1":
                service = ScanCategory.ENERGY;
                getCleanHistoryBundle.putString("mode", "normal");
                break;
            case "boost1":
                service = ScanCategory.MEMORY;
                break;
            case "clean1":
                service = ScanCategory.JUNK;
                break;
            case "cpu1":
                service = ScanCategory.CPU;
                break;
            default:
                break;
        }
        // Unknown branch names do nothing, and onFlowStep is called only when a scan is chosen.
        if (service != null) {
            getAdsManager().onFlowStep();
            startAction(service, false, getCleanHistoryBundle);
        }
    }

    private void handleAction(String action) {
        // Ignored while an action screen is on top, when the root is not a MainFragment, or while
        // the main fragment's widget is visible.
        if (isActionOnTop()) {
            return;
        }
        MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) {
            if (mainFragment.isWidgetVisible()) {
                return;
            }
            mainFragment.handleStartAction(action);
        }
    }

    private void onBannerFailed() {
        hideSplash("banner_failed", false);
    }

    private void startFlow(String referrer) {
        // The banner is updated here and again inside the banner task before the splash is hidden;
        // the referrer string becomes the source of the hide_splash event.
        getAdsManager().getBannerManager().updateBanner(true, getAdsManager().isAppOpenAvailable(), topScreenConfig.isBannerShown(), bannerFailListener, topScreenConfig.isBannerReload());
        bannerTask(referrer, true).run();
    }

    /**
     * Stores the source and the startAfterSplash flag, saved under the key premium, as
     * add_hide_splash in the session bundle; each call overwrites it, so only the latest hide is
     * kept.
     */
    private void hideSplash(String referrer, boolean startAfterSplash) {
        SdkCore.getInstance().getEventDispatcher().logEvent("hide_splash");
        Bundle bundle = new Bundle();
        bundle.putString("source", referrer);
        bundle.putBoolean("premium", startAfterSplash);
        getSessionBundle().putBundle("add_hide_splash", bundle);
        EventReporter.report("hide_splash", sessionBundle);
        splashGroup.setVisibility(View.GONE);
    }

    private Runnable bannerTask(String source, boolean startAfterSplash) {
        return () -> onBannerTask(source, startAfterSplash);
    }

    private void onBannerTask(String referrer, boolean startAfterSplash) {
        loadBannerAndHideSplash(referrer, startAfterSplash);
    }

    private void loadBannerAndHideSplash(String referrer, boolean startAfterSplash) {
        getAdsManager().getBannerManager().updateBanner(true, getAdsManager().isAppOpenAvailable(), topScreenConfig.isBannerShown(), bannerFailListener, topScreenConfig.isBannerReload());
        hideSplash(referrer, startAfterSplash);
    }

    private void onExitCleanJunkClick(View view) {
        // Each exit-dialog button hides the overlay first; clean and boost then open their scan
        // through startAction.
        rootExitDialogView.setVisibility(View.GONE);
        startAction(ScanCategory.JUNK, false, null);

    }

    private void onExitBoostClick(View view) {
        rootExitDialogView.setVisibility(View.GONE);
        startAction(ScanCategory.MEMORY, false, null);
    }

    private void onExitQuitClick(View view) {
        rootExitDialogView.setVisibility(View.GONE);
        finish();
    }

    private void onExitCloseClick(View view) {
        rootExitDialogView.setVisibility(View.GONE);
    }

    /**
     * Snapshot of the list shown by the last language dialog; onLanguageSelected indexes it with
     * the tapped position, so its order must match the rows.
     */
    private ArrayList<Language> countryList;

    public void showLanguageDialog() {
        SharedPreferences.Editor editor;
        preferences = getSharedPreferences("MyLanguage", MODE_PRIVATE);

        editor = preferences.edit();
        // Rows are flag and name joined by a space, in repository order; the editor created above
        // is passed to the tap handler.
        ArrayList<Language> countries = LanguageRepository.getInstance(this).getLanguages();
        countryList = countries;
        String[] array = new String[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            array[i] = countries.get(i).getFlag() + " " + countries.get(i).getName();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.lang_change);
        builder.setItems(array, (dialog, which) -> onLanguageSelected(editor, dialog, which));
        builder.create();
        builder.show();
    }

    private void onLanguageSelected(SharedPreferences.Editor editor, DialogInterface dialog, int which) {
        // clear() removes every key in the "MyLanguage" file before the new country and the kept
        // first-visit flag are written. recreate() then applies the new language.
        editor.clear();
        editor.putBoolean("has_visited", true);
        editor.putString("country", countryList.get(which).getCountry());
        editor.apply();
        // recreate rebuilds the activity, so onCreate reads the new country and updateLanguageIcon
        // shows its icon.
        recreate();
    }

    /**
     * Only a successful postback is marked as sent; a failure is only logged.
     */
    private static void onPostbackSucceeded() {
        SdkCore.getInstance().getEventDispatcher().logEvent("postback_succeeded");
        SdkCore.getInstance().getReferrerHandler().markPostbackSent();
    }

    private static void onPostbackFailed() {
        SdkCore.getInstance().getEventDispatcher().logEvent("postback_failed");
    }

    private SharedPreferences getRatePreferences() {
        return getSharedPreferences("Rate_prefs", MODE_PRIVATE);
    }


    /**
     * The rate prompt is due after at least two counted starts, at least one whole day since
     * start_time, and only if it was never shown, e.g. 3 starts, 30 hours and no prior prompt give
     * true.
     */
    private boolean shouldShowRate() {
        boolean time;
        boolean starts;
        int startCount = getRatePreferences().getInt("start_app", 0);
        Log.d("RATE", String.valueOf(startCount));
        boolean rateShown = getRatePreferences().getBoolean("is_rate_show", false);
        long myStartTime = getRatePreferences().getLong("start_time", 0);
        long currentTime = System.currentTimeMillis();
        long setupTime = currentTime - myStartTime;
        // Integer division by a day's milliseconds truncates, so 47 hours gives 1 day and 23 hours
        // gives 0. A missing start_time of 0 yields a very large day count.
        int setupDays = (int) (setupTime / DateUtils.DAY_IN_MILLIS);

        starts = startCount >= 2;
        time = setupDays >= 1;
        return starts && time && !rateShown;
    }

    @Override
    protected void onStart() {
        // on_start is marked before super.onStart, in a session that is renewed here if the last
        // one was stopped.
        obtainSessionBundle(true).putBoolean("on_start", true);
        super.onStart();
        // The postback sends the stored cnv and srv ids with the event name event1 whenever the
        // referrer handler asks for it; the results go to the two static callbacks.
        if (SdkCore.getInstance().getReferrerHandler().shouldSendPostback()) {
            SdkCore.getInstance().getApiService().sendStatisticSimple(
                    SdkCore.getInstance().getAttributionStore().getCnvId(),
                    SdkCore.getInstance().getAttributionStore().getSrvId(),
                    "event1", MainActivity::onPostbackSucceeded, MainActivity::onPostbackFailed
            );
        }
    }

    // A fresh session bundle is started when the previous one was stopped or destroyed
    private Bundle obtainSessionBundle(boolean checkOldData) {
        // With checkOldData false, as in getSessionBundle, the current bundle is returned even
        // after a stop, so late events still land in the old session.
        if (sessionBundle == null) {
            sessionBundle = createSessionBundle();
        } else {
            if (checkOldData) {
                if (sessionBundle.getBoolean("on_stop") || sessionBundle.getBoolean("on_destroy")) {
                    sessionBundle = createSessionBundle();
                }
            }
        }
        return sessionBundle;
    }

    private Bundle getSessionBundle() {
        return obtainSessionBundle(false);
    }

    /**
     * Starting keys: a timestamp, is_premium taken from isAppOpenAvailable, the consent state, the
     * intent's action and extras, and step and from_hide set to 0.
     */
    private Bundle createSessionBundle() {
        Bundle userProperties = new Bundle();
        userProperties.putLong("timestamp", System.currentTimeMillis());
        userProperties.putBoolean("is_premium", getAdsManager().isAppOpenAvailable());
        userProperties.putBoolean("consent_was_given", ConsentManager.isConsentGiven(this));

        if (getIntent() != null) {
            userProperties.putString("action", getIntent().getAction());
            userProperties.putBundle("extras", getIntent().getExtras());
        }
        userProperties.putInt("step", 0);
        userProperties.putInt("from_hide", 0);
        return userProperties;
    }

    @Override
    protected void onStop() {
        // Marks on_stop so the next obtainSessionBundle(true) starts a fresh session.
        getSessionBundle().putBoolean("on_stop", true);
        super.onStop();
    }

    /**
     * Elapsed time is truncated to whole minutes and must exceed 5, so a pause of 5 minutes 59
     * seconds is not enough and 6 minutes is; 0 means the activity has not paused yet.
     */
    public boolean isPausedLongEnough(long pausedAtMillis) {
        return pausedAtMillis != 0L && TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - pausedAtMillis) > 5L;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The countdown is stopped before the timer is dropped.
        offerTimer.stopCountdown();
        // After this, offerTimer is null, so the promo timer must not be used after onDestroy.
        offerTimer = null;
        // Marking on_destroy makes the next obtainSessionBundle(true) start a new session.
        getSessionBundle().putBoolean("on_destroy", true);
        BillingManager loader = this.adLoader;
        if (loader != null) {
            // The billing manager may be unset if onCreate did not reach initAdLoader, so it is
            // checked first.
            loader.dispose();
        }
        if (getAdsManager().getBannerManager() != null) {
            getAdsManager().getBannerManager().destroy();
        }
        // consentManager is cleared here so that late callbacks such as onReferrerChecked see null.
        consentManager = null;
        // The five-minute close, started at pause, would otherwise finish this destroyed activity.
        if (forceCloseThread != null) forceCloseThread.interrupt();

    }

}
