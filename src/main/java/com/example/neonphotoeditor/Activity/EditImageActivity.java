/*
 * Runs the photo editing screen. A photo editor view holds the main image, a sticker layer sits
 * over it, and a horizontal strip of eleven edit options sits below; the tapped option's index
 * drives onClickOption. Each option either shows a panel (sticker grid, emoji grid, filter strip,
 * brush controls) or opens the text dialog. The public callbacks onClickSticker, onClickEmoji,
 * onClickFilter and onTextTypefaceClick then apply the chosen item to the sticker layer, the image
 * or the dialog. Static fields share the image view, the selected bitmap, the sticker view and the
 * current instance. The textSticker and isDoubleTap fields link the double-tap handler to the text
 * dialog. Done writes the result as a PNG, registers it with the media store and opens
 * ShareActivity.
 */
package com.example.neonphotoeditor.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.Adapter.EditOptionAdapter;
import com.example.neonphotoeditor.Adapter.EmojiAdapter;
import com.example.neonphotoeditor.Adapter.FilterAdapter;
import com.example.neonphotoeditor.Adapter.stickerAdapter;
import com.example.neonphotoeditor.Adapter.text_adapter;
import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;
import com.example.neonphotoeditor.tradingapp.AppUtils;
import com.github.naz013.colorslider.ColorSlider;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

/**
 * Layers stickers, emoji, text and brush strokes over one bitmap and saves the combined result.
 * The back key closes open panels one at a time before it leaves the screen.
 */
public class EditImageActivity extends BaseActivity {
    public static final int PICK_IMAGE = 1;
    private static final int CAMERA_PIC_REQUEST = 2;
    /**
     * Request code sent with the camera permission request, so the later result can be matched to
     * this request.
     */
    private static final int CAMERA_PERMISSION = 100;
    private static final String TAG = "EditImageActivity";
    /**
     * Static so code outside the activity can reach the image view without a reference. init()
     * reassigns it each time an instance is created.
     */
    public static PhotoEditorView IV_MainImage;
    /**
     * Bitmap shown in the main image. onResume falls back to a bundled drawable when it is null
     * and reloads it into the image view on every resume. The filter strip builds its previews
     * from it.
     */
    public static Bitmap seletedImage;
    /**
     * Sticker layer drawn over the image. It is locked while a save runs and unlocked again on
     * save failure, when permission is missing, or in onResume.
     */
    public static StickerView sticker_view;
    /**
     * Most recently created instance, set in onCreate and returned by editImageActivity().
     */
    public static EditImageActivity editImageActivity;
    /**
     * True while the text dialog edits an existing sticker picked by double tap, so Done replaces
     * that sticker instead of adding a new one. The text option resets it to false.
     */
    public Boolean isDoubleTap = false;
    ImageView IV_Redo, IV_Undo, IV_Rotate, IV_Save, IV_Cancel;
    RecyclerView RV_Sticker, RV_EditOption, RV_Filter;
    LinearLayoutManager layoutManager;
    LinearLayoutManager stickerManager, emojiManager, filterManager, textLayoutManager, textBackgroundLayoutManager;
    EditOptionAdapter optionAdapter;
    FilterAdapter filterAdapter;
    EmojiAdapter emojiAdapter;
    text_adapter textAdapter;
    LinearLayout BrushTool;
    stickerAdapter stickerAdapter;
    PhotoEditor photoEditor;
    ArrayList<String> iconTextArrayList;
    EditText ET_TextSticker;
    /**
     * Sticker the text dialog writes into. It holds the double-tapped sticker when editing;
     * otherwise a fresh one is created when the dialog opens or when an emoji is picked.
     */
    TextSticker textSticker;
    private LinearLayout LL_Sticker;
    private RelativeLayout RVToolbar;
    /**
     * Font picked from the dialog's font list. Typeface.create uses it as the family for the bold
     * and italic combinations; while it is null, those calls fall back to the default family.
     */
    private Typeface typeface;
    /**
     * These style toggles are fields of the activity, not the dialog. Their values therefore carry
     * over to the next opening of the text dialog.
     */
    private boolean isBold = false;
    private ImageView IV_ToolbarRVBack;
    private boolean isItalic = false;
    private boolean isCapital = false;
    /**
     * Close button shared by the brush and filter panels. Each of those options installs its own
     * click listener before showing it, so the button hides whichever panel was opened last.
     */
    private ImageView closeFilter;

    /**
     * Sets up the screen: fullscreen window, optional ad and rating prompt, view binding, the
     * option strip, the toolbar buttons and the sticker double-tap hook.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit_image);
        // Publishes this instance first, so the static accessor returns it from any later step.
        editImageActivity = this;
        FrameLayout adContainer = findViewById(R.id.native_banner_ad_container);
        // Requests a fullscreen ad only when a network connection is reported.
        if (MihirAkoliya.isConnected(this)){
            Ads_Management_Java.showFullscreen(this);
        }
        if (MihirAkoliya.isConnected(this)){

            // The rating prompt needs all of these: a connection, a non-empty app config list
            // whose first entry has a show_rate flag with value 1, and a stored isRated of 0. A
            // null at any step skips the prompt instead of throwing.
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
                if (AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1) {
                    if (viraniPrefUtils.getInt("isRated", 0) == 0) {
                        rateDialog();

                    }
                }
            }
        }
        // init() binds the views and builds photoEditor. The listeners below use both sticker_view
        // and photoEditor, so init() must run first.
        init();

        iconTextArrayList = new ArrayList<>();
        // Eleven labels, index-aligned with the icon array. An entry's index is the position
        // onClickOption switches on; for example, 6 is Brush, 9 is Filter and 10 is Emoji.
        String[] iconText = {"Crown", "circle", "Triangle", "Light", "Food Name", "Alphabet", "Brush", "Text", "Eraser", "Filter", "Emoji"};
        // Default icons with nothing selected. onClickOption rebuilds this array with the selected
        // variant swapped in at the tapped index.
        Integer[] iconImage = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
        iconTextArrayList.addAll(Arrays.asList(iconText));
        RV_Sticker = findViewById(R.id.RV_Sticker);
        // Three-column vertical grid for image stickers. The emoji option replaces it with a
        // five-column grid, and the sticker options put this manager back.
        stickerManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RV_Sticker.setLayoutManager(stickerManager);

        RV_EditOption = findViewById(R.id.RV_EditOption);
        // A single-row horizontal grid, so the eleven options scroll sideways.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        RV_EditOption.setLayoutManager(layoutManager);
        optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage);

        RV_EditOption.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
        findViewById(R.id.IV_Redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Undo and redo act on the photo editor's own history. Stickers live on
                // sticker_view, a separate view.
                photoEditor.redo();
            }
        });

        findViewById(R.id.IV_Undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoEditor.undo();
            }
        });

        findViewById(R.id.IV_Rotate).setOnClickListener(view -> {
            // Each tap adds 90 degrees to the source image's rotation; once the value reads
            // exactly 360, the next tap sets 90. For example, starting at 0 the sequence is 90,
            // 180, 270, 360, then back to 90.
            if (IV_MainImage.getSource().getRotation() == 360f) {
                IV_MainImage.getSource().setRotation(90f);
            } else {
                IV_MainImage.getSource().setRotation(IV_MainImage.getSource().getRotation() + 90f);
            }
        });
        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.IV_ToolbarDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RelativeLayout mainLayout = findViewById(R.id.RL_mainLayout);
                // Locks the sticker layer so stickers cannot be moved while the image is written.
                // It is unlocked on failure, when permission is missing, or by onResume after
                // returning from the share screen.
                sticker_view.setLocked(true);
                final ProgressDialog progressBar = new ProgressDialog(EditImageActivity.this);
                progressBar.show();

                progressBar.setMessage("Wait...");
                // Saving needs write access to external storage. Without it the progress dialog
                // closes and the lock is lifted, and nothing is written.
                if (MihirAkoliya.IsWriteStoragePermissionGranted(EditImageActivity.this)) {
                    // The folder sits at the root of external storage. mkdirs creates it, with any
                    // missing parents, on the first save.
                    String storagePath = String.valueOf(Environment.getExternalStorageDirectory());
                    File myDir = new File(storagePath + "/Neon Photo Editor");

                    if (!myDir.exists()) {
                        myDir.mkdirs();
                    }
                    // The file is named after the current time in milliseconds with a .png suffix,
                    // so each save writes a new file instead of overwriting an earlier one.
                    File file = new File(String.valueOf(myDir) + File.separator + System.currentTimeMillis() + ".png");
                    // Stores the target file in the shared constants before saving begins, where
                    // other screens can read the saved image's path.
                    Constants.finalFilePath = file;

                    // saveAsFile runs asynchronously, so the success and failure callbacks fire
                    // later.
                    photoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onSuccess(@NonNull String imagePath) {
                            // Runs only after the file is written. It registers the file with the
                            // media store, opens the share screen, and then closes the progress
                            // dialog.
                            Toast.makeText(EditImageActivity.this, "Image Saved Successfully", Toast.LENGTH_LONG).show();

                            addImageGallery(file.getAbsoluteFile());
                            Intent intent = new Intent(EditImageActivity.this, ShareActivity.class);
                            startActivity(intent);
                            progressBar.dismiss();
                        }

                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // On failure the screen stays put: the progress dialog closes and the
                            // sticker layer is unlocked so editing can continue.
                            Toast.makeText(EditImageActivity.this, "Image Saved UnSuccessfully", Toast.LENGTH_LONG).show();
                            progressBar.dismiss();
                            sticker_view.setLocked(false);
                        }
                    });
                } else {
                    progressBar.dismiss();
                    sticker_view.setLocked(false);
                }
            }
        });
        // Only the double-tap event does anything here; the other sticker events are left empty.
        sticker_view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                // A double tap on a text sticker makes it the dialog's target and reopens the
                // dialog prefilled from it. Any other sticker kind clears the flag, so a later
                // dialog adds a sticker instead of replacing one.
                if (sticker instanceof TextSticker) {
                    textSticker = (TextSticker) sticker;
                    isDoubleTap = true;
                    openTextStickerDialog();
                } else {
                    isDoubleTap = false;
                }
            }

        });

    }

    /**
     * Reports whether the camera may be used. On API 23 and above it checks the runtime grant and,
     * if missing, asks for it.
     */
    public static boolean IsCameraPermissionGranted(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                // The request is asynchronous: false is returned now, and the user's answer
                // arrives later with request code CAMERA_PERMISSION.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
                return false;
            }
        } else {
            // Below API 23 permissions are granted at install time, so no runtime check is needed.
            return true;
        }
    }

    /**
     * Turns one resource entry into the character it names. It drops the first two characters,
     * parses the rest as a hexadecimal code point and converts that to a string. Text that does
     * not parse as hex yields an empty string instead of an exception.
     */
    private static String convertEmoji(String emoji) {
        String returnedEmoji = "";
        try {
            // For example, an entry whose text after the two-character prefix is 41 parses to 65,
            // which becomes "A". Characters beyond the basic plane come back as a surrogate pair.
            int convertEmojiToInt = Integer.parseInt(emoji.substring(2), 16);
            returnedEmoji = new String(Character.toChars(convertEmojiToInt));
        } catch (NumberFormatException e) {
        }
        return returnedEmoji;
    }

    /**
     * Builds the emoji list from the photo_editor_emoji string array in resource order, one
     * converted string per entry. An entry that fails to parse still adds an empty string.
     */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojiList = new ArrayList<>();
        String[] emojis = context.getResources().getStringArray(R.array.photo_editor_emoji);
        for (String emojiUnicode : emojis) {
            emojiList.add(convertEmoji(emojiUnicode));
        }
        return emojiList;
    }

    /**
     * Lists the files in one asset folder as paths the asset manager can open, for the sticker
     * grid.
     */
    public ArrayList<String> addAssetsImages(Context context, String folderName) {
        ArrayList<String> pathList = new ArrayList<>();
        try {
            // This lists only names directly inside the folder. An IOException is logged and
            // leaves the list empty.
            String[] fileList = context.getAssets().list(folderName);
            for (String path : fileList) {
                // For example, a file one.png in the crown folder becomes crown/one.png.
                pathList.add(folderName + "/" + path);
                Log.e("pathList item", path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathList;
    }

    /**
     * Reacts to a tap on the option strip. It prepares the panel or mode for that position and
     * then reattaches the option adapter with that icon shown as selected.
     */
    public void onClickOption(int position) {
        ArrayList<String> imageArrayList = new ArrayList<>();
        // Records the chosen option in the shared constants before branching.
        Constants.SelectedPosition = position;
        // Opacity is zeroed on every option tap; only the brush option raises it again, to 50.
        photoEditor.setOpacity(0);

        switch (position) {
            case 0:
                // This is the same rating-prompt gate as in onCreate, checked again whenever the
                // crown option is tapped.
                if (MihirAkoliya.isConnected(this)){

                if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
                    if (AppUtils.appManageArrayList.get(0).getFlags() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() != null && AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue() == 1) {
                        if (viraniPrefUtils.getInt("isRated", 0) == 0) {
                            rateDialog();

                        }
                    }
                }
            }
                // Options 0 to 5 only pick an asset folder and an icon set here. The shared block
                // after the switch shows the sticker grid.
                imageArrayList = addAssetsImages(this, "crown");
                Integer[] iconImage1 = {R.drawable.ic_crown_selected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                // A new adapter is built on each tap, carrying this option's selected icon. It is
                // attached after the switch.
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage1);
                break;
            case 1:
                imageArrayList = addAssetsImages(this, "circle");

                Integer[] iconImage2 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_select, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage2);

                break;
            case 2:
                imageArrayList = addAssetsImages(this, "triangle");
                Integer[] iconImage3 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_selected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage3);
                break;
            case 3:
                imageArrayList = addAssetsImages(this, "light");

                Integer[] iconImage4 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_selected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage4);
                break;
            case 4:
                Integer[] iconImage5 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_select, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage5);
                imageArrayList = addAssetsImages(this, "food_name");
                break;
            case 5:
                Integer[] iconImage6 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_select, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage6);
                imageArrayList = addAssetsImages(this, "alpha");

                break;
            case 6:
                // The close button hides the brush panel. The panel itself is shown a few steps
                // below.
                closeFilter.setVisibility(View.VISIBLE);
                closeFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrushTool.setVisibility(View.GONE);
                        closeFilter.setVisibility(View.GONE);
                    }
                });
                Integer[] iconImage7 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_select, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage7);

                BrushTool.setVisibility(View.VISIBLE);
                SeekBar SB_Brush = findViewById(R.id.SB_Brush);
                SeekBar SB_Opactity = findViewById(R.id.SB_Opactity);
                ColorSlider colorSlider = findViewById(R.id.BrushColor);


                // Each time the brush option opens, brush drawing restarts at size 20, opacity 50
                // and red, with the color slider at selection 0. The listeners below then follow
                // the seek bars and the slider.
                photoEditor.setBrushDrawingMode(true);
                photoEditor.setBrushSize(20);
                photoEditor.setOpacity(50);
                photoEditor.setBrushColor(Color.RED);
                colorSlider.setSelection(0);
                SB_Brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Seek bar progress is passed straight through as brush size and as
                        // opacity, so both ranges come from the seek bars' maximums in the layout.
                        photoEditor.setBrushSize(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                SB_Opactity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        photoEditor.setOpacity(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                colorSlider.setListener(new ColorSlider.OnColorSelectedListener() {
                    @Override
                    public void onColorChanged(@ColorInt int oldColor, @ColorInt int newColor) {
                        // Each color chosen on the slider becomes the brush color at once.
                        photoEditor.setBrushColor(newColor);
                    }
                });


                break;
            case 7:
                Integer[] iconImage8 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_select, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage8);
                // The text option always starts a new sticker, so the edit flag is cleared before
                // the dialog opens.
                isDoubleTap = false;
                openTextStickerDialog();

                break;
            case 8:
                Integer[] iconImage9 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_select, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage9);
                // Switches the editor's brush to erasing drawn strokes.
                photoEditor.brushEraser();
                break;
            case 9:
                closeFilter.setVisibility(View.VISIBLE);
                Integer[] iconImage10 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_select, R.drawable.ic_emoji_unselect};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage10);
                // The listener reads RV_Filter when clicked, and by then the field has been bound
                // a few steps below.
                closeFilter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RV_Filter.setVisibility(View.GONE);
                        closeFilter.setVisibility(View.GONE);
                    }
                });
                RV_Filter = findViewById(R.id.RV_Filter);
                filterManager = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
                RV_Filter.setLayoutManager(filterManager);
                // Filter previews are built from seletedImage, the bitmap currently loaded into
                // the editor.
                filterAdapter = new FilterAdapter(this, seletedImage);
                RV_Filter.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
                RV_Filter.setVisibility(View.VISIBLE);
                break;
            case 10:
                Integer[] iconImage11 = {R.drawable.ic_crown_unselected, R.drawable.ic_rounded_unselect, R.drawable.ic_triangle_unselected, R.drawable.ic_light_unselected, R.drawable.ic_foodname_unselected, R.drawable.ic_alphabet_unselect, R.drawable.ic_brush_unselect, R.drawable.ic_text_unselect, R.drawable.ic_eraser_unselect, R.drawable.ic_filter_unselect, R.drawable.ic_emoji_select};
                optionAdapter = new EditOptionAdapter(this, iconTextArrayList, iconImage11);
                // Emoji use a five-column grid in the same RecyclerView as the image stickers. The
                // sticker options restore the three-column manager.
                emojiManager = new GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false);
                RV_Sticker.setLayoutManager(emojiManager);
                emojiAdapter = new EmojiAdapter(this, getEmojis(this));
                RV_Sticker.setAdapter(emojiAdapter);
                emojiAdapter.notifyDataSetChanged();
                LL_Sticker.setVisibility(View.VISIBLE);
                RVToolbar.setVisibility(View.VISIBLE);
                // The panel's back arrow hides the toolbar and then calls onBackPressed. Because
                // LL_Sticker is still visible, that call closes the panel instead of leaving the
                // screen.
                IV_ToolbarRVBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RVToolbar.setVisibility(View.GONE);
                        onBackPressed();
                    }
                });
                break;
        }

        // Positions 0 to 5 share one path. It builds a sticker adapter over the listed asset
        // paths, restores the three-column manager that the emoji option may have replaced, shows
        // the panel and wires its back arrow.
        if (position == 5 || position == 0 || position == 1 || position == 2 || position == 3 || position == 4) {
            stickerAdapter = new stickerAdapter(this, imageArrayList);
            RV_Sticker.setLayoutManager(stickerManager);
            RV_Sticker.setAdapter(stickerAdapter);
            stickerAdapter.notifyDataSetChanged();
            LL_Sticker.setVisibility(View.VISIBLE);
            RVToolbar.setVisibility(View.VISIBLE);
            IV_ToolbarRVBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RVToolbar.setVisibility(View.GONE);
                    onBackPressed();
                }
            });

        }
        // Attaches the adapter rebuilt in the switch so the tapped icon shows as selected. For a
        // position no case matches, the previous adapter is set again.
        RV_EditOption.scrollToPosition(position);
        RV_EditOption.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
    }

    public void onClickFilter(int position) {
        // Applies the entry at position in Constants.filterList as a color filter on the image
        // view that holds the photo. The position must be a valid index of that list, and the new
        // filter replaces any earlier one instead of stacking.
        IV_MainImage.getSource().setColorFilter(Constants.filterList[position]);
    }

    public void onClickSticker(Bitmap image) {
        // Wraps the chosen bitmap as a drawable sticker and adds it at the center of the sticker
        // layer, then closes the picker panel and its toolbar.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(image);
        DrawableSticker drawableSticker = new DrawableSticker(bitmapDrawable);
        sticker_view.addSticker(drawableSticker, Sticker.Position.CENTER);
        // Constrained mode is switched on when a sticker is placed. Touching the main image
        // switches it off again, as set up in init.
        sticker_view.setConstrained(true);
        LL_Sticker.setVisibility(View.GONE);
        RVToolbar.setVisibility(View.GONE);
    }

    public void onClickEmoji(String emoji) {
        // Each emoji becomes a new text sticker whose text is the emoji; resizeText sizes it
        // before it is added.
        textSticker = new TextSticker(this);
        textSticker.setText(emoji);
        textSticker.resizeText();
        // Unlocks the layer so the new sticker can be moved even if a save left it locked.
        sticker_view.setLocked(false);
        sticker_view.setConstrained(true);
        sticker_view.addSticker(textSticker);
        sticker_view.invalidate();
        LL_Sticker.setVisibility(View.GONE);
        RVToolbar.setVisibility(View.GONE);
    }

    /**
     * Opens the text editor dialog and wires its tabs. The font, color and align panels change
     * only the EditText. Done copies text, color, alignment and typeface onto textSticker and then
     * adds or replaces it on the sticker layer.
     */
    public void openTextStickerDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.text_dialog);
        // Clearing the window background removes the dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.show();
        ET_TextSticker = dialog.findViewById(R.id.ET_TextSticker);
        ColorPickerView colorPicker = dialog.findViewById(R.id.colorPicker);
        ImageView IV_FontFamily = dialog.findViewById(R.id.IV_FontFamily);
        ImageView IV_Color = dialog.findViewById(R.id.IV_Color);
        ImageView IV_Align = dialog.findViewById(R.id.IV_Align);
        ImageView IV_Bold = dialog.findViewById(R.id.IV_Bold);
        ImageView IV_Italic = dialog.findViewById(R.id.IV_Italic);
        ImageView IV_Capital = dialog.findViewById(R.id.IV_Capital);
        ImageView IV_Normal = dialog.findViewById(R.id.IV_Normal);
        ImageView IV_Center = dialog.findViewById(R.id.IV_Center);
        ImageView IV_Opposite = dialog.findViewById(R.id.IV_Opposite);
        ImageView IV_Cancel = dialog.findViewById(R.id.IV_Cancel);

        RecyclerView RV_FontFamily = dialog.findViewById(R.id.RV_FontFamily);
        LinearLayout LL_Align = dialog.findViewById(R.id.LL_Align);
        ImageView IV_Done = dialog.findViewById(R.id.IV_Done);
        // When editing, the field is seeded from the existing sticker's color, text and typeface.
        // Otherwise a fresh sticker is created to receive the result.
        if (isDoubleTap) {
            ET_TextSticker.setTextColor(textSticker.getTextColor());
            ET_TextSticker.setText(textSticker.getText());
            ET_TextSticker.setTypeface(textSticker.getTypeface());
        } else {
            textSticker = new TextSticker(this);
        }
        // The font list comes from the file names in the font assets folder.
        ArrayList<String> fontName = new ArrayList<>(getAssertFile("font"));
        textLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RV_FontFamily.setLayoutManager(textLayoutManager);
        textAdapter = new text_adapter(this, fontName);
        RV_FontFamily.setAdapter(textAdapter);
        textAdapter.notifyDataSetChanged();


        // Font, color and align act as three tabs. Each one shows its own panel, hides the other
        // two and swaps the tab icons so only the open tab appears selected.
        IV_FontFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LL_Align.setVisibility(View.GONE);
                colorPicker.setVisibility(View.GONE);
                RV_FontFamily.setVisibility(View.VISIBLE);
                IV_FontFamily.setImageResource(R.drawable.ic_font_select);
                IV_Color.setImageResource(R.drawable.ic_color_unselect);
                IV_Align.setImageResource(R.drawable.ic_text_align_unselect);

            }
        });
        IV_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                colorPicker.setVisibility(View.VISIBLE);
                LL_Align.setVisibility(View.GONE);
                RV_FontFamily.setVisibility(View.GONE);
                IV_FontFamily.setImageResource(R.drawable.ic_font_unselect);
                IV_Color.setImageResource(R.drawable.ic_color_select);
                IV_Align.setImageResource(R.drawable.ic_text_align_unselect);
                // The color applies to both text and hint, so the preview shows even while the
                // field is empty. It reaches the sticker only when Done reads the field's current
                // text color.
                colorPicker.subscribe(new ColorObserver() {
                    @Override
                    public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                        ET_TextSticker.setTextColor(color);
                        ET_TextSticker.setHintTextColor(color);
                    }
                });
            }
        });
        IV_Align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LL_Align.setVisibility(View.VISIBLE);
                colorPicker.setVisibility(View.GONE);

                RV_FontFamily.setVisibility(View.GONE);
                IV_FontFamily.setImageResource(R.drawable.ic_font_unselect);
                IV_Color.setImageResource(R.drawable.ic_color_unselect);
                IV_Align.setImageResource(R.drawable.ic_text_align_select);

                // The bold, italic, capital and alignment listeners are installed each time the
                // align tab is opened.
                IV_Bold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Bold toggles while italic is kept. With italic on, bold gives
                        // BOLD_ITALIC and un-bold gives ITALIC. With italic off, the results are
                        // BOLD and NORMAL. Each typeface is created from the picked font family.
                        if (isBold) {
                            IV_Bold.setImageResource(R.drawable.ic_bold_unselect);
                            if (isItalic) {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                                isBold = false;
                            } else {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                                isBold = false;
                            }

                        } else {
                            IV_Bold.setImageResource(R.drawable.ic_bold_select);
                            if (isItalic) {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                                isBold = true;
                            } else {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                                isBold = true;
                            }
                        }

                    }
                });
                IV_Italic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This mirrors the bold toggle. With bold on, italic gives BOLD_ITALIC and
                        // un-italic gives BOLD. With bold off, the results are ITALIC and NORMAL.
                        if (isItalic) {
                            IV_Italic.setImageResource(R.drawable.ic_italic_unselect);
                            isItalic = false;
                            if (isBold) {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD));

                            } else {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
                            }
                        } else {
                            IV_Italic.setImageResource(R.drawable.ic_italic_select);
                            isItalic = true;
                            if (isBold) {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
                            } else {
                                ET_TextSticker.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
                            }
                        }


                    }
                });
                IV_Capital.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Capital rewrites the characters themselves, alternating upper and lower
                        // case, so the original mixed case is lost. For example, Hello becomes
                        // HELLO on the first tap and hello on the next.
                        if (isCapital) {
                            isCapital = false;
                            ET_TextSticker.setText(ET_TextSticker.getText().toString().toLowerCase());
                            ET_TextSticker.setHint(ET_TextSticker.getHint().toString().toLowerCase());
                        } else {
                            isCapital = true;
                            ET_TextSticker.setText(ET_TextSticker.getText().toString().toUpperCase());
                            ET_TextSticker.setHint(ET_TextSticker.getHint().toString().toUpperCase());

                        }
                        // setText moves the cursor to the start, so the selection is put back at
                        // the end of the text.
                        ET_TextSticker.setSelection(ET_TextSticker.getText().length());
                    }
                });
                IV_Normal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IV_Center.setImageResource(R.drawable.ic_center_align_unselect);
                        IV_Opposite.setImageResource(R.drawable.ic_right_align_unselect);
                        IV_Normal.setImageResource(R.drawable.ic_left_align_select);
                        // Alignment is only stored on the field here. Done maps it to the
                        // sticker's layout alignment.
                        ET_TextSticker.setTextAlignment(EditText.TEXT_ALIGNMENT_TEXT_START);
                        ET_TextSticker.setText(ET_TextSticker.getText());
                        ET_TextSticker.setSelection(ET_TextSticker.getText().length());

                    }
                });
                IV_Center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IV_Center.setImageResource(R.drawable.ic_center_align_select);
                        IV_Opposite.setImageResource(R.drawable.ic_right_align_unselect);
                        IV_Normal.setImageResource(R.drawable.ic_left_align_unselect);
                        // Center alignment, stored on the field the same way as the other two
                        // choices.
                        ET_TextSticker.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
                        ET_TextSticker.setText(ET_TextSticker.getText());
                        ET_TextSticker.setSelection(ET_TextSticker.getText().length());

                    }
                });
                IV_Opposite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IV_Center.setImageResource(R.drawable.ic_center_align_unselect);
                        IV_Opposite.setImageResource(R.drawable.ic_right_align_select);
                        IV_Normal.setImageResource(R.drawable.ic_left_align_unselect);
                        // End alignment, which Done turns into the sticker's opposite alignment.
                        ET_TextSticker.setTextAlignment(EditText.TEXT_ALIGNMENT_TEXT_END);
                        ET_TextSticker.setText(ET_TextSticker.getText());
                        ET_TextSticker.setSelection(ET_TextSticker.getText().length());

                    }
                });

            }
        });

        IV_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text keeps the dialog open with a prompt; nothing is added or changed.
                if (!ET_TextSticker.getText().toString().isEmpty()) {
                    textSticker.setText(ET_TextSticker.getText().toString());
                    textSticker.setTextColor(ET_TextSticker.getCurrentTextColor());
                    // Maps the field's alignment onto the sticker: start becomes normal, center
                    // stays center, and end becomes opposite. Any other value leaves the sticker's
                    // current alignment in place.
                    if (ET_TextSticker.getTextAlignment() == EditText.TEXT_ALIGNMENT_CENTER) {
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    } else if (ET_TextSticker.getTextAlignment() == EditText.TEXT_ALIGNMENT_TEXT_START) {
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                    } else if (ET_TextSticker.getTextAlignment() == EditText.TEXT_ALIGNMENT_TEXT_END) {
                        textSticker.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    }
                    // The typeface is read from the field, so the picked font and its bold or
                    // italic style carry over together.
                    textSticker.setTypeface(ET_TextSticker.getTypeface());
                    textSticker.resizeText();
                    sticker_view.setLocked(false);
                    sticker_view.setConstrained(true);
                    // An edit started by double tap goes through replace; otherwise the sticker is
                    // added as a new one.
                    if (isDoubleTap) {
                        sticker_view.replace(textSticker);
                    } else {
                        sticker_view.addSticker(textSticker);
                    }

                    sticker_view.invalidate();

                    dialog.dismiss();
                } else {
                    Toast.makeText(EditImageActivity.this, "Enter Text", Toast.LENGTH_LONG).show();
                }

            }
        });
        IV_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without touching textSticker, which changes only on
                // Done.
                dialog.dismiss();
            }
        });


    }

    /**
     * Stores the picked font as the family for later bold and italic combinations, and previews it
     * in the dialog's field. The dialog must be open, so ET_TextSticker is bound.
     */
    public void onTextTypefaceClick(Typeface typeface) {
        this.typeface = typeface;
        ET_TextSticker.setTypeface(typeface);
    }

    /**
     * Returns the file names directly inside one asset folder, without the folder prefix.
     */
    public ArrayList<String> getAssertFile(String filename) {
        AssetManager assetManager = getAssets();
        ArrayList<String> tList = null;
        try {
            String[] list;
            list = assetManager.list(filename);
            // An empty listing returns null instead of an empty list.
            if (list.length == 0) {
                return null;
            }
            tList = new ArrayList<String>();
            for (int i = 0; i < list.length; i++) {
                Log.e(TAG, "emoji: " + list[i]);
                tList.add(list[i]);
            }
        } catch (IOException e) {
            // If the listing throws, the error is logged and the result stays null.
            Log.e("tag", "I/O Exception", e);
        }
        return tList;
    }

    /**
     * Inserts a media store row that records the file's absolute path and the PNG mime type under
     * external images, so gallery apps can list the saved picture.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Binds the views this screen keeps in fields and builds the photo editor over the main image.
     * It must run before any code that uses sticker_view or photoEditor.
     */
    public void init() {
        IV_MainImage = findViewById(R.id.IV_MainImage);
        sticker_view = findViewById(R.id.sticker_view);
        IV_Redo = findViewById(R.id.IV_Redo);
        IV_Undo = findViewById(R.id.IV_Undo);
        IV_Rotate = findViewById(R.id.IV_Rotate);
        IV_Cancel = findViewById(R.id.IV_Cancel);
        BrushTool = findViewById(R.id.BrushTool);
        LL_Sticker = findViewById(R.id.LL_Sticker);
        RVToolbar = findViewById(R.id.RVToolbar);
        IV_ToolbarRVBack = findViewById(R.id.IV_ToolbarRVBack);
        closeFilter = findViewById(R.id.closeFilter);
        // The editor is bound to the main image view with pinch scaling enabled for text. Undo,
        // redo, brush, eraser and save all go through it.
        photoEditor = new PhotoEditor.Builder(this, IV_MainImage).setPinchTextScalable(true).build();
        IV_MainImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the image switches constrained mode off. Returning false leaves the
                // event unconsumed, so the image view's own touch handling still runs.
                sticker_view.setConstrained(false);
                return false;
            }
        });

    }

    /**
     * Reloads seletedImage into the editor on every resume and unlocks the sticker layer that a
     * save may have locked.
     */
    @Override
    protected void onResume() {
        // Falls back to a bundled drawable so the editor always has a bitmap to show.
        if (seletedImage == null)
            seletedImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_banner);
        sticker_view.setLocked(false);
        IV_MainImage.getSource().setImageBitmap(seletedImage);
        super.onResume();
    }


    /**
     * Returns the instance stored in onCreate. Nothing here clears it, so it keeps pointing at the
     * last created activity.
     */
    public static EditImageActivity editImageActivity() {
        return editImageActivity;
    }

    /**
     * Each press closes one open panel, in this order: the sticker or emoji panel, then the filter
     * strip, then the brush panel. Only when none is open are all stickers removed and the
     * activity finished.
     */
    @Override
    public void onBackPressed() {
        if (LL_Sticker.getVisibility() == View.VISIBLE) {
            LL_Sticker.setVisibility(View.GONE);
            RVToolbar.setVisibility(View.GONE);
        } else if (RV_Filter != null && RV_Filter.getVisibility() == View.VISIBLE) {
            RV_Filter.setVisibility(View.GONE);
            closeFilter.setVisibility(View.GONE);
        } else if (BrushTool.getVisibility() == View.VISIBLE) {
            BrushTool.setVisibility(View.GONE);
        } else {
            sticker_view.removeAllStickers();
            super.onBackPressed();
        }

    }
}
