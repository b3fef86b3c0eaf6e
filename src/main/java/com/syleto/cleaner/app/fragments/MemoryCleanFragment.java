/*
 * Shows the current used memory on one page of the main pager and starts a memory scan from its
 * button. onCreateView reads the figure once from the SDK boost manager, so it does not refresh
 * while the view stays up, and the button passes the scan request to the activity's startAction.
 */
package com.syleto.cleaner.app.fragments;

import app.sdk.core.SdkCore;

import app.optimizer.BoostManager;
import app.optimizer.ScanCategory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.App;
import com.syleto.cleaner.app.activities.MainActivity;

public class MemoryCleanFragment extends Fragment {

  @BindView(R.id.busy_memory_text)
  @SuppressLint("NonConstantResourceId")
  TextView busyMemoryText;
  @BindView(R.id.memory_button)
  @SuppressLint("NonConstantResourceId")
  Button memoryButton;
  private BoostManager boostManager;

  private void startMemoryClean(View view) {
    MainActivity activity = (MainActivity) getActivity();
    // Returns silently when the fragment has no activity, for example when a tap arrives after
    // detach.
    if (activity == null) return;

    App app = (App) activity.getApplicationContext();
    if (app == null) return;

    SdkCore.getInstance().getEventDispatcher().logEvent("memory_cleaning_start");

    activity.startAction(ScanCategory.MEMORY, false, null);
  }

  @Override
  @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_memory_clean, container, false);
    ButterKnife.bind(this, view);

    boostManager = SdkCore.getInstance().getManagerProvider().getBoostManager();

    // The number is joined to the localized suffix with a space, so 512 becomes "512 " followed by
    // the mb_used string.
    busyMemoryText.setText(boostManager.getUsedMemory() + " " + getString(R.string.mb_used));

    memoryButton.setOnClickListener(this::startMemoryClean);

    return view;
  }
}
