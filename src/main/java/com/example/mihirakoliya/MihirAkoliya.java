/*
 * Static helpers that an activity calls directly: a network check and a store rating that hand off
 * to ViraniConstant, storage permission checks that may raise the system request, and intents that
 * share text, open a link or send a saved image. Each image share first builds one ACTION_SEND
 * intent in imageIntent, which wraps the file in a FileProvider content URI and grants read access
 * to it. shareImage then pins that intent to a single target package and turns a missing app into
 * a Toast, while ShareToMore offers it through a chooser instead. No state is shared beyond the
 * two request codes.
 */
package com.example.mihirakoliya;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.virani.socialshare.ViraniConstant;

import java.io.File;

/**
 * The project's helpers for the network state, storage permissions, store links and sharing the
 * saved image to other apps.
 */
public class MihirAkoliya {
    /**
     * Request codes that come back in the activity's onRequestPermissionsResult, so the activity
     * can tell the read request from the write request.
     */
    private static final int READ_STORAGE_PERMISSION = 101;
    private static final int WRITE_STORAGE_PERMISSION = 102;

    public static boolean isConnected(Context context) {
        return ViraniConstant.isConnected(context);
    }

    public static boolean IsReadStoragePermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_PERMISSION);
    }

    public static boolean IsWriteStoragePermissionGranted(Activity activity) {
        return isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_STORAGE_PERMISSION);
    }

    /**
     * Below API 23 permissions are granted at install. Otherwise, when not granted, it asks for the
     * permission and returns false at once.
     */
    private static boolean isPermissionGranted(Activity activity, String permission, int requestCode) {
        // The version test comes first, so checkSelfPermission, which the platform only has from
        // API 23, is never reached on older devices.
        if (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: false means only "not yet", and the caller has to act again
        // once the result arrives with code 101 for read or 102 for write.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public static void RateApp(String packageName, Activity activity) {
        ViraniConstant.rateApp(activity, packageName);
    }

    public static void ShareApp(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser makes the system list every app that accepts text/plain
        // under the title "Share via" instead of going straight to a default.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void MoreApp(Activity activity, String url) {
        // The URL is parsed as given and handed to whichever app handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void ShareToFacebook(Activity activity, File file, String packageName, String text) {
        shareImage(activity, file, packageName, text, "com.facebook.katana", "Facebook");
    }

    public static void ShareToInstagram(Activity activity, File file, String packageName) {
        // Passing null text means imageIntent adds no EXTRA_TEXT, so this target gets the image
        // alone.
        shareImage(activity, file, packageName, null, "com.instagram.android", "Instagram");
    }

    public static void ShareToWhatsapp(Activity activity, File file, String packageName, String text) {
        shareImage(activity, file, packageName, text, "com.whatsapp", "WhatsApp");
    }

    public static void ShareToTweet(Activity activity, File file, String packageName, String text) {
        shareImage(activity, file, packageName, text, "com.twitter.android", "Twitter");
    }

    public static void ShareToPintrest(Activity activity, File file, String text) {
        // The provider authority here is built from the activity's own package name, not from a
        // caller's argument.
        shareImage(activity, file, activity.getPackageName(), text, "com.pinterest", "Pinterest");
    }

    /** Offers the image to any app that takes it. */
    public static void ShareToMore(Activity activity, File file, String packageName, String text) {
        activity.startActivity(Intent.createChooser(imageIntent(activity, file, packageName, text), "Share via"));
    }

    /**
     * Sends the image to one app. When that app is not installed, a Toast says so.
     */
    private static void shareImage(Activity activity, File file, String packageName, String text, String targetPackage, String appName) {
        Intent intent = imageIntent(activity, file, packageName, text);
        // Setting the package limits the intent to the one target app. If that app is absent,
        // startActivity throws ActivityNotFoundException, which the catch turns into the appName
        // followed by " is not installed".
        intent.setPackage(targetPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, appName + " is not installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The image goes out as a content URI of the app's FileProvider, whose authority is the
     * package name followed by ".provider".
     */
    private static Intent imageIntent(Activity activity, File file, String packageName, String text) {
        // The authority must match a provider declared in the manifest; for example, packageName
        // "com.example.app" gives "com.example.app.provider". FileProvider throws
        // IllegalArgumentException when the file lies outside the paths that provider shares.
        Uri uri = FileProvider.getUriForFile(activity, packageName + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Without this flag the receiving app could not open the content URI, since the file
        // itself stays private to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
