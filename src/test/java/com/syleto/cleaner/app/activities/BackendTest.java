/*
 * Runs the app against a local BackendServer started fresh for each test and stopped after it,
 * checking what the server received for attribution, retention and purchases, and how the client
 * handles failed answers. Requests go out on Volley's threads, so tests wait with await, which
 * idles the main looper between polls until a condition holds. storeClickId puts a click id and
 * server key into the source preferences before the app starts, and registerReferrerService makes
 * Play's install-referrer service answer with a given referrer.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.syleto.cleaner.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import app.analytics.AttributionStore;
import app.sdk.core.SdkCore;
import terra.backend.BackendServer;

/**
 * Against the stand-in of the SDK's backend: the new-app notice, attribution,
 * retention and purchases, and the requests' bodies and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        TestHost.startProcess();
        backend = TestHost.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Runs the main thread until the condition holds (requests go out on Volley's threads). */
    static void await(Check condition) throws Exception {
        // 300 polls with 20 ms sleeps give about six seconds before the assertion error.
        for (int i = 0; i < 300; i++) {
            // Idling first lets main-thread callbacks of finished requests run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("not reached in time");
    }

    interface Check {
        boolean holds() throws Exception;
    }

    private void storeClickId(String cnvId) {
        context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit()
                .putString("cnv_id_string", cnvId).putString("srv_id_string", "srv-7").commit();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("TerraSDK").stream().anyMatch(item -> item.msg.contains(text));
    }

    /** The install referrer through the Play referrer service a test registers. */
    @Test
    public void theReferrerIsStoredReportedAndPostedBackOnce() throws Exception {
        // The referrer carries the source, click id, server key, an extra "rab" parameter and a
        // country.
        registerReferrerService("src=ads&cnv_id=cnv-42&srv_id=srv-7&rab=1&country=KZ");

        LaunchTest.runSplash();
        AttributionStore store = SdkCore.getInstance().getAttributionStore();
        assertEquals("cnv-42", store.getCnvId());
        assertEquals("ads", store.getParams().get("src"));
        assertTrue(logged("event install_event_mine"));
        assertTrue(logged("attribute country=KZ"));

        // The handler no longer needing a postback marks the postback as sent.
        await(() -> !SdkCore.getInstance().getReferrerHandler().shouldSendPostback());
        BackendServer.Received postback = backend.received("device-usage-statistic").get(0);
        assertEquals("event1", postback.body.getString("eventType"));
        // The conversion id goes out encrypted; the server decrypts it back to cnv-42.
        assertEquals("cnv-42", backend.decryptConversionId(postback.body.getString("conversionId")));
        assertEquals("srv-7", postback.body.getString("serverKey"));
        assertEquals("ads", postback.body.getJSONObject("eventParams").getString("src"));
        // The source is forwarded in eventParams, but the click id is not repeated there.
        assertFalse(postback.body.getJSONObject("eventParams").has("cnv_id"));

        TestHost.launchMain();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Launching the main screen afterwards adds no second postback.
        assertEquals(1, backend.received("device-usage-statistic").size());
    }

    private void registerReferrerService(String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // The referrer client checks that the store package is installed, so one is added before
        // the service is bound.
        store.setLongVersionCode(90000000);
        shadowOf(context.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = service.getPackageName();
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        // The method c is what the bound service answers with; it returns the referrer under
        // "install_referrer".
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        };
        // Any bindService call for the referrer intent receives this binder.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service, binder);
    }

    /** The retention events the server received: event3 to event5 (event1 is the attribution postback). */
    private java.util.List<String> retentionEvents() throws Exception {
        java.util.List<String> events = new java.util.ArrayList<>();
        for (BackendServer.Received r : backend.received("device-usage-statistic")) {
            String type = r.body.getString("eventType");
            if (!type.equals("event1")) events.add(type);
        }
        return events;
    }

    /** Days 1, 3 and 7 each send their event once; a failed send is tried again. */
    @Test
    public void retentionDaysAreSentOnceEach() throws Exception {
        storeClickId("cnv-1");
        // Installed 30 hours ago means day 1.
        context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(30)).commit();
        // The statistics endpoint answers 500 until recover, so the first send fails and is
        // reported as an error event.
        backend.fail("device-usage-statistic", 500);
        MainActivity activity = TestHost.launchMain();
        await(() -> logged("event error_sending_device_stat"));

        backend.recover("device-usage-statistic");
        SdkCore.getInstance().getRetentionTracker().checkRetention();
        // the failed send reached the server too; day 1 is kept once the send succeeded
        await(() -> context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE).getInt("last_retained_day", 0) == 1);
        SdkCore.getInstance().getRetentionTracker().checkRetention();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // Two event3 entries: the failed send and the successful retry; the extra checkRetention
        // sent nothing more.
        assertEquals(java.util.List.of("event3", "event3"), retentionEvents());

        // Installed 7 days and 1 s ago means day 7: three entries with event5 third, so no event4
        // was sent for day 3.
        context.getSharedPreferences("retention_prefs", Context.MODE_PRIVATE).edit()
                .putLong("install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) - 1000).commit();
        SdkCore.getInstance().getRetentionTracker().checkRetention();
        await(() -> retentionEvents().size() == 3);
        assertEquals("event5", retentionEvents().get(2));
        activity.finish();
    }

    @Test
    public void eachPurchaseIsReportedOnceAndAcknowledgedOnlyWhenItIsNot() throws Exception {
        storeClickId("cnv-5");
        BillingClient.addProduct("weekly", "$1.99");
        Purchase fresh = new Purchase("GPA.2", "weekly", "token-2", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        Purchase pending = new Purchase("GPA.3", "yearly", "token-3", System.currentTimeMillis(), Purchase.PurchaseState.PENDING);
        // One purchase is completed and one is pending; the app should acknowledge only the
        // completed one.
        BillingClient.addPurchase(fresh);
        BillingClient.addPurchase(pending);
        MainActivity activity = TestHost.launchMain();
        // Both purchases are registered, but only the PURCHASED one gets acknowledged.
        await(() -> backend.received("subscriptions/register").size() == 2);
        assertTrue(fresh.isAcknowledged());
        assertFalse(pending.isAcknowledged());

        // a cancelled purchase flow queries the purchases again; both are known as reported by now
        activity.getAdLoader().launchPurchaseFlow("weekly");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2: requerying reports neither purchase again.
        assertEquals(2, backend.received("subscriptions/register").size());
    }

    @Test
    public void anUnreadableVerificationAnswerCountsAsValid() throws Exception {
        backend.fail("purchases/check", -1);
        Boolean[] valid = {null};
        // Null is passed as the fourth argument; the body then carries no serverKey.
        SdkCore.getInstance().getApiService().verifySubscription("weekly", "token-2", "cnv-3", null, result -> valid[0] = result);
        await(() -> valid[0] != null);
        // The check endpoint fails, yet the callback receives true.
        assertTrue(valid[0]);
        assertFalse(backend.received("purchases/check").get(0).body.has("serverKey"));
    }

    @Test
    public void aPurchaseIsAcknowledgedReportedValidatedAndMakesThePremium() throws Exception {
        storeClickId("cnv-9");
        Purchase purchase = new Purchase("GPA.1", "yearly", "token-1", System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        BillingClient.addPurchase(purchase);
        // The server answers invalid at first, so the check is repeated; it is made valid once two
        // checks arrived.
        backend.setPurchasesValid(false);
        MainActivity activity = TestHost.launchMain();

        await(() -> backend.received("purchases/check").size() >= 2);
        backend.setPurchasesValid(true);
        // Counting the checks so far bounds how many come after the answer turned valid.
        int checks = backend.received("purchases/check").size();
        await(() -> activity.getAdsManager().isAppOpenAvailable());
        assertTrue(purchase.isAcknowledged());
        BackendServer.Received register = backend.received("subscriptions/register").get(0);
        assertEquals("yearly", register.body.getString("productId"));
        // The register request carries the stored click id as its accountToken.
        assertEquals("cnv-9", register.body.getString("accountToken"));
        assertEquals("yearly", backend.received("purchases/check").get(0).body.getString("productId"));
        assertEquals("token-1", backend.received("purchases/check").get(0).body.getString("purchaseToken"));
        // Premium hides the banner.
        await(() -> activity.bannerView.getVisibility() == android.view.View.GONE);
        Thread.sleep(300);
        TestHost.idle(java.time.Duration.ofSeconds(2));
        // the purchase came while the promo countdown ran: the toolbar keeps the premium text
        assertEquals(activity.getString(R.string.main_premium_mode_on), activity.toolbarTimer.getText().toString());
        // At most one more check follows once the purchase is valid.
        assertTrue(backend.received("purchases/check").size() <= checks + 1);
    }
}
