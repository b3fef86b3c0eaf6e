/*
 * Runs one optimization task for the category passed under the "id" argument. A 9-second progress
 * animation walks through the stage messages, and when it ends the chosen task runs, an
 * interstitial is attempted, and the main activity is asked to show the result screen.
 * onViewCreated picks the task and stores it in finishAction before starting the animator, whose
 * end listener runs that action. Back presses pause the animator behind a stop or continue dialog.
 * onPause, onResume and the activity's elapsed-time check decide whether the animation carries on,
 * and onDestroyView tears the dialog, ad listener and animator down in an order that keeps the end
 * listener from firing.
 */
package com.syleto.cleaner.app.fragments;

import app.optimizer.EnergyManager;
import app.optimizer.ScanCategory;
import app.rate.AdCounter;
import app.rate.DialogHelper;
import app.rate.NoOpListener;
import app.sdk.core.SdkCore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import billing.BillingHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.BackPressHandler;
import com.lanbelix.sdk.ads.InterstitialAdManager;

import java.util.Arrays;

import base.BaseFragment;
import screen.ScreenConfig;

public class ActionFragment extends BaseFragment implements BackPressHandler {

    /**
     * Filled by ActionFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set to
     * null again on unbind.
     */
    @BindView(R.id.action_bar)
    @SuppressLint("NonConstantResourceId")
    CircularProgressIndicator actionBar;

    @BindView(R.id.progress_text)
    @SuppressLint("NonConstantResourceId")
    TextView progressText;

    /**
     * Read from the "after_rewarded_argument" flag in onViewCreated; its negation is passed to
     * showResult.
     */
    private boolean afterRewarded;
    /**
     * Wall-clock time of the last onPause, which onResume hands to the activity to judge whether
     * the pause was long.
     */
    private long pausedAtMillis;
    /**
     * Stage texts plus a trailing empty entry, built in onCreateView and indexed by
     * updateProgress.
     */
    private String[] stageMessages;
    private ValueAnimator animator;
    /**
     * Run by the animator's end listener. onViewCreated replaces this initial ad-then-finish
     * action with one that first runs the category task.
     */
    private Runnable finishAction = () -> tryShowAdThenFinish();
    /**
     * Non-null only while the exit dialog is showing; onResume relies on this to keep the
     * animation paused under the dialog.
     */
    private AlertDialog dialog;

    private void updateProgress(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        actionBar.setProgress(progress, 100d);
        // Maps progress 0..100 onto indexes using the integer step 100/(length-1). With five
        // entries the step is 25, so progress 60 gives stage 2 and progress 100 gives stage 4, the
        // appended empty text.
        int stage = (int) (progress / (100 / (stageMessages.length - 1)));
        progressText.setText(stageMessages[stage]);
    }

    private void runJunkClean() {
        SdkCore.getInstance().getManagerProvider().getJunkSizeMonitor().clean(new NoOpListener());
    }

    private void onStopClicked() {
        getMainActivity().stopAction();
    }

    private void tryShowAdThenFinish() {
        // When an interstitial is already ready, the result is shown at once and no ad is shown
        // here.
        if (getMainActivity().getAdsManager().isInterstitialReady()) {
            finishWithResult();
        } else {
            // Otherwise the result opens once the ad is shown or fails; closing the ad does
            // nothing further.
            getMainActivity().getAdsManager().getInterstitialManager().loadInterstitial(true, new InterstitialAdManager.AdCallback() {
                @Override
                public void onAdShown() {
                    getMainActivity().setInterReady();
                    finishWithResult();
                    // Counted only when an ad was actually shown, not on failure.
                    AdCounter.getInstance(getActivity()).incrementAdCounter();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailed() {
                    finishWithResult();
                }
            });
        }
    }

    private ScanCategory getScanType() {
        return (ScanCategory) requireArguments().getSerializable("id");
    }

    /**
     * Title passed to the result screen; any category outside the four gives 0.
     */
    private int getTitleRes() {
        switch (getScanType()) {
            case CPU:
                return R.string.home_cpu;
            case JUNK:
                return R.string.home_junk;
            case ENERGY:
                return R.string.home_battery;
            case MEMORY:
                return R.string.home_memory;
            default:
                return 0;
        }
    }

    private void runMemoryClean() {
        SdkCore.getInstance().getManagerProvider().getBoostManager().boost();
    }

    private String[] loadStageMessages() {
        // Fallback for a category that has no stage list of its own.
        String[] array = new String[]{""};
        switch (getScanType()) {
            case CPU:
            // CPU cooling reuses the memory stages.
            case MEMORY:
                array = getResources().getStringArray(R.array.memory_stages);
                break;
            case JUNK:
                array = getResources().getStringArray(R.array.junk_stages);
                break;
            case ENERGY:
                array = getResources().getStringArray(R.array.energy_stages);
                break;
        }

        // Appends an empty message so the final progress value has a slot, and so the array always
        // has at least two entries, which keeps the divisor in updateProgress non-zero.
        array = Arrays.copyOf(array, array.length + 1);
        array[array.length - 1] = "";
        return array;
    }

    private void showExitDialog() {
        // Only a running animation gets the dialog; once it has ended, back presses are consumed
        // without any effect.
        if (animator != null && animator.isRunning()) {
            pauseAnimation();
            // Continue resumes, stop passes control to the activity through stopAction, and the
            // last callback also resumes.
            dialog = DialogHelper.createDialog(requireActivity(), R.string.stop_action_message, R.string.continue_action, () -> resumeAnimation(),
                    R.string.stop_action, () -> onStopClicked(), () -> resumeAnimation());
            // Clears the field on dismissal so onResume knows no dialog is open.
            dialog.setOnDismissListener(this::onDialogDismissed);
        }
    }

    private int getStepArg() {
        BaseBundle b = requireArguments().getBundle("params");
        // A missing "params" bundle and a missing "step" key both give step 0.
        return b == null ? 0 : b.getInt("step", 0);
    }

    private void runEnergyOptimization() {
        BaseBundle bundle = requireArguments().getBundle("params");
        String mode = bundle.getString("mode");
        // A missing or empty mode runs the normal level; an unrecognized mode runs nothing.
        if (mode == null || mode.isEmpty()) mode = "normal";

        EnergyManager energyManager = SdkCore.getInstance().getManagerProvider().getEnergyManager();
        switch (mode) {
            case "normal":
                energyManager.runNormal();
                break;
            case "ultra":
                energyManager.runUltra();
                break;
            case "extreme":
                energyManager.runExtreme();
                break;
        }
    }

    @Override
    public ScreenConfig getScreenConfig() {
        return new ScreenConfig(true, false, true, false);
    }

    @Override
    public int getTitleResId() {
        // Screen title, separate from getTitleRes, which supplies the result title.
        switch (getScanType()) {
            case CPU:
                return R.string.cpu_cooling;
            case JUNK:
                return R.string.system_clean;
            case ENERGY:
                return R.string.energy_saving;
            case MEMORY:
                return R.string.memory_boost;
            default:
                return 0;
        }
    }

    private void resumeAnimation() {
        if (animator != null) animator.resume();
    }

    private void pauseAnimation() {
        if (animator != null) animator.pause();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        dialog = null;
    }

    @Override
    public boolean onBackPressed() {
        showExitDialog();
        // Always consumes the back press, so the user leaves only through the dialog's stop
        // choice.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_action, container, false);
        ButterKnife.bind(this, root);
        // Must come before the animator starts in onViewCreated, since updateProgress indexes this
        // array.
        stageMessages = loadStageMessages();
        actionBar.clearAnimation();
        return root;
    }

    private void startProgressAnimation() {
        // Cancels any earlier animator so that only one drives the indicator.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 100f);
        animator.addUpdateListener(r -> updateProgress(r));
        animator.setDuration(9000L);
        // ValueAnimator.cancel also triggers onAnimationEnd, which is why onDestroyView removes
        // the listeners first.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAction.run();
            }
        });
        animator.start();
    }

    private void finishWithResult() {
        getMainActivity().showResult(getTitleRes(), !afterRewarded, getStepArg());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = requireArguments();
        // A missing key reads as false.
        afterRewarded = bundle.getBoolean("after_rewarded_argument");

        // No-op default for categories that have no task.
        Runnable callback = () -> {};
        ScanCategory click = getScanType();
        switch (click) {
            case CPU:
                callback = () -> startCpuCooling();
                break;
            case JUNK:
                callback = () -> runJunkClean();
                break;
            case ENERGY:
                callback = () -> runEnergyOptimization();
                break;
            case MEMORY:
                callback = () -> runMemoryClean();
                break;
        }

        // The copy is needed because the lambda can capture only an effectively final local.
        Runnable finalCallback = callback;
        // Set before startProgressAnimation so that the end listener runs this action rather than
        // the initial one.
        finishAction = () -> runAndFinish(click, finalCallback);
        startProgressAnimation();
    }

    private void runAndFinish(ScanCategory category, Runnable callback) {
        // The category's own action runs first, then the manager call chosen in onViewCreated,
        // then the ad and result step.
        category.runAction();
        callback.run();
        tryShowAdThenFinish();
    }

    private void startCpuCooling() {
        SdkCore.getInstance().getManagerProvider().getAppTracker().startCooling();
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        // Drops the ad callback so it cannot reach this fragment after its view is gone.
        getMainActivity().getAdsManager().getInterstitialManager().clearListener();

        if (animator != null) {
            // Removed before cancel, because cancel calls onAnimationEnd and would otherwise run
            // finishAction during teardown.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers have their ads released when this screen is destroyed.
        BillingHelper b = new BillingHelper(requireContext());
        if (b.isSubscribed()) {
            getMainActivity().releaseAds();
        }
    }

    @Override
    public void onPause() {
        pausedAtMillis = System.currentTimeMillis();
        // The animation pauses while off-screen; onResume decides whether it restarts.
        pauseAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a long enough pause, the dialog is dismissed and the animation is left paused.
        if (getMainActivity().isPausedLongEnough(pausedAtMillis)) {
            if (dialog != null) dialog.dismiss();
            return;
        }

        // With a dialog open, the animation stays paused until the user picks an option.
        if (dialog == null) {
            if (animator == null) return;
            resumeAnimation();
        }
    }
}
