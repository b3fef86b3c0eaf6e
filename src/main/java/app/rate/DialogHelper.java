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
     * Each Runnable is run without a null check, so each must be non-null for its event.
     */
    public static AlertDialog createDialog(Context context,
                                                int responseMsgId,
                                                int updActionMsgId,
                                                Runnable upgradeRunnable,
                                                int cancelActionMsgId,
                                                Runnable onCancel,
                                                Runnable onDismiss){
        Resources resources = context.getResources();
        String responseMsg = resources.getString(responseMsgId);
        String updActionMsg = resources.getString(updActionMsgId);
        String cancelActionMsg = resources.getString(cancelActionMsgId);

        final AlertDialog upgradeDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setMessage(responseMsg)
                .setPositiveButton(updActionMsg, (dialog,v) -> onPositiveClick(upgradeRunnable, dialog, v))
                .setNegativeButton(cancelActionMsg, (dialog, v) -> onNegativeClick(onCancel,dialog, v))
                .setOnCancelListener(dialog -> onCancel(onDismiss, dialog))
                .show();

        // The positive button takes most of the row and sits at the end; the negative one stays narrow and grey.
        Button buttonUpdate = upgradeDialog.getButton(BUTTON_POSITIVE);
        Button buttonCancel = upgradeDialog.getButton(BUTTON_NEGATIVE);
        // The casts assume LinearLayout parameters on both buttons; any other type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParamsUpdate = (LinearLayout.LayoutParams) buttonUpdate.getLayoutParams();
        // With weights 100 and 1, spare row width splits about 100:1 toward the positive button.
        layoutParamsUpdate.weight = 100;
        buttonUpdate.setLayoutParams(layoutParamsUpdate);
        buttonUpdate.setGravity(Gravity.END);
        LinearLayout.LayoutParams layoutParamsCancel = (LinearLayout.LayoutParams) buttonCancel.getLayoutParams();
        layoutParamsCancel.weight = 1;
        buttonCancel.setLayoutParams(layoutParamsCancel);
        buttonCancel.setTextColor(Color.LTGRAY);

        return upgradeDialog;
    }

    /**
     * The dialog and which arguments are ignored; only the callback runs.
     */
    private static void onNegativeClick(Runnable callback, DialogInterface dialog, int which) {
        callback.run();
    }

    /**
     * Receives the onDismiss callback from createDialog, not onCancel.
     */
    private static void onCancel(Runnable callback,DialogInterface dialog) {
        callback.run();
    }

    private static void onPositiveClick(Runnable callback, DialogInterface dialog, int which) {
        callback.run();
    }
}
