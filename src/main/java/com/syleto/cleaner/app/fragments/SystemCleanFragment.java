/*
 * Shows the sizes of several junk categories and starts junk cleaning when the start button is
 * tapped. onCreateView binds the views and fetches the shared size monitor. onStart registers a
 * listener under the key "junk" and onStop removes it, so size updates arrive only while the
 * fragment is started. Each update is posted to the UI thread before the labels are written.
 */
package com.syleto.cleaner.app.fragments;

import app.sdk.core.SdkCore;

import app.optimizer.ScanCategory;
import app.optimizer.JunkSizeMonitor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleto.cleaner.R;
import com.syleto.cleaner.app.activities.MainActivity;

public class SystemCleanFragment extends Fragment {
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.busy_system_text)
    TextView busySystemText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.cashe_text)
    TextView casheText;
    private JunkSizeMonitor junkSizeMonitor;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.garbage_text)
    TextView garbageText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.residual_text)
    TextView residualText;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.start_button)
    AppCompatButton startButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.system_circle)
    ImageView systemCircle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.temporary_text)
    TextView temporaryText;

    // Preloads an ad if none is ready, then opens the junk cleaning screen.
    private void onCleanClick(View v) {
        MainActivity mainActivity = ((MainActivity) getActivity());
        // getActivity() returns null once the fragment is detached, so a late click does nothing.
        if (mainActivity == null) return;
        if (!mainActivity.getAdsManager().isInterstitialReady()) mainActivity.getAdsManager().preloadInterstitial();
        SdkCore.getInstance().getEventDispatcher().logEvent("junk_cleaning_start");
        mainActivity.startAction(ScanCategory.JUNK, false, null);
    }

    private void onJunkSizeReady(JunkSizeMonitor.JunkSizes sizes) {
        // Posting through a view's message queue moves the update onto the main thread, whichever
        // thread the monitor calls back on.
        casheText.post(() -> updateSizeLabels(sizes));
    }

    private void updateSizeLabels(JunkSizeMonitor.JunkSizes sizes) {
        // The posted update may run after the fragment has been detached, and getString needs an
        // attached fragment, so the labels are skipped in that case.
        if (getActivity() != null && isAdded()) {
            // Each label is the number, a space and the R.string.mb text; a cache size of 12, for
            // example, gives "12 " followed by that string.
            casheText.setText(sizes.getCacheSize() + " " + getString(R.string.mb));
            residualText.setText(sizes.getResidualSize() + " " + getString(R.string.mb));
            temporaryText.setText(sizes.getTemporarySize() + " " + getString(R.string.mb));
            garbageText.setText(sizes.getGarbageSize() + " " + getString(R.string.mb));
            busySystemText.setText(sizes.getBusySystemSize() + " " + getString(R.string.mb));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_system_clean, container, false);
        // Binding has to come before startButton is used below; until then the field is still
        // null.
        ButterKnife.bind(this, v);

        // Fetched here because onCreateView runs before onStart, which is the first place the
        // monitor is used.
        junkSizeMonitor = SdkCore.getInstance().getManagerProvider().getJunkSizeMonitor();

        startButton.setOnClickListener(this::onCleanClick);
        return v;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();
        junkSizeMonitor.addListener("junk", this::onJunkSizeReady);
    }

    @Override
    public void onStop() {
        super.onStop();
        junkSizeMonitor.removeListener("junk");
    }
}
