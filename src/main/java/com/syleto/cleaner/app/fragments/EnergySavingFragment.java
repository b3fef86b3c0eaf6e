/*
 * Lets the user pick one of three energy-saving modes, shows how long the battery is estimated to
 * last in each, and starts the energy action for the chosen mode. The mode buttons share one click
 * handler, which highlights the pick and stores it in the static selectedMode. The save button
 * passes that mode to startSaving, which shows an interstitial and then either asks for permission
 * or launches the action. If permission is granted while the user is away, onResume starts saving
 * once, guarded by a stored flag. Estimates come from an EnergyManager listener registered between
 * onStart and onStop and are posted to the UI thread.
 */
package com.syleto.cleaner.app.fragments;

import app.optimizer.EnergyManager;
import app.optimizer.ScanCategory;
import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.activities.MainActivity;

public class EnergySavingFragment extends Fragment implements View.OnClickListener {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.energySave)
    AppCompatButton energyButton;
    /**
     * Static, so every instance shares it and it outlives the view. It is "normal" after
     * onCreateView and null once an action has started, and a non-null value in onResume means a
     * save is still pending.
     */
    protected static String selectedMode;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.hoursWork)
    TextView hoursWork;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.normal_button)
    LinearLayout normalButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ultra_button)
    LinearLayout ultraButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.extreme_button)
    LinearLayout extremeButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.normal_hour)
    TextView normalHourText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ultra_hour)
    TextView ultraHourText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.extreme_hour)
    TextView extremeHourText;
    private EnergyManager energyManager;
    /**
     * Time in milliseconds of the last accepted click, used to drop clicks that come less than 500
     * ms apart.
     */
    private long lastClickTime = 0;

    /**
     * Holds the one-time "checked_permission" flag that onResume reads and writes.
     */
    private SharedPreferences getPermissionPrefs() {
        return requireActivity().getSharedPreferences("CHECK_PERMISSION", Context.MODE_PRIVATE);
    }

    private void postEstimate(EnergyManager.EnergyEstimate estimate, int estimateMinutes) {
        // Posting to a bound view's queue runs the update on the UI thread, whatever thread the
        // listener calls from.
        normalHourText.post(() -> {
            showEstimate(estimate, estimateMinutes);

        });
    }

    private String stripNewlines(final String string) {
        return string.replace("\n", " ");
    }

    private void startSaving(String mode) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) return;
        // The interstitial is shown before the permission check, so it appears on both paths.
        activity.getAdsManager().showInterstitial();
        // Without permission the mode stays stored, so onResume can start saving after the user
        // returns from the permission request.
        if (!energyManager.isPermissionGranted())
            energyManager.requestPermission(getActivity());
        else {
            // Clearing the mode stops onResume from starting the same action again.
            selectedMode = null;
            SdkCore.getInstance()
                    .getEventDispatcher()
                    .logEvent("energy_saving_"+mode);
            final Bundle bundle = new Bundle();
            bundle.putString("mode", mode);
            activity.startAction(ScanCategory.ENERGY,false,bundle);

        }
    }

    @SuppressLint("SetTextI18n")
    private void setHourLabel(int hours, TextView textView) {
        // Chooses a suffix from the number's last digits: 1 uses hour_plural1, 2 to 4 use
        // hour_plural2, and anything else uses the general plural. Up to 20 the whole value is
        // tested, so 12 takes the general plural. From 21 to 100 only the last digit counts, so 21
        // takes hour_plural1 and 23 takes hour_plural2. Values above 100 leave the label
        // unchanged.
        if (hours <= 20) {
            switch (hours % 100) {
                case 1:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_plural1)));
                    break;
                case 2:
                case 3:
                case 4:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_plural2)));
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_general_plural)));
                    break;
                default:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_general_plural)));
                    break;
            }
        } else if (hours > 20 && hours <= 100) {
            switch (hours % 10) {
                case 1:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_plural1)));
                    break;
                case 2:
                case 3:
                case 4:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_plural2)));
                    break;
                default:
                    textView.setText(hours + stripNewlines(getString(R.string.hour_general_plural)));
                    break;
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showEstimate(EnergyManager.EnergyEstimate energyEstimate, int estimateMinutes) {
        // The posted update can run after the fragment has left its activity, and getString needs
        // it attached, so the update is skipped then.
        if (getActivity() == null || !isAdded()) return;
        setHourLabel(Math.round(energyEstimate.getNormalMinutes() / 60), normalHourText);
        setHourLabel(Math.round(energyEstimate.getUltraMinutes() / 60), ultraHourText);
        setHourLabel(Math.round(energyEstimate.getExtremeMinutes() / 60), extremeHourText);
        // estimateMinutes / 60 is integer division, so 119 minutes shows as 1.
        hoursWork.setText(Math.round(estimateMinutes / 60) + "");
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A click within 500 ms of the last accepted one is ignored, and the timestamp only moves
        // on accepted clicks.
        if (System.currentTimeMillis() - lastClickTime < 500)
            return;
        else lastClickTime = System.currentTimeMillis();
        // Each mode button outlines itself and resets the other two to the plain background, so
        // exactly one mode appears selected.
        switch (view.getId()) {
            case R.id.normal_button:
                selectedMode = "normal";
                normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_bright_blue_outline8));
                ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8));
                extremeButton.setBackground((ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8)));
                break;
            case R.id.ultra_button:
                selectedMode = "ultra";
                normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8));
                ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_bright_blue_outline8));
                extremeButton.setBackground((ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8)));
                break;
            case R.id.extreme_button:
                selectedMode = "extreme";
                normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8));
                ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8));
                extremeButton.setBackground((ContextCompat.getDrawable(requireContext(), R.drawable.ripple_bright_blue_outline8)));
                break;
            case R.id.energySave:
                startSaving(selectedMode);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_energy_saving, container, false);
        ButterKnife.bind(this, view);
        // Must be assigned here because onStart, onResume and onStop all use it.
        energyManager = SdkCore.getInstance().getManagerProvider().getEnergyManager();

        normalButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_bright_blue_outline8));
        ultraButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8));
        extremeButton.setBackground((ContextCompat.getDrawable(requireContext(), R.drawable.ripple_white8)));
        // Each new view starts with normal selected, matching the outline applied above.
        selectedMode = "normal";
        normalButton.setOnClickListener(this);
        extremeButton.setOnClickListener(this);
        ultraButton.setOnClickListener(this);
        energyButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (energyManager.isPermissionGranted() && selectedMode != null) {
            // The stored flag makes this automatic start happen once; after it is set, returning
            // with a granted permission does not start saving again.
            if (!getPermissionPrefs().getBoolean("checked_permission", false)){
                startSaving(selectedMode);
                getPermissionPrefs().edit().putBoolean("checked_permission", true).apply();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener key is shared with onStop, so estimates only arrive while the fragment is
        // started.
        energyManager.registerListener("energyClean", this::postEstimate);
    }

    @Override
    public void onStop() {
        super.onStop();
        energyManager.unregisterListener("energyClean");
    }

}
