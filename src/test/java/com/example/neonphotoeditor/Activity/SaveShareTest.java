/*
 * Covers saving from the editor and the share screen that follows. save() drives the whole path
 * from home: it seeds one green 320 by 240 image and grants both storage permissions. It then
 * picks the image through both gallery screens, edits it, presses Done and waits for the share
 * screen. It leaves the provider in media and the editor in editor for later checks. The tests
 * then inspect the written file, the store row the app inserted and the share buttons' intents.
 * They also check the shown image's corners, and what back, download and home do with the file and
 * the stickers.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.xiaopo.flying.sticker.Sticker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class SaveShareTest extends AppTest {
    private FakeMediaStore media;
    private EditImageActivity editor;

    /** From home: an image picked in the gallery, a stroke drawn, a crown added, then Done. */
    private ShareActivity save() throws Exception {
        // A new provider is made for each save, so row 0 is always the seeded image.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        media.addImage("Camera", imageFile("picked.png", 320, 240, Color.GREEN), 1);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MainActivity.class).findViewById(R.id.IV_Gallary).performClick();
        item(follow().findViewById(R.id.RV_Bucket), 0).performClick();
        item(follow().findViewById(R.id.RV_BucketImages), 0).performClick();
        editor = (EditImageActivity) follow();
        RecyclerView options = editor.findViewById(R.id.RV_EditOption);
        // Option 6 and a swipe across the image draw the stroke, and option 0 with the first
        // sticker adds the crown. Each idle lets the option's posted work run first.
        item(options, 6).performClick();
        idle();
        swipe(editor.IV_MainImage, 20, 60, 100, 60);
        item(options, 0).performClick();
        item(editor.findViewById(R.id.RV_Sticker), 0).performClick();
        idle();
        editor.findViewById(R.id.IV_ToolbarDone).performClick();
        // Done starts the share screen only after saving, so the test polls until some activity
        // has been started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return (ShareActivity) follow();
    }

    @Test
    public void doneSavesThePhotoWithStrokeAndStickerAndOpensShare() throws Exception {
        save();
        File file = Constants.finalFilePath;
        // The file lies exactly one folder below the external storage root.
        assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile().getParentFile());
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The corner away from the edits stays green, while the centre takes 0xFFFFC107 and (60,
        // 48) is no longer green. So the edits are in the file at the image's 320 by 240 size.
        assertEquals(Color.GREEN, saved.getPixel(300, 230));
        assertEquals(0xFFFFC107, saved.getPixel(160, 120));
        assertNotEquals(Color.GREEN, saved.getPixel(60, 48));
        // Row 1 is the app's insert after the seeded row 0, and it records the file's absolute
        // path.
        assertEquals(file.getAbsolutePath(), media.rows.get(1).getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void doneWithoutTheWritePermissionAsksForIt() {
        EditImageActivity editor = start(EditImageActivity.class);
        // Held to prove that Done makes a request of its own rather than reusing the one from
        // start.
        ShadowActivity.PermissionsRequest onStart = shadowOf(editor).getLastRequestedPermission();
        editor.findViewById(R.id.IV_ToolbarDone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertNotSame(onStart, request);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertNull(Constants.finalFilePath);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void shareButtonsSendTheFileToTheirAppOrSayItIsMissing() throws Exception {
        ShareActivity share = save();
        int[] buttons = {R.id.ShareFB, R.id.ShareInsta, R.id.ShareWP, R.id.ShareTwitter, R.id.IV_Pinetrest};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", "com.twitter.android", "com.pinterest"};
        String[] names = {"Facebook", "Instagram", "WhatsApp", "Twitter", "Pinterest"};
        byte[] saved = Files.readAllBytes(Constants.finalFilePath.toPath());
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. So the first click of each button meets no receiver and shows
        // the not-installed toast.
        shadowOf(app).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(names[i] + " is not installed", ShadowToast.getTextOfLatestToast());

            ComponentName receiver = new ComponentName(packages[i], packages[i] + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(receiver);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(receiver, filter);
            share.findViewById(buttons[i]).performClick();
            Intent sent = next();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            // The stream must be a content URI from the app's provider, and its bytes must equal
            // the saved file.
            assertArrayEquals(saved, read(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
        // Checks go off again so the chooser intents below need no receiver.
        shadowOf(app).checkActivities(false);

        share.findViewById(R.id.IV_More).performClick();
        Intent more = next().getParcelableExtra(Intent.EXTRA_INTENT);
        // More shares through a chooser with no package set, so any app may take it.
        assertNull(more.getPackage());
        assertArrayEquals(saved, read(more.getParcelableExtra(Intent.EXTRA_STREAM)));
        share.findViewById(R.id.IV_ShareApp).performClick();
        Intent text = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.shareText), text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSavedImageKeepsItsRoundCornersWhenTheViewShrinks() throws Exception {
        // The path is set directly, so the share screen shows a known green image without a save.
        Constants.finalFilePath = new File(imageFile("saved.png", 320, 240, Color.GREEN));
        View image = start(ShareActivity.class).findViewById(R.id.Image);
        image.layout(0, 0, 320, 240);
        // The bottom-right pixel is transparent at full size and again after shrinking to 160 by
        // 120, while the centre stays green. So the rounding follows the view's laid-out size.
        assertEquals(0, pixel(image, 319, 239));
        image.layout(0, 0, 160, 120);
        assertEquals(Color.GREEN, pixel(image, 80, 60));
        assertEquals(0, pixel(image, 159, 119));
    }

    /**
     * Fails unless the URI is under the "<package>.provider" authority, then reads its whole
     * content.
     */
    private byte[] read(Uri uri) throws Exception {
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void backDeletesAnUnsharedFileAndUnlocksTheStickers() throws Exception {
        ShareActivity share = save();
        File file = Constants.finalFilePath;
        Sticker sticker = stickers().get(0);
        float[] center = sticker.getMappedCenter();
        // While Share is open the sticker is locked: a 30 px swipe leaves its centre exactly where
        // it was.
        swipe(EditImageActivity.sticker_view, center[0], center[1], center[0] + 30, center[1]);
        assertEquals(center[0], sticker.getMappedCenter()[0], 0);

        share.findViewById(R.id.Toolbar_back).performClick();
        assertFalse(file.exists());
        assertTrue(share.isFinishing());
        // After back, the same swipe moves the sticker about 30 px, within 1 px.
        swipe(EditImageActivity.sticker_view, center[0], center[1], center[0] + 30, center[1]);
        assertEquals(center[0] + 30, sticker.getMappedCenter()[0], 1);
    }

    @Test
    public void downloadKeepsTheFileAndHomeClearsAndClosesTheEditor() throws Exception {
        ShareActivity share = save();
        share.findViewById(R.id.IV_Download).performClick();
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
        // Home keeps the downloaded file, leaves no stickers and finishes both the editor and
        // Share.
        share.findViewById(R.id.Toolbar_Home).performClick();
        assertTrue(Constants.finalFilePath.exists());
        assertEquals(0, stickers().size());
        assertTrue(editor.isFinishing() && share.isFinishing());
    }
}
