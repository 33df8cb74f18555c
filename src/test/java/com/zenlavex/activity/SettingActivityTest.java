/*
 * Robolectric tests of the settings screen's actions, checked through the intents it starts. Share
 * wraps a plain-text send of the store link in a chooser. Rate targets the market scheme first,
 * and opens the web page when only the page resolves. The back icon finishes the screen.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private static final String PACKAGE = "videoplayer.hdmxplayer.player4k.allformetplayer";
    private SettingActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        activity.findViewById(R.id.lout_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending is fixed, so any message before the link is allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));
    }

    @Test
    public void rateOpensStoreAppOrElseStorePage() {
        activity.findViewById(R.id.lout_rateus).performClick();
        // Robolectric does not check by default whether an activity exists, so the market intent
        // is recorded as started.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowOf(activity).getNextStartedActivity().getData());

        // No store app: only the web page resolves.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE));
        // A bare ResolveInfo naming a browser package and activity is enough for the shadow
        // package manager to report the page intent as handled.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With checking on, starting an intent nothing resolves throws ActivityNotFoundException,
        // so the market intent fails and the screen has to fall back to the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.lout_rateus).performClick();
        assertEquals(page.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void backIconCloses() {
        // The icon is read straight from the activity's field rather than looked up by id.
        activity.backIcon.performClick();
        assertTrue(activity.isFinishing());
    }
}
