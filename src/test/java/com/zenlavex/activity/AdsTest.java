/*
 * Checks the ad parts of the folder and settings screens. Each screen shows an ad view in
 * banner_container while a network is active, and an empty, gone container without one. Each shows
 * its interstitial 5000 ms after it loads, and the folder screen's round button loads another. The
 * tests detect a shown interstitial by isAdLoaded turning false, since a loaded ad not yet shown
 * still reports true.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.zenlavex.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static LinearLayout banner(Activity activity) {
        return activity.findViewById(R.id.banner_container);
    }

    @Test
    public void bannerOnlyWhileOnline() throws Exception {
        // Storage permission is granted up front for the folder screen.
        Device.storage(true);
        folderActivity folders = Robolectric.buildActivity(folderActivity.class).setup().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (Activity screen : new Activity[]{folders, settings}) {
            assertEquals(View.VISIBLE, banner(screen).getVisibility());
            // The banner's first child is the ad view itself.
            assertTrue(banner(screen).getChildAt(0) instanceof AdView);
        }

        // No active network; screens built after this line see that at creation.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        folders = Robolectric.buildActivity(folderActivity.class).setup().get();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (Activity screen : new Activity[]{folders, settings}) {
            assertEquals(View.GONE, banner(screen).getVisibility());
            // Offline, the container is not only hidden but also left empty.
            assertEquals(0, banner(screen).getChildCount());
        }
    }

    @Test
    public void interstitialShownFiveSecondsAfterItLoads() throws Exception {
        Device.storage(true);
        // create() only, so the screens are not started or resumed.
        folderActivity folders = Robolectric.buildActivity(folderActivity.class).create().get();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).create().get();
        // Runs the looper's tasks one by one until both ads have loaded.
        while (!folders.interstitialAd.isAdLoaded() || !settings.interstitialAd.isAdLoaded()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // At 4999 ms after both loaded, neither has been shown yet.
        ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
        assertTrue(folders.interstitialAd.isAdLoaded());
        assertTrue(settings.interstitialAd.isAdLoaded());

        // One more millisecond reaches 5000 ms, and both are shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(folders.interstitialAd.isAdLoaded());
        assertFalse(settings.interstitialAd.isAdLoaded());
    }

    @Test
    public void roundButtonShowsAnotherAdOnceItLoads() throws Exception {
        Device.storage(true);
        folderActivity folders = Robolectric.buildActivity(folderActivity.class).setup().get();
        folders.findViewById(R.id.rout_round).performClick();
        // Right after the click, the new ad has not yet loaded.
        assertFalse(folders.interstitialAd.isAdLoaded());
        // Loaded, and at once shown: an ad not shown would still count as loaded.
        ShadowLooper.idleMainLooper();
        assertFalse(folders.interstitialAd.isAdLoaded());
    }
}
