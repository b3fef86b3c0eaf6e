/*
 * Waits off the main thread for install-referrer handling, records an optional test flow number
 * from the attribution parameters, then opens MainActivity. An error skips straight to opening it.
 * The wait starts in each onResume and is disposed in onPause, so leaving early stops it and
 * returning starts it again.
 */
package com.syleto.cleaner.app.activities;

import app.rate.TestFlowStore;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.syleto.cleaner.app.R;
import app.analytics.InstallReferrerHandler;
import io.reactivex.schedulers.Schedulers;
import app.sdk.core.SdkCore;

public class SplashScreenActivity extends BaseActivity {

    private Disposable disposable;
    /**
     * Fetched when the activity object is constructed, before onCreate runs.
     */
    private final InstallReferrerHandler referrerHandler = SdkCore.getInstance().getReferrerHandler();

    private void navigateToMain() {
        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (getIntent() != null) {
            // Copies the splash intent's extras onto the MainActivity intent, whose action is then
            // set to ACTION_MAIN.
            intent.putExtras(getIntent());
        }
        intent.setAction(Intent.ACTION_MAIN);
        startActivity(intent);
    }

    private void processReferrerParams() throws Exception {
        Map<String, String> params = SdkCore.getInstance().getAttributionStore().getParams();
        if (params.containsKey("rab")){
            String versionStr = params.get("rab");
            // version stays 0 when rab is not a number, so rab=abc stores 0. A rab key mapped to
            // null stores nothing, and both cases still go on to start MainActivity.
            int version = 0;
            if (versionStr != null) {
                try {
                    version = Integer.parseInt(versionStr);
                } catch (Exception e) {
                    Log.e(InstallReferrerHandler.class.getSimpleName(), "parseReferrerParams rab error");
                }
                new TestFlowStore(this).setTestCaseFlow(version);
            }
        }

        startMainOnUiThread();
    }

    private void startMainOnUiThread() {
        // Called from the main-thread observer, runOnUiThread runs navigateToMain at once rather
        // than posting it.
        runOnUiThread(this::navigateToMain);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        startMainOnUiThread();
    }

    private void loadConfig() {
        // Each call replaces disposable, and the earlier subscription was already disposed in
        // onPause.
        disposable = referrerHandler.referrerCompletable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::processReferrerParams, this::onLoadError);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onPause() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadConfig();
    }
}
