/*
 * Base for the app's screens: after the ad base class's setup in super.onCreate, every subclass
 * calls the helper's write-storage permission method when created.
 */
package com.example.neonphotoeditor.Activity;

import android.os.Bundle;

import com.example.mihirakoliya.MihirAkoliya;
import com.example.neonphotoeditor.tradingapp.AdsApiActivity;

public class BaseActivity extends AdsApiActivity {
    private static final String TAG = "BaseActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MihirAkoliya.IsWriteStoragePermissionGranted(BaseActivity.this);
    }
}
