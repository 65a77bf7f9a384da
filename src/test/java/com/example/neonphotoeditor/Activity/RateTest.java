/*
 * Checks the rating dialog of EditImageActivity. Once loadAppData has run, the dialog shows on
 * start and again on tapping the first edit option. It stops showing once its positive button has
 * set the isRated preference to 1. In a test that never calls loadAppData, no dialog shows.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.R;

import org.junit.Test;

public class RateTest extends AppTest {
    /**
     * Runs the main looper after the click so the dialog's posted dismissal takes effect.
     */
    private void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    @Test
    public void rateDialogShowsFromTheEditorAndCrownUntilRated() {
        loadAppData();
        EditImageActivity editor = start(EditImageActivity.class);
        RecyclerView options = editor.findViewById(R.id.RV_EditOption);
        Dialog later = dialog();
        assertTrue(later.isShowing());
        press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        assertNull(next());
        // Declining leaves isRated at its default of 0.
        assertEquals(0, editor.viraniPrefUtils.getInt("isRated", 0));

        item(options, 0).performClick();
        Dialog rate = dialog();
        assertNotSame(later, rate);
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertSameIntent(storePage(app.getPackageName()), next());
        assertEquals(1, editor.viraniPrefUtils.getInt("isRated", 0));

        // After rating, neither the option nor a new editor makes a dialog, so the latest dialog
        // is still the rated one.
        item(options, 0).performClick();
        start(EditImageActivity.class);
        assertSame(rate, dialog());
    }

    @Test
    public void noRateDialogWithoutTheFlag() {
        start(EditImageActivity.class);
        assertNull(dialog());
    }
}
