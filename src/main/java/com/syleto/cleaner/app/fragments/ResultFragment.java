/*
 * Shows the outcome of a finished action and decides what the action button does next. The
 * arguments carry an action, which is a string resource id used as the title and as the key for
 * the next button label and the analytics names, plus a step counter. The test flow mode from the
 * main activity picks one of two setups: mode 0 gives an exit-only button, and mode 1 gives a
 * button that continues to the next action plus a separate exit button.
 */
package com.syleto.cleaner.app.fragments;

import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.BaseFragment;
import screen.ScreenConfig;

import com.syleto.cleaner.app.R;

public class ResultFragment extends BaseFragment {

    @BindView(R.id.result_title)
    @SuppressLint("NonConstantResourceId")
    TextView resultTitle;
    @BindView(R.id.native_container)
    @SuppressLint("NonConstantResourceId")
    FrameLayout nativeContainer;
    @BindView(R.id.result_action_button)
    @SuppressLint("NonConstantResourceId")
    Button resultActionButton;
    @BindView(R.id.exit_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatButton exitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        ButterKnife.bind(this, view);
        SdkCore.getInstance().getEventDispatcher().logEvent("result_fragment_shown");
        // The button is made visible here; in any mode other than 0 or 1 it stays visible with its
        // layout text and no click listener.
        resultActionButton.setVisibility(View.VISIBLE);
        // Missing arguments or a missing key default to 0, which means no specific action, so the
        // layout's own title is kept.
        int action =
                getArguments() != null ? getArguments().getInt("action", 0) : 0;
        int step = getArguments() != null ? getArguments().getInt("step", 0) : 0;
        if (action != 0) {
            resultTitle.setText(action);
        }
        setupActionButton(action, step);
        return view;
    }

    private void setupActionButton(int action, int step) {
        int mode = getMainActivity().getTestFlowStore().getTestCaseFlow();

        switch (mode) {
            case 0:
                resultActionButton.setOnClickListener(this::onResultButtonClicked);
                resultActionButton.setText(getMainActivity().getString(R.string.result_exit));
                break;
            case 1:
                // Example: a step of 3 or 5 becomes 0, while a step of 2 is passed on unchanged.
                int localStep = step;
                // the step counter starts over after three actions
                if (localStep >= 3) {
                    localStep = 0;
                }
                exitButton.setVisibility(View.VISIBLE);
                exitButton.setOnClickListener(this::onExitClicked);
                resultActionButton.setText(getActionTitle(action));
                // A lambda can only capture effectively final locals, hence this copy of the
                // possibly reset step.
                int finalLocalStep = localStep;
                resultActionButton.setOnClickListener(view -> onActionClicked(action, finalLocalStep, view));
                break;
        }
    }

    private void onActionClicked(int action, int step, View view) {
        // Logs rslt_action_energy for home_battery, for example; ids that getActionKey does not
        // know log rslt_action_unknown.
        SdkCore.getInstance().getEventDispatcher().logEvent("rslt_action_" + getActionKey(action));
        getMainActivity().continueFlow(getActionAnalyticsName(action), step);
    }

    /**
     * Maps the finished action to the label of the next one: battery gives cool, junk gives
     * battery optimize, memory gives clean, and anything else, including 0 or home_cpu, gives
     * boost.
     */
    @SuppressLint("NonConstantResourceId")
    private String getActionTitle(int action) {
        switch (action) {
            case R.string.home_battery:
                return getString(R.string.cool);
            case R.string.home_junk:
                return getString(R.string.battery_optimize);
            case R.string.home_memory:
                return getString(R.string.clean);
            default:
                return getString(R.string.boost);
        }
    }

    private void onExitClicked(View v) {
        getMainActivity().finishApp();
    }

    private void onResultButtonClicked(View view) {
        getMainActivity().finishApp();
    }

    @Override
    public int getTitleResId() {
        // Example: with action home_junk the title is that string; with no arguments it falls back
        // to result_title.
        int res = getArguments() != null ? getArguments().getInt("action", 0) : 0;
        if (res == 0) {
            res = R.string.result_title;
        }
        return res;
    }

    @Override
    public ScreenConfig getScreenConfig() {
        return new ScreenConfig(true, false, true, false, false);
    }

    /**
     * Pairs case by case with getActionTitle, giving the analytics name of the action offered on
     * the button, which continueFlow receives.
     */
    @SuppressLint("NonConstantResourceId")
    private String getActionAnalyticsName(int action) {
        switch (action) {
            case R.string.home_battery:
                return "cpu1";
            case R.string.home_junk:
                return "battery1";
            case R.string.home_memory:
                return "clean1";
            default:
                return "boost1";
        }
    }

    /**
     * Names the finished action itself for the click event; unlike the two mappings above, it also
     * has a separate case for home_cpu.
     */
    @SuppressLint("NonConstantResourceId")
    private String getActionKey(int action) {
        switch (action) {
            case R.string.home_memory:
                return "memory";
            case R.string.home_cpu:
                return "cooled";
            case R.string.home_battery:
                return "energy";
            case R.string.home_junk:
                return "junk";
            default:
                return "unknown";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the main activity to clear its result state once this screen is destroyed.
        getMainActivity().clearResultState();
    }
}
