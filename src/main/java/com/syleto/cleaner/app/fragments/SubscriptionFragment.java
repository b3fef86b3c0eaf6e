/*
 * Presents the subscription screen: a three-page pager of user reviews, weekly and yearly plan
 * choices, and buttons to buy, manage the subscription, read the terms or privacy pages, or close.
 * Prices, readiness and the active plan token arrive from BillingManager through the callback
 * interfaces this fragment implements; it registers on the billing manager in onStart and
 * unregisters in onStop. The weeklySelected flag, toggled by the two plan groups, decides which
 * product onSubscribeClicked buys. Closing, by button or back press, sends non-premium users to
 * the offer screen and premium users to the main screen.
 */
package com.syleto.cleaner.app.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.syleto.cleaner.app.BackPressHandler;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.activities.MainActivity;

import java.util.HashMap;

import billing.BillingManager;

import base.BaseFragment;
import screen.ScreenConfig;

public class SubscriptionFragment extends BaseFragment implements BackPressHandler, BillingManager.OffersCallback, BillingManager.ReadyListener , BillingManager.TokenCallback{

    /**
     * Builds each review page on demand from three parallel arrays indexed by page position;
     * because the count is fixed at 3, each array needs at least three entries or instantiateItem
     * throws ArrayIndexOutOfBoundsException.
     */
    private static class ReviewPagerAdapter extends PagerAdapter {

        private final float[] ratings;
        private final String[] names;
        private final String[] bodies;
        private final Context context;

        ReviewPagerAdapter(Context context, float[] ratings, String[] names, String[] bodies) {
            this.context = context;
            this.ratings = ratings;
            this.names = names;
            this.bodies = bodies;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching (false) and then adds the view explicitly below, because
            // a PagerAdapter has to add its own pages to the container.
            View view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.item_review_pager, container, false);
            RatingBar ratingBar = view.findViewById(R.id.item_review_rating);
            TextView name = view.findViewById(R.id.item_review_name);
            TextView body = view.findViewById(R.id.item_review_body);
            ratingBar.setRating(ratings[position]);
            name.setText(names[position]);
            body.setText(bodies[position]);
            container.addView(view);
            return view;
        }
    }

    @BindView(R.id.subscription_pager)
    @SuppressLint("NonConstantResourceId")
    ViewPager pager;
    @BindView(R.id.subscription_page_indicator)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabLayout;
    @BindView(R.id.subs_button)
    @SuppressLint("NonConstantResourceId")
    Button subsButton;
    @BindView(R.id.subs_manage)
    @SuppressLint("NonConstantResourceId")
    TextView subsManage;
    @BindView(R.id.weekly_price)
    @SuppressLint("NonConstantResourceId")
    TextView weeklyPrice;
    @BindView(R.id.week_radio_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton weekRadioButton;
    @BindView(R.id.week_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout weekGroup;
    @BindView(R.id.yearly_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout yearlyGroup;
    @BindView(R.id.year_radio_button)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton yearRadioButton;
    @BindView(R.id.yearly_price)
    @SuppressLint("NonConstantResourceId")
    TextView yearlyPrice;
    @BindView(R.id.subs_term_text)
    @SuppressLint("NonConstantResourceId")
    TextView termText;
    @BindView(R.id.subs_privacy)
    @SuppressLint("NonConstantResourceId")
    TextView privacyText;
    @BindView(R.id.subscription_close)
    @SuppressLint("NonConstantResourceId")
    ImageView close;
    /**
     * Starts as true to match the radio drawables set in onCreateView, where weekly is shown as
     * picked.
     */
    private boolean weeklySelected = true;
    private BillingManager billing;
    /**
     * Token of the active plan, reported through onToken; it is empty until then and feeds the
     * manage link and the plan state.
     */
    private String selectedSku = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_subscription, container, false);
        ButterKnife.bind(this, rootView);
        yearRadioButton.setButtonDrawable(R.drawable.radio_off);
        weekRadioButton.setButtonDrawable(R.drawable.radio_on);
        MainActivity activity = (MainActivity) requireActivity();
        // The billing manager comes from the activity's getAdLoader; this fragment only registers
        // and removes itself as a listener on it.
        billing = activity.getAdLoader();
        billing.queryPurchases(this);
        float[] ratings = new float[]{5, 5, 5};
        String[] names = new String[]{"Mark Dalton",
                "Sarah Quinn", "Peter Owen Hale"};
        String[] bodies = new String[]
                {
                        "I've had no problems with my cellphone service since I have installed this app on my cellphone!",
                        "Extremely easy to use, fast, and efficient. Very helpful \ud83d\udc4d!",
                        "Amazing how fast it works and the performance of my phone. Thanks"
                };
        pager.setAdapter(new ReviewPagerAdapter(getMainActivity(), ratings, names, bodies));
        // Passing true makes the tab indicator refresh whenever the adapter changes, so its dots
        // stay in step with the review pages.
        tabLayout.setupWithViewPager(pager, true);
        yearlyGroup.setOnClickListener(this::onYearlySelected);
        weekGroup.setOnClickListener(this::onWeeklySelected);
        subsButton.setOnClickListener(this::onSubscribeClicked);
        subsManage.setOnClickListener(this::onManageClicked);
        termText.setOnClickListener(this::onTermsClicked);
        privacyText.setOnClickListener(this::onPrivacyClicked);
        close.setOnClickListener(this::onCloseClicked);
        // Called while selectedSku is still empty, so a premium user gets the default case with
        // both plans disabled, and a non-premium user gets the purchasable layout.
        updateSubscriptionState(selectedSku);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and cleared in onStop, so billing callbacks only reach this fragment
        // between onStart and onStop.
        billing.setInitListener(this);
        billing.addListener(this);
    }

    @Override
    public ScreenConfig getScreenConfig() {
        return new ScreenConfig(true, false, false, false);
    }

    private void onCloseClicked(View view) {
        handleClose();
    }

    private void handleClose() {
        MainActivity activity = getMainActivity();
        if (activity == null) {
            return;
        }
        // The ads manager's isAppOpenAvailable() serves as the premium flag, as in updateSubscriptionState.
        // Non-premium users get the offer screen on close.
        if (!activity.getAdsManager().isAppOpenAvailable()) {
            getMainActivity().showOffer();
        } else {
            getMainActivity().showMain();
        }
    }

    private void onPrivacyClicked(View view) {
        openUrl("https://app.example/privacy_policy.html");
    }

    /**
     * Opens the link in any app that handles ACTION_VIEW; if no such app exists, the
     * ActivityNotFoundException is only printed and the tap does nothing.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onTermsClicked(View view) {
        openUrl("https://app.example/terms_and_conditions.html");
    }

    @Override
    public void onOffers(HashMap<String, String> offers) {
        if (offers.containsKey("weekly")) {
            weeklyPrice.setText(getString(R.string.subscription_weekly_pick, offers.get("weekly")));
        }
        if (offers.containsKey("yearly")) {
            yearlyPrice.setText(getString(R.string.subscription_yearly_pick, offers.get("yearly")));
        }
    }

    @Override
    public void onReady() {
        getMainActivity().showMain();
    }

    private void onSubscribeClicked(View view) {
        // The product id sent to billing is the same key that onOffers uses for prices.
        if (weeklySelected) {
            billing.launchPurchaseFlow("weekly");
        } else {
            billing.launchPurchaseFlow("yearly");
        }
    }

    private void onManageClicked(View view) {
        // Builds the store's subscription page link from selectedSku and the app package; before
        // onToken runs, the sku parameter is empty.
        openUrl(
                "https://play.google.com/store/account/subscriptions" + "?sku="
                        + selectedSku + "&package="
                        + requireActivity().getPackageName());
    }

    @Override
    public void onToken(String token) {
        // Stored for the manage link and for later plan-state updates.
        selectedSku = token;
    }

    /**
     * Sets both drawables together so exactly one radio shows as on, and records the choice for
     * onSubscribeClicked.
     */
    private void onWeeklySelected(View view) {
        yearRadioButton.setButtonDrawable(R.drawable.radio_off);
        weekRadioButton.setButtonDrawable(R.drawable.radio_on);
        weeklySelected = true;
    }

    private void onYearlySelected(View view) {
        yearRadioButton.setButtonDrawable(R.drawable.radio_on);
        weekRadioButton.setButtonDrawable(R.drawable.radio_off);
        weeklySelected = false;
    }

    @Override
    public boolean onBackPressed() {
        handleClose();
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        billing.setInitListener(null);
        billing.removeListener(this);
    }

    /**
     * For a premium user it hides the buy button, shows manage, and marks only the plan named by
     * token: yearly or weekly enables and ticks its own group, and any other token, including an
     * empty one, disables and unticks both groups. For a user without premium, both groups are
     * selectable with weekly ticked, matching the default of weeklySelected.
     */
    private void updateSubscriptionState(String token) {
        MainActivity activity = (MainActivity) requireActivity();
        boolean premium = activity.getAdsManager().isAppOpenAvailable();

        if (premium) {
            subsButton.setVisibility(View.INVISIBLE);
            subsManage.setVisibility(View.VISIBLE);
            switch (token) {
                case "yearly":
                    weekGroup.setEnabled(false);
                    weekRadioButton.setButtonDrawable(R.drawable.radio_off);
                    yearlyGroup.setEnabled(true);
                    yearRadioButton.setButtonDrawable(R.drawable.radio_on);
                    break;
                case "weekly":
                    weekGroup.setEnabled(true);
                    weekRadioButton.setButtonDrawable(R.drawable.radio_on);
                    yearlyGroup.setEnabled(false);
                    yearRadioButton.setButtonDrawable(R.drawable.radio_off);
                    break;
                // default falls through into one_time_offer, so unknown tokens share its all-off
                // layout.
                default:
                case "one_time_offer":
                    weekGroup.setEnabled(false);
                    weekRadioButton.setButtonDrawable(R.drawable.radio_off);
                    yearlyGroup.setEnabled(false);
                    yearRadioButton.setButtonDrawable(R.drawable.radio_off);
                    break;
            }
        } else {
            subsButton.setVisibility(View.VISIBLE);
            subsManage.setVisibility(View.INVISIBLE);
            weekGroup.setEnabled(true);
            weekRadioButton.setButtonDrawable(R.drawable.radio_on);
            yearlyGroup.setEnabled(true);
            yearRadioButton.setButtonDrawable(R.drawable.radio_off);
        }
    }

}
