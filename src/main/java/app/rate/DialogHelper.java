/*
 * Builds and shows an AlertDialog from string resource ids, links the positive, negative and
 * cancel events each to one Runnable, then restyles both buttons before returning the shown
 * dialog. Each private handler ignores its dialog and button arguments and only runs its callback,
 * so every Runnable must be non-null by the time its event fires.
 */
package app.rate;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import com.lanbelix.sdk.R;

public class DialogHelper {

    /**
     * All three string ids must resolve in this context, or getString throws before any dialog is
     * shown.
     */
    public static AlertDialog createDialog(Context context,
                                                int messageId,
                                                int positiveTextId,
                                                Runnable onPositive,
                                                int negativeTextId,
                                                Runnable onNegative,
                                                Runnable onDismiss){
        Resources resources = context.getResources();
        String message = resources.getString(messageId);
        String positiveText = resources.getString(positiveTextId);
        String negativeText = resources.getString(negativeTextId);

        // show() must come before the button styling below, since getButton returns null until the
        // dialog has been shown.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog,v) -> onPositiveClick(onPositive, dialog, v))
                .setNegativeButton(negativeText, (dialog, v) -> onNegativeClick(onNegative,dialog, v))
                .setOnCancelListener(dialog -> onCancel(onDismiss, dialog))
                .show();

        // The positive button takes most of the row and sits at the end; the negative one stays narrow and grey.
        Button positiveButton = alertDialog.getButton(BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(BUTTON_NEGATIVE);
        // The cast relies on the buttons sitting in a LinearLayout, as they do in the AppCompat
        // button bar.
        LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        // With weights 100 and 1, spare row width splits about 100 to 1, so the positive button
        // takes nearly all of it.
        positiveParams.weight = 100;
        positiveButton.setLayoutParams(positiveParams);
        positiveButton.setGravity(Gravity.END);
        LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeParams.weight = 1;
        negativeButton.setLayoutParams(negativeParams);
        negativeButton.setTextColor(Color.LTGRAY);

        return alertDialog;
    }

    /**
     * The dialog closes itself after a button click, so this handler only runs the callback.
     */
    private static void onNegativeClick(Runnable callback, DialogInterface dialog, int which) {
        callback.run();
    }

    /**
     * Receives the onDismiss callback from createDialog, not onNegative.
     */
    private static void onCancel(Runnable callback,DialogInterface dialog) {
        // Cancel fires on back press or a touch outside the dialog, not after a button click, so a
        // single close never runs both onDismiss and a button callback.
        callback.run();
    }

    private static void onPositiveClick(Runnable callback, DialogInterface dialog, int which) {
        callback.run();
    }
}
