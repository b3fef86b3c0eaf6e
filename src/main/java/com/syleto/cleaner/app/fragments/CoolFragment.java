/*
 * Shows the CPU temperature screen. The app tracker supplies the running-app list once the view
 * exists, and it pushes temperature updates to a listener that is registered only between onStart
 * and onStop. A hot reading reveals the cool button and an overheating message, while a normal one
 * hides the button. Clicking the button logs an event, shows an interstitial and asks MainActivity
 * to start the CPU action.
 */
package com.syleto.cleaner.app.fragments;

import app.optimizer.AppUsageTracker;
import app.optimizer.ScanCategory;
import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.activities.MainActivity;
import com.lanbelix.sdk.notifications.ForegroundService;

import adapters.AppListAdapter;

import modules.RunningApp;

import java.util.List;

public class CoolFragment extends Fragment {

    @BindView(R.id.temperatureText)
    @SuppressLint("NonConstantResourceId")
    AppCompatTextView temperatureText;

    @BindView(R.id.finalTemperature)
    @SuppressLint("NonConstantResourceId")
    AppCompatTextView temperatureN;

    @BindView(R.id.cool_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatButton frostButton;

    @BindView(R.id.coolingProgressBack)
    @SuppressLint("NonConstantResourceId")
    ImageView coolingProgressBack;

    /**
     * Passed to Glide so that image loads follow this view's lifecycle.
     */
    private View rootView;
    /**
     * Obtained in onCreate, before any later callback that uses it.
     */
    private AppUsageTracker temperatureMonitor;

    private void onCoolClicked(View view) {
        MainActivity activity = (MainActivity) requireActivity();
        SdkCore.getInstance().getEventDispatcher().logEvent("cpu_cooling_start");
        activity.getAdsManager().showInterstitial();
        // The interstitial is requested first, and then the CPU action starts with a false flag
        // and no parameters.
        activity.startAction(ScanCategory.CPU, false, null);
    }

    private void populateAppList(List<RunningApp> list) {
        AppListAdapter listAdapter = new AppListAdapter(requireContext(), list);
        // Uses requireView, so this must run after onCreateView, which calling it from
        // onViewCreated guarantees.
        ListView listView = requireView().findViewById(R.id.screen_list);
        listView.setAdapter(listAdapter);
    }

    private void onTemperatureChanged(float temperature, boolean hot) {
        // Appends a degree sign to the float as it stands, so 42.5 shows as "42.5°".
        temperatureN.setText(temperature + "°");
        if (hot) {
            frostButton.setVisibility(View.VISIBLE);
            temperatureText.setText(getString(R.string.overheating_detected));
            Glide.with(rootView).load(R.drawable.cooling_progress).into(coolingProgressBack);
            Intent serviceIntent = new Intent(getActivity(), ForegroundService.class);
            serviceIntent.putExtra("temperature", true);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space and the layout does not
            // shift between states.
            frostButton.setVisibility(View.INVISIBLE);
            temperatureText.setText(getString(R.string.temperature_normal));
            // Loads the same animation as the hot branch; only the button and the text differ.
            Glide.with(rootView).load(R.drawable.cooling_progress).into(coolingProgressBack);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        temperatureMonitor = SdkCore.getInstance().getManagerProvider().getAppTracker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cool, container, false);
        ButterKnife.bind(this, rootView);
        frostButton.setOnClickListener(this::onCoolClicked);
        return rootView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onStart() {
        super.onStart();
        // Registered under the key "frost", which onStop removes, so updates arrive only while the
        // fragment is started and its bound views exist.
        temperatureMonitor.addListener("frost", this::onTemperatureChanged);
    }

    @Override
    public void onStop() {
        super.onStop();
        temperatureMonitor.removeListener("frost");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled once each time the view is created; temperature updates do not refresh the list.
        List<RunningApp> apps = temperatureMonitor.getApps();
        populateAppList(apps);
    }
}
