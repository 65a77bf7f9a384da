/*
 * Shows the saved result image from Constants.finalFilePath and offers share, save and home
 * actions for it. The file is decoded once in onCreate into a rounded-corner mImageview. Every
 * action except the back and home toolbar buttons sets isSave. onBackPressed deletes the file when
 * isSave is still false, so leaving without acting discards the result. Leaving also unlocks
 * EditImageActivity's shared sticker view, and Home first clears its stickers and finishes the
 * editor.
 */
package com.example.neonphotoeditor.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.Constants.Constants;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.mImageview;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;

import java.io.File;
import java.io.FileInputStream;

public class ShareActivity extends BaseActivity {
    mImageview IV_FinalImage;
    /**
     * False until a share, save or share-app button is tapped. It is never reset, so one tap keeps
     * the file for the rest of this screen's life.
     */
    private boolean isSave = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);

        FrameLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        if (MihirAkoliya.isConnected(ShareActivity.this)) {
            Ads_Management_Java.loadGoogleNativeAds(ShareActivity.this,native_banner_ad_container,100);
            Ads_Management_Java.showFullscreen(ShareActivity.this);
        }

        IV_FinalImage = findViewById(R.id.Image);
        // finalFilePath must already point at the written image; if it cannot be opened, the view
        // stays empty and the error is only printed.
        getBitmap(Constants.finalFilePath);

        findViewById(R.id.Toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the editor's static sticker view before going back; onBackPressed
                // unlocks it again.
                EditImageActivity.sticker_view.setLocked(false);
                onBackPressed();
            }
        });
        findViewById(R.id.ShareFB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the file as kept before handing it to the sharing helper, so a later Back
                // does not delete a file that is being shared.
                isSave = true;
                MihirAkoliya.ShareToFacebook(ShareActivity.this,Constants.finalFilePath,getPackageName(),getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.ShareInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToInstagram(ShareActivity.this,Constants.finalFilePath,getPackageName());
            }
        });
        findViewById(R.id.ShareWP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToWhatsapp(ShareActivity.this,Constants.finalFilePath,getPackageName(),getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.ShareTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToTweet(ShareActivity.this,Constants.finalFilePath,getPackageName(),getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.IV_More).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToMore(ShareActivity.this,Constants.finalFilePath,getPackageName(),getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.IV_Download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving only sets the flag and shows a toast: the file already exists at
                // finalFilePath, and keeping it past onBackPressed is what saves it.
                isSave = true;
                Toast.makeText(ShareActivity.this, "Saved Successfully", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.IV_Pinetrest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSave = true;
                MihirAkoliya.ShareToPintrest(ShareActivity.this,Constants.finalFilePath,getResources().getString(R.string.shareText));
            }
        });
        findViewById(R.id.IV_ShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MihirAkoliya.ShareApp(ShareActivity.this,getResources().getString(R.string.shareText));
                // Sharing the app link also counts as keeping the image.
                isSave = true;

            }
        });
        findViewById(R.id.Toolbar_Home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stickers are cleared and the editor is finished before going back, so Back lands
                // on the screen below the editor. If the editor reference is null, it just goes
                // back.
                EditImageActivity.sticker_view.removeAllStickers();
                if (EditImageActivity.editImageActivity != null)
                EditImageActivity.editImageActivity.finish();
                onBackPressed();
            }
        });

    }

    /**
     * Decodes into ARGB_8888 at 4 bytes per pixel; a 1080x1080 image needs about 4.7 MB. Any
     * exception is printed and skips setImageBitmap.
     */
    public void getBitmap(File path){
        try (FileInputStream in = new FileInputStream(path)) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            IV_FinalImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs for system Back and for both toolbar buttons; without a share or save tap, the
        // result file is deleted. The unlock below sits outside the if and runs every time.
        if (!isSave)
            Constants.finalFilePath.delete();

            EditImageActivity.sticker_view.setLocked(false);
        super.onBackPressed();
    }
}
