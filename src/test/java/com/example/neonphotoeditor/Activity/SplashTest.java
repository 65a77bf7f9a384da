/*
 * Covers SplashActivity. Offline, it goes straight to home. Online, it fills a grid with the
 * trending apps served at AppUtils.baseUrl; their items open store pages and Get Started opens
 * home. A failed fetch keeps the old list, and ad loading leaves both screens open.
 */
package com.example.neonphotoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.neonphotoeditor.R;
import com.example.neonphotoeditor.tradingapp.AppManage;
import com.example.neonphotoeditor.tradingapp.AppUtils;

import org.junit.Test;

import java.util.ArrayList;

public class SplashTest extends AppTest {
    @Test
    public void offlineGoesStraightToHome() {
        offline();
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(new ComponentName(app, MainActivity.class), next().getComponent());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineShowsTheServedTrendingAppsAndGetStartedOpensHome() {
        SplashActivity splash = start(SplashActivity.class);
        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        // The grid fills after a background fetch, so the test polls for its three items.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        TextView title = item(grid, 2).findViewById(R.id.txtAppTitle);
        assertEquals("Text Art", title.getText().toString());

        splash.findViewById(R.id.btnGetStarted).performClick();
        assertEquals(new ComponentName(app, MainActivity.class), next().getComponent());
    }

    @Test
    public void tappedTrendingAppOpensItsStorePage() {
        SplashActivity splash = loadAppData();
        item(splash.findViewById(R.id.recyclerView), 1).performClick();
        assertSameIntent(storePage("com.example.collagemaker"), next());
    }

    @Test
    public void failedFetchLeavesTheListAsItWas() throws Exception {
        SplashActivity splash = loadAppData();
        ArrayList<AppManage> before = AppUtils.appManageArrayList;
        // There are three failing fetches. The first is a path the baseUrl server answers with
        // 404, the second a file it serves that is not JSON, and the third port 1 of this machine.
        for (String url : new String[]{AppUtils.baseUrl + "missing.json", AppUtils.baseUrl + "AppManageServer.java", "http://localhost:1/"}) {
            AppUtils.appManageUrl = url;
            splash.getAppManageData();
            // The pause gives the background fetch time to fail before idle runs whatever it
            // posted to the main looper.
            Thread.sleep(1000);
            idle();
            // Asserts the same list object, not just equal content, with the URL as the failure
            // message.
            assertSame(url, before, AppUtils.appManageArrayList);
        }
    }

    @Test
    public void adsLoadWithoutThrowingAndAFailedNativeAdHidesItsContainer() {
        SplashActivity splash = start(SplashActivity.class);
        MainActivity home = start(MainActivity.class);
        FrameLayout container = home.findViewById(R.id.native_banner_ad_container);
        // No ad server answers here: the SDK gives up after about a minute.
        waitFor(() -> container.getVisibility() == View.GONE, 120);
        assertFalse(home.isFinishing() || splash.isFinishing());
    }
}
