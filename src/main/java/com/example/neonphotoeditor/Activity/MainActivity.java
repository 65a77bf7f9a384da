/*
 * Home screen offering the gallery picker, camera, rating, sharing and more-apps actions, and
 * possibly a promotional popup. When online, and the first app-management entry has popup ads, one
 * is picked at random and shown through adsDialog. Gallery and camera each open only after their
 * permission check passes. Back opens TradingAppActivity when online with trending apps listed,
 * and otherwise exits the app.
 */
package com.example.neonphotoeditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;
import com.example.neonphotoeditor.tradingapp.AppUtils;
import com.example.neonphotoeditor.tradingapp.Popup_Ads;
import com.example.neonphotoeditor.tradingapp.TradingAppActivity;
import com.virani.socialshare.ViraniConstant;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class MainActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to route the camera result.
     */
    private static final int CAMERA_PIC_REQUEST = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window
        // already has it when the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (MihirAkoliya.isConnected(MainActivity.this)) {
            // Each check guards the next: the list must be non-empty, the first entry must have a
            // popup list, and that list needs at least one item before an index is drawn from its
            // size.
            if(AppUtils.appManageArrayList.size() > 0 && AppUtils.appManageArrayList.get(0).getPopup_Ads() != null && AppUtils.appManageArrayList.get(0).getPopup_Ads().size() > 0){
                // The get below needs this to fall in 0 to size-1, for example 0 to 2 for three
                // popups.
                int random = ViraniConstant.getRandomNumber(AppUtils.appManageArrayList.get(0).getPopup_Ads().size());
                Popup_Ads popup_ads = AppUtils.appManageArrayList.get(0).getPopup_Ads().get(random);
                adsDialog(popup_ads);
            }
        }


        FrameLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        if (MihirAkoliya.isConnected(MainActivity.this)) {
            Ads_Management_Java.loadGoogleNativeAds(MainActivity.this,native_banner_ad_container,100);
            Ads_Management_Java.showFullscreen(MainActivity.this);
        }

        findViewById(R.id.IV_Gallary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MihirAkoliya.IsReadStoragePermissionGranted(MainActivity.this)) {
                    // Resets the shared selected position to -1 each time the gallery flow starts.
                    Constants.SelectedPosition = -1;
                    Intent intent = new Intent(MainActivity.this, GallaryBucketActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.IV_Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the check returns false, no camera intent is sent on this tap.
                if (EditImageActivity.IsCameraPermissionGranted(MainActivity.this)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The plain capture intent with no output URI returns only a small bitmap in
                    // the "data" extra, which onActivityResult reads.
                    startActivityForResult(intent, CAMERA_PIC_REQUEST);
                }
            }
        });

        findViewById(R.id.IV_Rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MihirAkoliya.RateApp(getPackageName(),MainActivity.this);
            }
        });

        findViewById(R.id.IV_Share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MihirAkoliya.ShareApp(MainActivity.this, getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.IV_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MihirAkoliya.MoreApp(MainActivity.this, Constants.MoreAppUrl);
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result is ignored; every other result code reaches the request-code
        // checks below.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == EditImageActivity.PICK_IMAGE) {
                Uri imageUri = data.getData();
                InputStream inputStream = null;
                try {
                    inputStream = getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // The thumbnail becomes the editor's selected image, which its onResume shows.
            if (requestCode == CAMERA_PIC_REQUEST) {
                Bitmap photo = (Bitmap) data.getExtras()
                        .get("data");
                EditImageActivity.seletedImage = photo;
                startActivity(new Intent(MainActivity.this, EditImageActivity.class));
            }
        }
    }

    /**
     * Online with at least one trending app, Back opens the trending-apps screen instead of
     * leaving. Every other case, including offline, calls the inherited exitApp.
     */
    @Override
    public void onBackPressed() {
        if(MihirAkoliya.isConnected(MainActivity.this)){
            if(AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0 && AppUtils.appManageArrayList.get(0).getTrending_Apps() != null && AppUtils.appManageArrayList.get(0).getTrending_Apps().size() > 0){
                startActivity(new Intent(MainActivity.this, TradingAppActivity.class));
            }else{
                exitApp();
            }
        }else {
            exitApp();
        }
    }
}
