/*
 * Shows a timed purchase offer with a struck-through old price and the current price, both filled
 * in from billing offers by key. The billing manager is taken from the activity when the view is
 * created. This fragment is registered with it only between onStart and onStop. The button starts
 * the purchase flow for the "one_time_offer" product.
 */
package com.syleto.cleaner.app.fragments;

import app.rate.OfferTimer;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.BackPressHandler;
import com.syleto.cleaner.app.activities.MainActivity;

import java.util.HashMap;

import billing.BillingManager;

import base.BaseFragment;
import screen.ScreenConfig;

/**
 * One-time offer screen. Close, back and billing readiness all leave through showMain.
 */
public class OfferFragment extends BaseFragment implements BackPressHandler,
  BillingManager.ReadyListener, BillingManager.OffersCallback {

  @BindView(R.id.offer_close)
  @SuppressLint("NonConstantResourceId")
  ImageView close;
  @BindView(R.id.offer_timer)
  @SuppressLint("NonConstantResourceId")
  TextView timerText;
  @BindView(R.id.offer_price_old)
  @SuppressLint("NonConstantResourceId")
  TextView oldPrice;
  @BindView(R.id.offer_actual_price)
  @SuppressLint("NonConstantResourceId")
  TextView actualPrice;
  @BindView(R.id.offer_text)
  @SuppressLint("NonConstantResourceId")
  TextView offerText;
  @BindView(R.id.subscribe_button)
  @SuppressLint("NonConstantResourceId")
  Button offerButton;
  private BillingManager purchaseManager;

  private void onOfferClicked(View view) {
    purchaseManager.launchPurchaseFlow("one_time_offer");
  }

  private void dismissOffer(View view) {
    getMainActivity().showMain();
  }

  @Override
  public void onOffers(HashMap<String, String> offers) {
    // Each price is set only when its key is present, so a missing key leaves the layout's text;
    // the "yearly" price is put into the offer_old_price format.
    if (offers.containsKey("yearly")) {
      oldPrice.setText(getString(R.string.offer_old_price, offers.get("yearly")));
    }

    if (offers.containsKey("one_time_offer")) {
      actualPrice.setText(offers.get("one_time_offer"));
    }
  }

  @Override
  public ScreenConfig getScreenConfig() {
    return new ScreenConfig(true, false, false, false);
  }

  @Override
  public void onReady() {
    getMainActivity().showMain();
  }

  @Override
  public boolean onBackPressed() {
    getMainActivity().showMain();
    // Returns true on every back press, after showMain.
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_offer, container, false);
    ButterKnife.bind(this, view);

    purchaseManager = ((MainActivity) requireActivity()).getAdLoader();

    // ORs in the strike-through flag and keeps the other paint flags.
    oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    offerButton.setOnClickListener(this::onOfferClicked);
    close.setOnClickListener(this::dismissOffer);

    // The countdown writes into timerText, and a new timer is created on each view creation.
    new OfferTimer(inflater.getContext()).startCountdown(timerText, null);

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();

    // Relies on onCreateView having set purchaseManager, which the fragment lifecycle runs before
    // onStart; onStop clears both registrations again.
    purchaseManager.setInitListener(this);
    purchaseManager.addListener(this);

  }

  @Override
  public void onStop() {
    super.onStop();

    purchaseManager.setInitListener(null);
    purchaseManager.removeListener(this);
  }
}
