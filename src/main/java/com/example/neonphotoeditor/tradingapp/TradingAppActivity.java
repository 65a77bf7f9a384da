/*
 * Builds a three-column grid of trending apps in code, without a layout file, and leaves the whole
 * app when back is pressed.
 */
package com.example.neonphotoeditor.tradingapp;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.Adapter.SplashTrandingAdapter;
import com.example.neonphotoeditor.R;

/**
 * The trending apps of the app-manage data in a grid, shown on the way out of the app.
 */
public class TradingAppActivity extends AdsApiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setBackgroundResource(R.color.colorPrimary);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        SplashTrandingAdapter adapter = new SplashTrandingAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        // Only the first app-manage entry's trending apps are shown. While the list is still
        // empty, the adapter gets no data.
        if (AppUtils.appManageArrayList.size() > 0) {
            adapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes every activity with this task's affinity instead of returning to a
        // previous screen.
        exitApp();
    }
}
