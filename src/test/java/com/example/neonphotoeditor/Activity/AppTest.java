/*
 * Base for the Robolectric screen tests. Before each test it calls AppManageServer.start with
 * AppUtils.baseUrl and resets the static state that screens share: the manage URL and list, the
 * selected image, the editor's selected option and the saved file. Resetting these fields keeps
 * one test from leaking into the next. Subclasses then start activities, run the main looper by
 * hand, follow the intents the app fires, and read results through drawn pixels, dialogs and
 * synthetic touch events. Native graphics mode is what lets drawn pixels be read back.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.tradingapp.AppUtils;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import appmanage.AppManageServer;

/** Starts screens as the app does, with the app-manage stand-in serving on this machine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppManageServer.start(AppUtils.baseUrl);
        // The URL is rebuilt from baseUrl in case a test changed it. The list is replaced so that
        // data fetched in an earlier test does not count as already loaded.
        AppUtils.appManageUrl = AppUtils.baseUrl + "app_manage.json";
        AppUtils.appManageArrayList = new ArrayList<>();
        EditImageActivity.seletedImage = null;
        Constants.SelectedPosition = -1;
        Constants.finalFilePath = null;
    }

    protected void offline() {
        // Clearing the active network info makes ConnectivityManager report no active network for
        // the rest of the test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void grant(String... permissions) {
        // Permissions are granted on the application shadow, so later checkSelfPermission calls
        // pass and isPermissionGranted skips its request.
        shadowOf(app).grantPermissions(permissions);
    }

    /** Starts the splash screen online and waits until it has fetched the app-manage data. */
    protected SplashActivity loadAppData() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The fetch runs on a background thread and posts its result to the main thread, so
        // waitFor has to sleep and idle the looper. Clearing the started activities afterwards
        // means next() only sees what the test itself causes.
        waitFor(() -> AppUtils.appManageArrayList.size() > 0);
        shadowOf(app).clearNextStartedActivities();
        return splash;
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The next activity that the app started, past the permission requests. */
    protected Intent next() {
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Robolectric records permission requests as started activities, so they are skipped to
        // reach the real next screen. A null intent means nothing else was started.
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the activity that the app started last, with its intent. */
    protected Activity follow() throws Exception {
        Intent intent = next();
        // The class is loaded from the intent's component, so next() must have returned an
        // explicit intent; a null intent throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(BooleanSupplier condition) {
        waitFor(condition, 15);
    }

    protected void waitFor(BooleanSupplier condition, int seconds) {
        // Polls every 50 ms for up to seconds × 20 rounds, so 15 seconds gives 300 rounds. The
        // main looper is idled after each sleep so that posted work runs. The final assert fails
        // the test if the condition never held.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected View item(RecyclerView list, int position) {
        idle();
        // A RecyclerView only has holders for rows it has laid out, so the list scrolls first and
        // idles for the layout pass. A row that is still unbound makes
        // findViewHolderForAdapterPosition return null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the app sent to the store for this app id. */
    protected static Intent storePage(String appId) {
        // This intent is the expected value for assertSameIntent. That check compares with
        // filterEquals, so only the action, data, type, class, package and categories matter, not
        // the extras.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId));
    }

    protected static void assertSameIntent(Intent expected, Intent actual) {
        assertTrue(expected + " vs " + actual, expected.filterEquals(actual));
    }

    protected Dialog dialog() {
        idle();
        // Returns the latest dialog that any activity showed, which may come from an earlier step
        // if the tapped code showed none.
        return ShadowDialog.getLatestDialog();
    }

    /** The stickers that the editor's sticker view holds. */
    @SuppressWarnings("unchecked")
    protected static List<Sticker> stickers() throws Exception {
        // StickerView keeps its stickers in a private field named stickers, which is read here by
        // reflection from the static EditImageActivity.sticker_view.
        Field field = StickerView.class.getDeclaredField("stickers");
        field.setAccessible(true);
        return (List<Sticker>) field.get(EditImageActivity.sticker_view);
    }

    /** A PNG file of one colour in the app's cache, for the gallery to hold. */
    protected String imageFile(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for lossless PNG, so the file decodes back to exactly
            // the given colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The colour that the view draws at the point. */
    protected static int pixel(View view, int x, int y) {
        // The view is drawn into an off-screen bitmap of its own size, so x and y must lie inside
        // it or getPixel throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    protected static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so the pair counts as a tap rather than a long press or
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger down at the first point, through the others, and up at the last. */
    protected static void swipe(View view, float... xy) {
        // xy holds x,y pairs, and each move is stamped 10 ms per array index later. With six
        // values, the moves come at 1020 and 1040 and the up at 1060.
        long time = 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
}
