/*
 * Exercises MainActivity from outside, starting a fresh one in each test. It covers the dialog
 * shown on start and back press both online and offline. It also covers the gallery and camera
 * buttons with their permission requests, and the rate, share and more buttons. A null next intent
 * means nothing was started.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.TradingAppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTest {
    @Test
    public void popupAdShowsOneAppWhoseButtonOpensItsStorePage() {
        loadAppData();
        start(MainActivity.class);
        AlertDialog popup = (AlertDialog) dialog();
        assertTrue(popup.isShowing());
        // The title is found by appcompat's alertTitle id, which is the view AlertDialog puts its
        // title in.
        assertEquals("Collage Maker", ((TextView) popup.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertSameIntent(storePage("com.example.collagemaker"), next());

        start(MainActivity.class);
        Dialog closing = dialog();
        ((AlertDialog) closing).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After a button click, AlertDialog dismisses through a message posted to the main looper.
        // The looper must run before isShowing can turn false.
        idle();
        assertFalse(closing.isShowing());
        assertNull(next());
    }

    @Test
    public void backOnlineOpensTheTrendingScreenWhoseBackExits() throws Exception {
        loadAppData();
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        Activity trending = follow();
        assertTrue(trending instanceof TradingAppActivity);
        // The trending screen's content root holds its RecyclerView as the first child, hence the
        // cast.
        RecyclerView apps = (RecyclerView) ((ViewGroup) trending.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, apps.getAdapter().getItemCount());
        item(apps, 0).performClick();
        // The app at position 0 of the three is the photo-frames app.
        assertSameIntent(storePage("com.example.photoframes"), next());
        trending.onBackPressed();
        assertTrue(trending.isFinishing());
    }

    @Test
    public void backWithoutTrendingAppsExits() {
        // Offline, back finishes home directly instead of opening the trending screen.
        offline();
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(next());
    }

    @Test
    public void galleryAsksForTheReadPermissionBeforeOpeningTheAlbums() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.IV_Gallary).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        // Without the grant, the first click only asks for the permission and starts nothing.
        assertNull(next());

        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Set to 3 beforehand, so the -1 below proves that opening the gallery resets it.
        Constants.SelectedPosition = 3;
        home.findViewById(R.id.IV_Gallary).performClick();
        assertEquals(new ComponentName(app, GallaryBucketActivity.class), next().getComponent());
        assertEquals(-1, Constants.SelectedPosition);
    }

    @Test
    public void cameraPhotoOpensTheEditorShowingIt() throws Exception {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.IV_Camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        grant(Manifest.permission.CAMERA);
        home.findViewById(R.id.IV_Camera).performClick();
        // The camera is started for a result, so its intent is taken from Robolectric's record of
        // for-result starts.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The result carries the bitmap under the "data" extra, as a capture intent without an
        // output file returns its thumbnail. The editor must then show this same object.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        EditImageActivity editor = (EditImageActivity) follow();
        assertSame(photo, ((BitmapDrawable) editor.IV_MainImage.getSource().getDrawable()).getBitmap());
    }

    @Test
    public void rateShareAndMoreSendTheirIntents() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.IV_Rate).performClick();
        assertSameIntent(storePage(app.getPackageName()), next());

        home.findViewById(R.id.IV_Share).performClick();
        // Share goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.shareText), share.getStringExtra(Intent.EXTRA_TEXT));

        home.findViewById(R.id.IV_More).performClick();
        // More opens Constants.MoreAppUrl as the intent's data.
        assertEquals(Uri.parse(Constants.MoreAppUrl), next().getData());
    }
}
