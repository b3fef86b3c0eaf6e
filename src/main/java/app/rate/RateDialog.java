/*
 * Shows a custom star-rating dialog and routes the result. A 5-star rating opens the Play in-app
 * review flow. A lower rating, or a 5-star rating given before review info has arrived, is logged,
 * marked as rated and thanked with a toast. The constructor starts fetching ReviewInfo right away
 * so it is usually ready by the time the user submits. Each user path logs an event through
 * SdkCore's dispatcher. Cancel and "later" stop the rate manager's timer instead of marking the
 * user as rated.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.lanbelix.sdk.R;

import java.util.Objects;

import app.sdk.core.SdkCore;

public class RateDialog {
    private final Context context;
    private final ReviewManager reviewManager;
    /**
     * Stays null until the request started in the constructor succeeds; onSubmitRating checks it
     * before launching the review flow.
     */
    private ReviewInfo reviewInfo;

    public RateDialog(Context context) {
        this.context = context;
        this.reviewManager = ReviewManagerFactory.create(context);

        reviewManager.requestReviewFlow()
                .addOnCompleteListener(this::handleReviewInfoResult);
    }

    private void handleReviewInfoResult(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewInfo = task.getResult();
            Log.d("CleanCleaner", "showRateDialog: " + task.getResult());
        } else {
            // On failure reviewInfo stays null, so every later submission takes the low-rating
            // path; the error message is also sent as an analytics event.
            Log.d("CleanCleaner", "showRateDialog: " + task.getException().getMessage());

            Bundle bundle = new Bundle();
            bundle.putString("rate_error", task.getException().getMessage());
            SdkCore.getInstance().getEventDispatcher().logEvent("rate_dialog_error", bundle);
        }
    }

    public void showRateDialog(Activity activity) {
        SdkCore.getInstance().getEventDispatcher().logEvent("show_rate_dialog");

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(R.layout.dialog_rate)
                .setCancelable(true)
                .create();
        // Clears the window's default background so only the custom layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // A one-element array so the listener lambdas can share and update the chosen rating. It
        // starts at 5, so submitting without touching the stars counts as five.
        final float[] rating = {5f};
        RatingBar ratingBar = Objects.requireNonNull(dialog.findViewById(R.id.rating));
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener((bar, value, fromUser) -> onRatingChanged(rating, bar, value, fromUser));

        dialog.findViewById(R.id.rate).setOnClickListener((v) -> onSubmitRating(rating, activity, dialog, v));
        dialog.findViewById(R.id.later).setOnClickListener((v) -> onRateLaterClicked(dialog, v));
        // Only the back button or an outside touch fires this; the buttons call dismiss, which is
        // not a cancel.
        dialog.setOnCancelListener(RateDialog::onRateDialogCancel);
    }

    private static void onRateDialogCancel(DialogInterface dialogInterface) {
        SdkCore.getInstance().getEventDispatcher().logEvent("rate_dialog_cancel");
        SdkCore.getInstance().getRateManager().stopTimer();
    }

    private static void onReviewFlowComplete(AlertDialog dialog, Task<Void> task) {
        if (task.isSuccessful()) {
            SdkCore.getInstance().getEventDispatcher().logEvent("open_rate_review");
            SdkCore.getInstance().getRateManager().markRated();
            Log.d("CleanCleaner", "showRateDialog1: ");

            dialog.dismiss();
        } else {
            // The dialog stays open and the user is not marked as rated, so they can press rate
            // again.
            Bundle bundle = new Bundle();
            bundle.putString("rate_error_five_star", task.getException().getMessage());
            SdkCore.getInstance().getEventDispatcher().logEvent("rate_dialog_error_five_star", bundle);
        }
    }

    private static void onRateLaterClicked(AlertDialog dialog, View v) {
        SdkCore.getInstance().getEventDispatcher().logEvent("rate_dialog_later");
        SdkCore.getInstance().getRateManager().stopTimer();
        dialog.dismiss();
    }

    private void onSubmitRating(float[] rating, Activity activity, AlertDialog dialog, View v) {
        // With a step size of 1, only a 5-star rating passes rating > 4; for example, 4 stars goes
        // to the else branch.
        if (rating[0] > 4f && reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo)
                    .addOnCompleteListener(task -> onReviewFlowComplete(dialog, task));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("review_rating", String.valueOf(rating[0]));
            SdkCore.getInstance().getEventDispatcher().logEvent("review_less_five", bundle);
            SdkCore.getInstance().getRateManager().markRated();

            Toast.makeText(context, context.getString(R.string.thanks), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    private static void onRatingChanged(float[] rating, RatingBar ratingBar, float value, boolean fromUser) {
        rating[0] = value;
    }
}
