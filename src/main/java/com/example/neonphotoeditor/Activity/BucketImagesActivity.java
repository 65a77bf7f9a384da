/*
 * Shows one album's images in a three-column grid and hands the chosen image to the editor. The
 * album key and title arrive as the "path" and "bucketname" extras. getImagesByBucket queries
 * MediaStore with the key and fills bucketimagesList, which the adapter displays. onClick maps a
 * grid position to a path. selectImage decodes that file into EditImageActivity's static
 * seletedImage, closes this screen and the album list, and opens the editor.
 */
package com.example.neonphotoeditor.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.Adapter.BucketImagesAdapter;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BucketImagesActivity extends AppCompatActivity {
    private static final String TAG = "BucketImagesActivity";
    /**
     * Set in onCreate to the newest instance and never cleared in this class.
     */
    public static BucketImagesActivity bucketImagesActivity;
    String path;
    RecyclerView RV_BucketImages;
    /**
     * Paths in query order; grid positions index straight into this list, so it must not be
     * reordered once the adapter holds it.
     */
    List<String> bucketimagesList;
    LinearLayoutManager layoutManager;
    TextView TV_AlbumName;
    String bucketname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bucket_images);

        TV_AlbumName = findViewById(R.id.TV_AlbumName);

        bucketImagesActivity = this;

        FrameLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        // Ads are requested only when the helper reports a connection; offline, the container
        // stays empty.
        if (MihirAkoliya.isConnected(BucketImagesActivity.this)) {
            Ads_Management_Java.loadGoogleNativeAds(BucketImagesActivity.this,native_banner_ad_container,100);
            Ads_Management_Java.showFullscreen(BucketImagesActivity.this);
        }

        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // The "path" value is used as the album's display name in the MediaStore selection, not as
        // a file path.
        path = intent.getStringExtra("path");
        bucketname = intent.getStringExtra("bucketname");

        TV_AlbumName.setText(bucketname);



        // The list is built synchronously before the adapter exists, so the grid starts with its
        // full contents.
        bucketimagesList = getImagesByBucket(path,this);

        RV_BucketImages = findViewById(R.id.RV_BucketImages);
        // Three columns, vertical, not reversed; for example, 7 images fill rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(this, 3,RecyclerView.VERTICAL,false);
        RV_BucketImages.setLayoutManager(layoutManager);
        BucketImagesAdapter adapter = new BucketImagesAdapter(this,bucketimagesList);
        RV_BucketImages.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }



    /**
     * Returns the file paths of images whose album display name equals bucketName, newest first by
     * DATE_ADDED. Rows whose file no longer exists are skipped, and a repeated path is kept once.
     * A null cursor gives an empty list.
     */
    public List<String> getImagesByBucket(String bucketName, Context context){
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String [] projection = {MediaStore.Images.Media.DATA};
        List<String> imageList = new ArrayList<>();
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
        Cursor cursor = context.getContentResolver().query(uri,projection,selection,new String[]{bucketName},MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()){
                String strpath = cursor.getString(cursor.getColumnIndex(projection[0]));
                File file = new File(strpath);
                if (file.exists()){
                    if (!imageList.contains(strpath)){
                        imageList.add(strpath);
                    }
                }
            }
            cursor.close();
        }
        return imageList;
    }

    /**
     * The position must be within bucketimagesList; for example, position 4 picks the fifth-newest
     * image.
     */
    public void onClick(int position){
        String imagePath = bucketimagesList.get(position);
        selectImage(imagePath);

    }

    /**
     * Decodes the whole file at full size. An IOException is printed and leaves realImage null. A
     * file BitmapFactory cannot read also gives null. The editor is opened in every case.
     */
    public void selectImage(String path) {
        File imgFile = new  File(path);
        Bitmap realImage = null;
        try (FileInputStream fis = new FileInputStream(imgFile)) {
            realImage = BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The bitmap reaches the editor through this static field, not through the intent, so it
        // is set before startActivity.
        EditImageActivity.seletedImage = realImage;
        // Closing the album list as well means Back from the editor skips both picker screens.
        if(GallaryBucketActivity.gallaryBucketActivity != null)
            GallaryBucketActivity.gallaryBucketActivity.finish();
        // finish() only schedules the close, so startActivity can still use this activity as its
        // context afterwards.
        finish();
        startActivity(new Intent(BucketImagesActivity.this, EditImageActivity.class));
    }

}
