/*
 * Walks the gallery from the album list to the editor, against a FakeMediaStore seeded with five
 * rows in three albums. Two of those rows point at a file that is never written. The test checks
 * the album rows, opens the first album and checks the order of its images. It then taps the first
 * image and checks the editor's bitmap.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

public class GalleryTest extends AppTest {
    @Test
    public void albumsListOneRowPerAlbumAndATappedImageOpensTheEditor() throws Exception {
        FakeMediaStore media = Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // The distinct widths 11, 22 and 33 let the width of the editor's bitmap show which file
        // was opened.
        String older = imageFile("older.png", 11, 10, 0), newer = imageFile("newer.png", 22, 10, 0), pet = imageFile("pet.png", 33, 10, 0);
        String missing = new File(app.getCacheDir(), "missing.png").getPath();
        media.addImage("Trips", missing, 5);
        media.addImage("Trips", older, 1);
        media.addImage("Pets", pet, 3);
        media.addImage("Trips", newer, 2);
        media.addImage("Gone", missing, 4);

        GallaryBucketActivity albums = start(GallaryBucketActivity.class);
        RecyclerView rows = albums.findViewById(R.id.RV_Bucket);
        // "Gone" holds only the never-written file and gets no row. Yet the Trips count of 3 still
        // includes its never-written row.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Trips", ((TextView) item(rows, 0).findViewById(R.id.TV_BucketName)).getText().toString());
        assertEquals("(3)", ((TextView) item(rows, 0).findViewById(R.id.TV_BucketSize)).getText().toString());
        assertEquals(older, albums.imageListModels.get(0).getFirstImageContainedPath());
        assertEquals("(1)", ((TextView) item(rows, 1).findViewById(R.id.TV_BucketSize)).getText().toString());

        item(rows, 0).performClick();
        BucketImagesActivity images = (BucketImagesActivity) follow();
        assertEquals("Trips", ((TextView) images.findViewById(R.id.TV_AlbumName)).getText().toString());
        // Images come newest first by DATE_ADDED: newer (2) before older (1). The never-written
        // row (5) is left out.
        assertEquals(Arrays.asList(newer, older), images.bucketimagesList);

        item(images.findViewById(R.id.RV_BucketImages), 0).performClick();
        assertTrue(images.isFinishing() && albums.isFinishing());
        EditImageActivity editor = (EditImageActivity) follow();
        Bitmap shown = ((BitmapDrawable) editor.IV_MainImage.getSource().getDrawable()).getBitmap();
        // The editor draws the very bitmap held in the static seletedImage, and its width of 22
        // shows it is newer.png.
        assertSame(EditImageActivity.seletedImage, shown);
        assertEquals(22, shown.getWidth());
    }
}
