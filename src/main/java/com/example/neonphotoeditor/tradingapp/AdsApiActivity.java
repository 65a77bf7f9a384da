package com.example.neonphotoeditor.tradingapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.example.neonphotoeditor.R;
import com.google.gson.Gson;
import com.virani.socialshare.ViraniConstant;
import com.virani.socialshare.ViraniPrefUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Base of the screens: the app-manage data, the rate and popup-ad dialogs, and leaving the app.
 */
public class AdsApiActivity extends AppCompatActivity {
    private static final String TAG = "AdsApiActivity";
    public ViraniPrefUtils viraniPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viraniPrefUtils = new ViraniPrefUtils(this);
    }

    /**
     * Fetches the app-manage data off the main thread. Once it is stored in
     * AppUtils.appManageArrayList, the package's USER_ACTION broadcast is sent. A failed fetch or
     * bad data leaves the list as it was.
     */
    public void getAppManageData() {
        new Thread(() -> {
            try (Reader reader = new InputStreamReader(new URL(AppUtils.appManageUrl).openStream(), StandardCharsets.UTF_8)) {
                AppManage[] data = new Gson().fromJson(reader, AppManage[].class);
                if (data != null) {
                    runOnUiThread(() -> {
                        AppUtils.appManageArrayList = new ArrayList<>(Arrays.asList(data));
                        sendBroadcast(new Intent(getPackageName() + ".USER_ACTION"));
                    });
                }
            } catch (Exception e) {
                Log.e(TAG, "getAppManageData: ", e);
            }
        }).start();
    }

    /**
     * Asks for a rating. Rate opens this app's store page and stores isRated = 1, so that the
     * dialog is not offered again.
     */
    public void rateDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rate " + getString(R.string.app_name))
                .setMessage("Do you like the app? Please rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> {
                    viraniPrefUtils.putInt("isRated", 1);
                    ViraniConstant.rateApp(this, getPackageName());
                })
                .setNegativeButton("Later", null)
                .show();
    }

    /**
     * Shows one popup ad: the app's name and icon; Install opens its store page.
     */
    public void adsDialog(Popup_Ads popupAds) {
        ImageView image = new ImageView(this);
        image.setAdjustViewBounds(true);
        Glide.with(this).load(AppUtils.halfUrl + popupAds.getApp_icon()).into(image);
        new AlertDialog.Builder(this)
                .setTitle(popupAds.getApp_name())
                .setView(image)
                .setPositiveButton("Install", (dialog, which) -> ViraniConstant.rateApp(this, popupAds.getApp_id()))
                .setNegativeButton("Close", null)
                .show();
    }

    /** Closes every screen of the app. */
    public void exitApp() {
        finishAffinity();
    }
}
