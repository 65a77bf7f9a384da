/*
 * Lists the device's image albums, each with a sample image path and an image count, and opens the
 * chosen album. getImageBuckets walks every MediaStore image and keeps the first existing file of
 * each new display name. It fills three parallel lists, imageListModels, bucketSet and countArray,
 * so index i in each refers to the same album. The adapter gets the models and counts, and onClick
 * turns a row position back into the album name for BucketImagesActivity. The static
 * gallaryBucketActivity field lets that next screen close this one.
 */
package com.example.neonphotoeditor.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.Adapter.GallaryAdapter;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.model.ImageListModel;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GallaryBucketActivity extends BaseActivity {
    public static GallaryBucketActivity gallaryBucketActivity;
    RecyclerView RV_Bucket;
    LinearLayoutManager layoutManager;
    /**
     * Album names in first-seen order; used both to skip repeat buckets and to supply the name
     * sent on click.
     */
    ArrayList<String> bucketSet;
    List<ImageListModel> imageListModels;
    /**
     * Image counts as text, kept index-aligned with bucketSet and imageListModels.
     */
    ArrayList<String> countArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallary_bucket);

        gallaryBucketActivity =this;

        if (MihirAkoliya.isConnected(this)) {
            FrameLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
            Ads_Management_Java.loadGoogleNativeAds(GallaryBucketActivity.this,native_banner_ad_container,100);
            Ads_Management_Java.showFullscreen(GallaryBucketActivity.this);
        }

        findViewById(R.id.IV_ToolbarBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both lists must exist before getImageBuckets runs, because it appends to them while
        // building the models.
        bucketSet = new ArrayList<>();
        countArray = new ArrayList<>();
        imageListModels = getImageBuckets(this);

        RV_Bucket = findViewById(R.id.RV_Bucket);
        layoutManager = new GridLayoutManager(this, 1,RecyclerView.VERTICAL,false);
        RV_Bucket.setLayoutManager(layoutManager);
        GallaryAdapter adapter = new GallaryAdapter(this,imageListModels,countArray);
        RV_Bucket.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * No sort order is given, so album order follows the provider's row order. Each album's
     * counting query runs once, when its name is first met.
     */
    public List<ImageListModel> getImageBuckets(Context context) {
        List<ImageListModel> imageList = new ArrayList<>();
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

        Cursor cursor = context.getContentResolver().query(uriExternal, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(cursor.getColumnIndex(projection[0]));
                String strPath = cursor.getString(cursor.getColumnIndex(projection[1]));
                File file = new File(strPath);

                // An album whose listed files are all missing gets no row. If a bucket's first row
                // is missing but its second exists, the second file's path becomes the model's
                // path.
                if (file.exists()){
                    if (!bucketSet.contains(bucketName)) {
                        imageList.add(new ImageListModel(bucketName, strPath));
                        bucketSet.add(bucketName);
                        // The count comes from a separate query that includes rows whose files are
                        // missing, so it can exceed the number of images the album screen later
                        // shows.
                        countArray.add(getImageCountByBucket(bucketName,context));
                    }
                }

            }
            cursor.close();
        }
        return imageList;
    }

    /**
     * Counts the MediaStore rows whose display name equals bucketName and returns the number as
     * text; for example, 12 rows give "12". The sort order does not change the count.
     */
    public String getImageCountByBucket(String bucketName, Context context){
        Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
        Cursor cursor = context.getContentResolver().query(uriExternal, projection, selection, new String[]{bucketName}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        int count = cursor.getCount();
        cursor.close();
        return String.valueOf(count);

    }

    public void onClick(int position){
        Intent intent = new Intent(GallaryBucketActivity.this,BucketImagesActivity.class);
        // The "path" extra carries the album display name from bucketSet, the same value the next
        // screen uses as its query key.
        intent.putExtra("path",bucketSet.get(position));
        intent.putExtra("bucketname",imageListModels.get(position).getName());
        startActivity(intent);
    }
}
