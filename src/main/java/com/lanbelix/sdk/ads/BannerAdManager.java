/*
 * Shows an adaptive anchored banner inside a FrameLayout supplied by the host and drives its
 * lifecycle from app state. setup builds the AdView and must run before updateBanner, which uses
 * the enabled, premium and showBanner flags to decide whether to load or release the banner. The
 * bannerLoaded flag stops loadBanner from starting a second load and stops releaseBanner from
 * acting twice. A release destroys the view and calls setup again so that a new AdView is ready.
 * Failed loads are retried while the device is online, and paid events go to the host's paid-event
 * logger.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import app.analytics.AdEvents;
import app.analytics.EventDispatcher;
import app.sdk.core.SdkCore;
import com.lanbelix.sdk.api.NativeDtLibrary;

public class BannerAdManager {

    /**
     * Null until setup runs, and replaced by a fresh instance each time releaseBanner tears down a
     * loaded banner.
     */
    private AdView adView;
    private FrameLayout container;
    private final Context context;

    /**
     * Counts the retries started by failed loads while online. The shown code only increments it,
     * so the limit of three applies across the whole life of the manager.
     */
    private int retryCount = 0;
    /**
     * Set to true when a load starts, not when an ad arrives. It tells releaseBanner that there is
     * a view to tear down.
     */
    private boolean bannerLoaded = false;
    private final AdHost host;
    /**
     * Replaced on every updateBanner call, even when banners are disabled. It is called only for
     * failures while the device is offline.
     */
    private BannerLoadListener failureListener;

    public BannerAdManager(Context context, AdHost host) {
        this.context = context;
        this.host = host;
    }

    /**
     * Converts the display width from pixels to density-independent units, which the adaptive size
     * call expects. For example, 1080 px at density 3.0 gives 360.
     */
    private AdSize computeAdSize() {
        Display display = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Needs setup to have run, because it dereferences adView and container. A second call while
     * bannerLoaded is true does nothing, so repeated updateBanner calls with showBanner set do not
     * stack loads.
     */
    private void loadBanner() {
        if (!this.bannerLoaded) {
            this.bannerLoaded = true;

            this.adView.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);

            AdRequest req = AdRequestFactory.createAdRequestBuilder(this.context).build();
            this.adView.loadAd(req);

            EventDispatcher analytics = SdkCore.getInstance().getEventDispatcher();

            AdEvents adTracker = new AdEvents(analytics);

            // Impressions and opens are logged as banner impression and banner click events under
            // this view's ad unit id.
            this.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    int code = loadAdError.getCode();
                    Bundle bundle = new Bundle();
                    bundle.putInt("error_code", code);
                    SdkCore.getInstance().getEventDispatcher().onEventWithBundle("failed_load_banner", bundle);
                    // No active network at all counts as offline too.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) BannerAdManager.this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    // Offline: report the failure instead of retrying
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        if (BannerAdManager.this.failureListener != null) {
                            BannerAdManager.this.failureListener.onLoadFailed();
                        }
                    } else if (code != AdRequest.ERROR_CODE_INVALID_REQUEST && BannerAdManager.this.retryCount < 3) {
                        // An invalid request is never retried. Counts 0, 1 and 2 pass the check, so
                        // there are three extra loads at most; the log shows the count before the
                        // increment.
                        AdRequest request = AdRequestFactory.createAdRequestBuilder(BannerAdManager.this.context).build();
                        BannerAdManager.this.adView.loadAd(request);
                        Log.d("TerraSDK", "Retrying to load banner " + BannerAdManager.this.retryCount + " time");
                        BannerAdManager.this.retryCount = BannerAdManager.this.retryCount + 1;
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    adTracker.logAdImpression(AdEvents.AdType.BANNER, adView.getAdUnitId());
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adTracker.logAdClick(AdEvents.AdType.BANNER, adView.getAdUnitId());
                }

            });
        }
    }

    /**
     * Passes the paid value to the host's logger together with the response info, so the logged
     * provider comes from the ad that served.
     */
    private void onPaidEvent(String unitId, AdValue it) {
        host.getPaidEventLogger().onBannerPaid(adView, unitId, it, adView.getResponseInfo());
    }

    /**
     * With hideContainer false the container stays visible, which updateBanner uses for a reload.
     * Without a loaded banner, only the visibility step runs.
     */
    private void releaseBanner(boolean hideContainer) {
        if (this.bannerLoaded) {
            this.bannerLoaded = false;
            this.adView.destroy();
            this.adView.setVisibility(View.GONE);
            // A destroyed AdView loads nothing more, so a fresh one takes its place.
            this.container.removeView(this.adView);
            setup(this.container);
        }
        if (hideContainer) {
            this.container.setVisibility(View.GONE);
        }
    }

    /**
     * Checks for null, so it can be called before setup.
     */
    public void pause() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * A reload tears down only an existing banner. If none was loaded, the release skips its
     * teardown and loadBanner starts the first load. When enabled is false, nothing changes except
     * the stored listener.
     */
    public void updateBanner(boolean enabled, boolean premium, boolean showBanner, BannerLoadListener callback, boolean reload) {
        this.failureListener = callback;
        if (!enabled) {
            return;
        }
        // premium takes precedence over showBanner and always hides the container.
        if (premium) {
            releaseBanner(true);
        } else if (showBanner) {

            if (reload) {
                releaseBanner(false);
            }
            loadBanner();
        } else {
            releaseBanner(true);
        }
    }

    public void resume() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Each call adds a new AdView to the given container. This is how releaseBanner gets its
     * replacement view.
     */
    public void setup(FrameLayout frameLayout) {
        container = frameLayout;
        adView = new AdView(context);
        NativeDtLibrary nativeDtLibrary = new NativeDtLibrary();
        // The configured banner id is passed through admobDecode. The result serves both as the
        // view's unit id and as the id reported with paid events.
        String unitId = nativeDtLibrary.admobDecode(SdkCore.getInstance().getAdsConfig().getBannerAdUnitId(), context);

        adView.setOnPaidEventListener(it -> onPaidEvent(unitId, it));
        adView.setAdUnitId(unitId);
        container.addView(adView);
        AdSize size = computeAdSize();
        adView.setAdSize(size);
        // Reserves the banner's pixel height in the container before any ad has loaded.
        container.setMinimumHeight(size.getHeightInPixels(context));
    }

    /**
     * If a banner was loaded, releaseBanner destroys it again, calls setup to attach a new AdView,
     * and then hides the container.
     */
    public void destroy() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
            releaseBanner(true);
        }
    }

    /**
     * Called when a banner load fails while no network is connected. Failures while online take
     * the retry path instead.
     */
    public interface BannerLoadListener {
        void onLoadFailed();
    }

}
