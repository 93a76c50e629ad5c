/*
 * Checks under Robolectric that CustomAlertDialog, built on a live activity, shows its title with
 * the bold tags dropped ("Fees are <b>due</b>" reads "Fees are due"), and that tapping cancel both
 * closes it and calls the listener given to its constructor.
 */
package com.alridex.veda.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alridex.idealmodel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    @Test
    public void showsTheTitleAndCancelDismissesAndTellsTheListener() {
        // One slot, since the lambda may only capture an effectively final local; the listener
        // sets it to true.
        boolean[] dismissed = new boolean[1];
        CustomAlertDialog dialog = new CustomAlertDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get(),
                () -> dismissed[0] = true).setTitleText("Fees are <b>due</b>");
        dialog.show();

        assertEquals("Fees are due", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }
}
