/*
 * Robolectric tests of the image editor. Each test starts a fresh EditImageActivity, picks entries
 * from its option row by position, and checks the result through view visibility, the sticker list
 * read by reflection, dialog fields and pixels drawn by the main image view. As the tests use
 * them, positions 0 to 5 open sticker folders, 6 the brush, 7 the text dialog, 8 the eraser, 9 the
 * filter row and 10 the emoji grid.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.github.naz013.colorslider.ColorSlider;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import top.defaults.colorpicker.ColorPickerView;

public class EditorTest extends AppTest {
    private EditImageActivity editor;
    /**
     * options is the editor's tool row; panel is the grid that the sticker folders and the emoji
     * fill.
     */
    private RecyclerView options, panel;
    private View image;

    @Before
    public void openEditor() {
        editor = start(EditImageActivity.class);
        options = editor.findViewById(R.id.RV_EditOption);
        panel = editor.findViewById(R.id.RV_Sticker);
        image = editor.IV_MainImage;
    }

    private void option(int position) {
        // item scrolls the row so that the holder exists before the click, and the idle lets
        // posted UI changes finish before the test checks them.
        item(options, position).performClick();
        idle();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    private Dialog textDialog(String text) {
        option(7);
        // After option 7 the latest dialog is the text dialog. The text is typed into its field,
        // but nothing is confirmed yet.
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.ET_TextSticker)).setText(text);
        return dialog;
    }

    @Test
    public void stickerOptionsShowTheirFolderHighlightedAndPutTheTappedImageInTheMiddle() throws Exception {
        // The folder names are in row order; each folder's asset file count is compared with the
        // panel's item count to show that each option loads its own folder.
        String[] folders = {"crown", "circle", "triangle", "light", "food_name", "alpha"};
        for (int i = 0; i < folders.length; i++) {
            option(i);
            assertEquals(View.VISIBLE, visibility(R.id.LL_Sticker));
            assertEquals(editor.getAssets().list(folders[i]).length, panel.getAdapter().getItemCount());
            for (int j = 0; j < 11; j++) {
                TextView label = item(options, j).findViewById(R.id.IV_OptionText);
                // Only the tapped option's label takes selected_color, and every other label of
                // the eleven keeps Album_Size.
                assertEquals(editor.getColor(i == j ? R.color.selected_color : R.color.Album_Size), label.getCurrentTextColor());
            }
            item(panel, 0).performClick();
            idle();
            assertEquals(View.GONE, visibility(R.id.LL_Sticker));
            if (i == 0) {
                // The pixel is checked only for the first folder, before later stickers stack on
                // the same centre.
                assertEquals(0xFFFFC107, pixel(image, image.getWidth() / 2, image.getHeight() / 2));
            }
        }
        // Six taps in six folders leave six stickers, and the last one's mapped centre must lie
        // within one pixel of the image's centre.
        assertEquals(6, stickers().size());
        float[] center = stickers().get(5).getMappedCenter();
        assertEquals(image.getWidth() / 2f, center[0], 1);
        assertEquals(image.getHeight() / 2f, center[1], 1);
    }

    @Test
    public void brushDrawsInTheChosenSizeOpacityAndColour() {
        option(6);
        assertEquals(View.VISIBLE, visibility(R.id.BrushTool));
        ((SeekBar) editor.findViewById(R.id.SB_Brush)).setProgress(40);
        ((SeekBar) editor.findViewById(R.id.SB_Opactity)).setProgress(100);
        ColorSlider slider = editor.findViewById(R.id.BrushColor);
        // A tap at 55% of the slider's width is expected to select blue.
        tap(slider, slider.getWidth() * 0.55f, slider.getHeight() / 2f);
        assertEquals(Color.BLUE, editor.photoEditor.getBrushColor());

        // A horizontal stroke along y = 120 from x 40 to 280. With size 40 its half-width is 20,
        // so at x 160 it covers y 135 but not y 145.
        swipe(image, 40, 120, 160, 120, 280, 120);
        assertEquals(Color.BLUE, pixel(image, 160, 135));
        assertNotEquals(Color.BLUE, pixel(image, 160, 145));
    }

    @Test
    public void undoRedoAndEraserTakeAStrokeAwayAndBack() {
        option(6);
        // The pixel in the middle of the stroke is sampled before drawing, after drawing, after
        // undo and after redo.
        int before = pixel(image, 160, 120);
        swipe(image, 40, 120, 160, 120, 280, 120);
        int stroke = pixel(image, 160, 120);
        assertNotEquals(before, stroke);
        editor.findViewById(R.id.IV_Undo).performClick();
        assertEquals(before, pixel(image, 160, 120));
        editor.findViewById(R.id.IV_Redo).performClick();
        assertEquals(stroke, pixel(image, 160, 120));

        // Option 8 is the eraser: the same stroke wipes the redone line back to the original
        // pixel.
        option(8);
        swipe(image, 40, 120, 160, 120, 280, 120);
        assertEquals(before, pixel(image, 160, 120));
    }

    @Test
    public void textDialogAddsTheTextInTheChosenFontColourAndAlignment() throws Exception {
        Dialog dialog = textDialog("Hello");
        RecyclerView fonts = dialog.findViewById(R.id.RV_FontFamily);
        // The font list must hold one entry per file in the font asset folder.
        assertEquals(editor.getAssets().list("font").length, fonts.getAdapter().getItemCount());
        item(fonts, 1).performClick();
        EditText text = dialog.findViewById(R.id.ET_TextSticker);
        // The typeface is captured after choosing the second font so that the sticker's typeface
        // can be compared by identity.
        Typeface font = text.getTypeface();
        dialog.findViewById(R.id.IV_Color).performClick();
        idle();
        // A tap at the picker's top-left corner is expected to give red.
        tap(dialog.<ColorPickerView>findViewById(R.id.colorPicker), 0, 0);
        assertEquals(Color.RED, text.getCurrentTextColor());
        dialog.findViewById(R.id.IV_Align).performClick();
        dialog.findViewById(R.id.IV_Opposite).performClick();
        dialog.findViewById(R.id.IV_Done).performClick();
        idle();

        assertFalse(dialog.isShowing());
        TextSticker sticker = (TextSticker) stickers().get(0);
        assertEquals("Hello", sticker.getText());
        assertEquals(Color.RED, sticker.getTextColor());
        assertSame(font, sticker.getTypeface());
        Field alignment = TextSticker.class.getDeclaredField("alignment");
        alignment.setAccessible(true);
        // The alignment is read through TextSticker's private alignment field, since no getter for
        // it is used here.
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, alignment.get(sticker));
    }

    @Test
    public void emptyTextAsksForTextAndAddsNothing() throws Exception {
        Dialog dialog = textDialog("");
        // With empty text, Done shows a Toast and keeps the dialog open, and no sticker is added.
        dialog.findViewById(R.id.IV_Done).performClick();
        assertEquals("Enter Text", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, stickers().size());
    }

    @Test
    public void styleButtonsCombineBoldAndItalicAndToggleCapitals() {
        Dialog dialog = textDialog("Hello");
        EditText text = dialog.findViewById(R.id.ET_TextSticker);
        dialog.findViewById(R.id.IV_Align).performClick();
        int[] buttons = {R.id.IV_Bold, R.id.IV_Italic, R.id.IV_Bold, R.id.IV_Italic};
        // Bold and italic toggle independently: bold, then italic gives BOLD_ITALIC; bold again
        // leaves ITALIC; italic again gives NORMAL.
        int[] styles = {Typeface.BOLD, Typeface.BOLD_ITALIC, Typeface.ITALIC, Typeface.NORMAL};
        for (int i = 0; i < buttons.length; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(styles[i], text.getTypeface().getStyle());
        }
        // Capital switches both the text and the hint to upper case. The second tap lowers the
        // whole text, so "Hello" comes back as "hello", not in its first casing.
        dialog.findViewById(R.id.IV_Capital).performClick();
        assertEquals("HELLO", text.getText().toString());
        assertEquals("ENTER TEXT", text.getHint().toString());
        dialog.findViewById(R.id.IV_Capital).performClick();
        assertEquals("hello", text.getText().toString());
        dialog.findViewById(R.id.IV_Center).performClick();
        assertEquals(View.TEXT_ALIGNMENT_CENTER, text.getTextAlignment());
    }

    @Test
    public void doubleTapOnATextStickerEditsItInPlace() throws Exception {
        textDialog("One").findViewById(R.id.IV_Done).performClick();
        idle();
        float[] center = stickers().get(0).getMappedCenter();
        // Two taps at the sticker's centre count as a double tap. It opens the same dialog filled
        // with the sticker's text, and Done replaces that text instead of adding a second sticker.
        tap(image, center[0], center[1]);
        tap(image, center[0], center[1]);
        Dialog edit = dialog();
        EditText text = edit.findViewById(R.id.ET_TextSticker);
        assertEquals("One", text.getText().toString());
        text.setText("Two");
        edit.findViewById(R.id.IV_Done).performClick();
        assertEquals(1, stickers().size());
        assertEquals("Two", ((TextSticker) stickers().get(0)).getText());
    }

    @Test
    public void stickerFollowsAFingerAndTwoFingersScaleIt() throws Exception {
        option(0);
        item(panel, 0).performClick();
        idle();
        Sticker sticker = stickers().get(0);
        float[] c = sticker.getMappedCenter();
        // The drag starts on the sticker's centre, so the sticker moves by the finger's total
        // offset of 40 by 10.
        swipe(image, c[0], c[1], c[0] + 20, c[1], c[0] + 40, c[1] + 10);
        float[] moved = sticker.getMappedCenter();
        assertEquals(c[0] + 40, moved[0], 1);
        assertEquals(c[1] + 10, moved[1], 1);

        float scale = scaleOf(sticker);
        float x = moved[0], y = moved[1];
        View stickers = EditImageActivity.sticker_view;
        // The events go to the sticker view itself. Two fingers 20 apart spread to 40 apart, which
        // should double the scale.
        stickers.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - 10, y, 0));
        // The second finger's down event carries pointer index 1 in the action's shifted index
        // bits.
        stickers.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 10, x + 10, y));
        stickers.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x - 20, x + 20, y));
        assertEquals(scale * 2, scaleOf(sticker), 0.01);
    }

    private static float scaleOf(Sticker sticker) {
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        // MSCALE_X equals the scale factor only while the sticker is not rotated.
        return values[Matrix.MSCALE_X];
    }

    private static MotionEvent fingers(int action, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second finger needs its own pointer id; the default ids would both be 0.
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = y;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void filterRowTintsTheImageWithTheTappedFilter() {
        option(9);
        RecyclerView row = editor.findViewById(R.id.RV_Filter);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(Constants.filterList.length, row.getAdapter().getItemCount());
        item(row, 2).performClick();
        // The filter is checked by identity, so the row has to apply the shared
        // Constants.filterList instance itself.
        assertSame(Constants.filterList[2], editor.IV_MainImage.getSource().getColorFilter());
    }

    @Test
    public void emojiGridAddsTheTappedEmojiAsText() throws Exception {
        option(10);
        assertEquals(editor.getResources().getStringArray(R.array.photo_editor_emoji).length, panel.getAdapter().getItemCount());
        item(panel, 0).performClick();
        // The first entry of the emoji array is expected to be code point 0x1F600, built here as
        // its UTF-16 surrogate pair.
        assertEquals(new String(Character.toChars(0x1F600)), ((TextSticker) stickers().get(0)).getText());
        assertEquals(View.GONE, visibility(R.id.LL_Sticker));
    }

    @Test
    public void rotateTurnsTheImageAQuarterATap() {
        editor.findViewById(R.id.IV_Rotate).performClick();
        editor.findViewById(R.id.IV_Rotate).performClick();
        // Two taps give 180 degrees, so each tap turns the image 90 degrees.
        assertEquals(180f, editor.IV_MainImage.getSource().getRotation(), 0);
    }

    @Test
    public void backClosesStickerPanelFilterRowAndBrushInTurnThenClearsAndLeaves() throws Exception {
        option(0);
        item(panel, 0).performClick();
        option(9);
        option(6);
        option(1);
        // Back closes open parts in this order: sticker panel, filter row, brush tools. Each press
        // hides one and keeps the editor open; option 1 reopened the panel last so that all three
        // are visible.
        int[] closing = {R.id.LL_Sticker, R.id.RV_Filter, R.id.BrushTool};
        for (int id : closing) {
            assertEquals(View.VISIBLE, visibility(id));
            editor.onBackPressed();
            assertEquals(View.GONE, visibility(id));
            assertFalse(editor.isFinishing());
        }
        // A fourth back press, with nothing left open, clears the stickers and finishes the
        // editor.
        editor.onBackPressed();
        assertEquals(0, stickers().size());
        assertTrue(editor.isFinishing());
    }
}
