/*
 * Runs as a JUnit test with native graphics, so the window can be drawn into a real bitmap. It
 * resolves the launcher activity from the package manager rather than naming it, and builds it
 * through setup. It then lets about three seconds pass before choosing a name to print and saving
 * the picture.
 */
package com.example.neonphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.example.neonphotoeditor.tradingapp.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appmanage.AppManageServer;

/**
 * The README's start command: starts the app-manage stand-in, launches the manifest's launcher
 * activity as the launcher does, prints which activity shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppManageServer.start(AppUtils.baseUrl);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Thirty 100 ms sleeps, each followed by running the main looper, let work posted from
        // background threads be handled.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        String shown = activity.isFinishing() && next != null ? next.getComponent().getClassName() : activity.getClass().getName();
        // Prints the simple class name, the part after the last dot.
        System.out.println("Showing: " + shown.substring(shown.lastIndexOf('.') + 1));
        View decor = activity.getWindow().getDecorView();
        // The decor view has its size after setup; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, whose target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
