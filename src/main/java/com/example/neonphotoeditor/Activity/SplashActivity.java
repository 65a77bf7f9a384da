/*
 * Entry screen. When online, it calls the inherited getAppManageData, initializes mobile ads and
 * loads a fullscreen ad, then shows a grid of trending apps and a Get Started button that leads to
 * MainActivity. Offline, it starts MainActivity and finishes at once, yet the rest of onCreate
 * still runs. The trending list is read from AppUtils.appManageArrayList when the adapter is set,
 * and again on each broadcast with action <package>.USER_ACTION that arrives while the screen is
 * resumed.
 */
package com.example.neonphotoeditor.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Adapter.SplashTrandingAdapter;
import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.Ads_Management_Java;
import com.example.neonphotoeditor.tradingapp.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.virani.socialshare.ViraniConstant;

public class SplashActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView btnGetStarted;
    private SplashTrandingAdapter tradingAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // setAppListAdapter runs again on each USER_ACTION broadcast, so a list filled after
        // onCreate can still reach the grid.
        if (ViraniConstant.isConnected(SplashActivity.this)) {
            getAppManageData();
            MobileAds.initialize(this);
            Ads_Management_Java.loadGoogleFullScreenAds(SplashActivity.this);
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
        FrameLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        // This native ad is requested even offline, unlike the other screens, which check the
        // connection first.
        Ads_Management_Java.loadGoogleNativeAds(SplashActivity.this, native_banner_ad_container, 250);

        recyclerView = findViewById(R.id.recyclerView);
        btnGetStarted = findViewById(R.id.btnGetStarted);
        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
            }
        });
        setAppListAdapter();
    }
    /**
     * Builds a fresh adapter on each call. With no data it stays empty; otherwise it takes the
     * first entry's trending apps.
     */
    public void setAppListAdapter() {
        recyclerView.setLayoutManager(new GridLayoutManager(SplashActivity.this, 3));
        tradingAppAdapter = new SplashTrandingAdapter(SplashActivity.this);
        recyclerView.setAdapter(tradingAppAdapter);

        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
            tradingAppAdapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setAppListAdapter();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so the receiver is active only while the
        // screen is resumed. The pair must stay matched, since unregistering a receiver that is
        // not registered throws.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }
}
