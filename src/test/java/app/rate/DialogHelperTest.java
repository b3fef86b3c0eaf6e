/*
 * Tests the stop-action dialog that DialogHelper.createDialog builds for an activity: it is shown
 * at once, uses the app's dialog style and strings, and maps each way of closing it to one of
 * three callbacks. Every case builds a fresh dialog and records callback names in calls. Button
 * clicks are handled through the main looper, so each click is followed by idling it before the
 * calls are checked.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syleto.cleaner.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The action's stop dialog: each button runs its own callback, and cancelling it runs the third.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHelperTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();

    /** The stop-action dialog as ActionFragment builds it. */
    private AlertDialog stopDialog() {
        // The arguments come in pairs of text and action: the message, then the positive button
        // with "continue", then the negative button with "stop", then the action run on cancel.
        return DialogHelper.createDialog(activity, R.string.stop_action_message, R.string.continue_action, () -> calls.add("continue"),
                R.string.stop_action, () -> calls.add("stop"), () -> calls.add("dismiss"));
    }

    @Test
    public void stopDialogShowsTheAppStringsInItsStyle() {
        AlertDialog dialog = stopDialog();

        assertTrue(dialog.isShowing());
        // The dialog's context is a theme wrapper, whose theme id must be the app's
        // AlertDialogStyle.
        assertEquals(R.style.AlertDialogStyle,
                ((android.view.ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(activity.getString(R.string.stop_action_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.continue_action),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.stop_action),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void eachButtonRunsItsOwnCallbackAndCancelRunsTheThird() {
        stopDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("continue"), calls);

        calls.clear();
        AlertDialog dialog = stopDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("stop"), calls);
        // The negative button also closes the dialog.
        assertFalse(dialog.isShowing());

        calls.clear();
        // Back cancels the dialog, which runs only the third callback and neither button's.
        stopDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("dismiss"), calls);
    }
}
