/*
 * Exercises the premium button against BillingClient products that the before hook registers.
 * During the promo window it opens the one-time offer, after the window it opens the subscription
 * screen, and with no products the offer shows a billing error. Each test backdates the offer
 * timer in timer_prefs, launches MainActivity, waits for billing to load, clicks, then idles the
 * main looper so the navigator can switch screens. top reads the key on top of the simplestack
 * history, and screen finds the fragment tagged with that key's string, so assertions look at the
 * screen that is showing now.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.tabs.TabLayout;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.navigation.BaseKey;
import com.syleto.cleaner.app.navigation.MainKey;
import com.syleto.cleaner.app.navigation.OfferKey;
import com.syleto.cleaner.app.navigation.SubsKey;
import com.zhuinden.simplestack.navigator.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The premium button: the subscription and the one-time offer, on a billing
 * stand-in that takes no payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
        // These registrations come after startProcess, which calls BillingClient.reset; in the
        // other order the reset would wipe the products.
        BillingClient.addProduct("weekly", "$1.99");
        BillingClient.addProduct("yearly", "$19.99");
        BillingClient.addProduct("one_time_offer", "$9.99");
    }

    private static BaseKey top(MainActivity activity) {
        return Navigator.getBackstack(activity).getHistory().top();
    }

    private static View screen(MainActivity activity) {
        // Fragments are tagged with their key's asString, which lets this reach the view of
        // whichever screen is on top.
        return activity.getSupportFragmentManager().findFragmentByTag(top(activity).asString()).getView();
    }

    /**
     * Stores offer_timer_start_time as now minus the given hours. The tests use 1 hour to be
     * inside the promo and 13 hours to be past it.
     */
    private void promoStartedAgo(long hours) {
        context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("offer_timer_start_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)).commit();
    }

    @Test
    public void duringThePromoThePremiumButtonOpensTheOffer() throws Exception {
        promoStartedAgo(1);
        MainActivity activity = TestHost.launchMain();
        TestHost.waitForBilling(activity);
        activity.premium.performClick();
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(top(activity) instanceof OfferKey);

        View offer = screen(activity);
        // One hour into the promo the countdown reads 10:59 and some seconds, which fits a 12-hour
        // window: 12h minus 1h elapsed, less the seconds spent starting up.
        assertTrue(((TextView) offer.findViewById(R.id.offer_timer)).getText().toString().startsWith("10:59:"));
        TextView oldPrice = offer.findViewById(R.id.offer_price_old);
        // The crossed-out old price is the yearly product's price, and the actual price is
        // one_time_offer's.
        assertEquals("$19.99", oldPrice.getText().toString());
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$9.99", ((TextView) offer.findViewById(R.id.offer_actual_price)).getText().toString());

        offer.findViewById(R.id.subscribe_button).performClick();
        // getLastLaunchedProduct records the last purchase flow started, so this shows the offer
        // button buys one_time_offer.
        assertEquals("one_time_offer", BillingClient.getLastLaunchedProduct());
        // Once the purchase flow has started, the ads manager reports no app-open ad available.
        assertFalse(activity.getAdsManager().isAppOpenAvailable());

        activity.onBackPressed();
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(top(activity) instanceof MainKey);
    }

    @Test
    public void afterThePromoThePremiumButtonOpensTheSubscription() throws Exception {
        promoStartedAgo(13);
        MainActivity activity = TestHost.launchMain();
        // Past the window the toolbar timer shows the premium_no_ad text instead of a countdown.
        // This is checked before billing is ready.
        assertEquals(activity.getString(R.string.premium_no_ad), activity.toolbarTimer.getText().toString());
        TestHost.waitForBilling(activity);
        activity.premium.performClick();
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(top(activity) instanceof SubsKey);

        View subs = screen(activity);
        assertEquals(activity.getString(R.string.subscription_weekly_pick, "$1.99"),
                ((TextView) subs.findViewById(R.id.weekly_price)).getText().toString());
        assertEquals(activity.getString(R.string.subscription_yearly_pick, "$19.99"),
                ((TextView) subs.findViewById(R.id.yearly_price)).getText().toString());
        // The pager and its tab indicator must agree on three pages.
        assertEquals(3, ((ViewPager) subs.findViewById(R.id.subscription_pager)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) subs.findViewById(R.id.subscription_page_indicator)).getTabCount());

        subs.findViewById(R.id.subs_button).performClick();
        // Weekly is selected at first, so the first click buys weekly. Clicking yearly_group
        // changes the selection used by the next click.
        assertEquals("weekly", BillingClient.getLastLaunchedProduct());
        subs.findViewById(R.id.yearly_group).performClick();
        subs.findViewById(R.id.subs_button).performClick();
        assertEquals("yearly", BillingClient.getLastLaunchedProduct());

        subs.findViewById(R.id.subs_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertTrue(privacy.getDataString().endsWith("privacy_policy.html"));
        subs.findViewById(R.id.subs_manage).performClick();
        // The manage link carries the app's package as a package= parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("package=" + context.getPackageName()));

        subs.findViewById(R.id.subscription_close).performClick();
        TestHost.idle(Duration.ofMillis(100));
        // Closing the subscription screen leads to the offer screen even after the promo window,
        // not back to the main screen.
        assertTrue(top(activity) instanceof OfferKey);
    }

    @Test
    public void withNothingForSaleTheOfferShowsTheBillingError() throws Exception {
        // Clearing the products registered in the before hook leaves the offer with nothing to
        // buy.
        BillingClient.reset();
        promoStartedAgo(1);
        MainActivity activity = TestHost.launchMain();
        TestHost.waitForBilling(activity);
        activity.premium.performClick();
        TestHost.idle(Duration.ofMillis(100));
        screen(activity).findViewById(R.id.subscribe_button).performClick();
        // With no product loaded, subscribe shows the billing_error toast instead of starting a
        // purchase flow.
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
    }
}
