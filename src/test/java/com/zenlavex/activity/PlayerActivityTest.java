/*
 * Robolectric tests of the player screen. The screen is opened on the second of three videos in a
 * Movies folder. The tests check which window the shared static player starts at and which title
 * shows, that a playlist row jumps to its video and closes the dialog, and that leaving the screen
 * freezes the position while coming back lets it run again.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.concurrent.TimeUnit;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private ActivityController<playerActivity> controller;

    @Before
    public void openOnSecondOfThree() throws Exception {
        File storage = Device.storage(true);
        String[] names = {"one.mp4", "two.mp4", "three.mp4"};
        for (int i = 0; i < names.length; i++) {
            // The last argument falls by one million per file (3,000,000, then 2,000,000, then
            // 1,000,000), matching the order one, two, three in which the playlist rows are
            // checked.
            File video = Device.video(storage, "Movies", names[i], 10, 3_000_000L - i * 1000_000L);
            // Each file gets a 60000 ms duration that the player stub reads when it prepares, so
            // the resume test's two seconds stay well under the position cap.
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        }
        // Index 1 is two.mp4, which the first test expects as window 1.
        controller = Device.openPlayer(Device.openVideos(0), 1);
    }

    @Test
    public void playsFromTheTappedVideoWithItsName() {
        assertEquals(1, ExoPlayerManager.player.i());
        // The player stub posts its events on the main looper, so queued tasks must run before the
        // title is read.
        ShadowLooper.idleMainLooper();
        assertEquals("two.mp4", playerActivity.titleView.getText().toString());
    }

    @Test
    public void playlistRowJumpsToThatVideo() {
        controller.get().findViewById(R.id.btn_playlist).performClick();
        assertTrue(playerActivity.bottomDialog.isShowing());
        RecyclerView playlist = (RecyclerView) ((ViewGroup) playerActivity.bottomDialog.findViewById(android.R.id.content)).getChildAt(0);
        Device.settle();
        assertEquals("three.mp4", Device.text(playlist.getChildAt(2), R.id.tv_foldern));

        playlist.getChildAt(2).performClick();
        assertEquals(2, ExoPlayerManager.player.i());
        assertFalse(playerActivity.bottomDialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals("three.mp4", playerActivity.titleView.getText().toString());
    }

    @Test
    public void leavingPausesAndComingBackResumes() {
        // Idling for one second also moves Robolectric's clock, so the position has passed 0
        // before the pause.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause();
        // While paused, the stub returns a stored position, so three more seconds must leave it
        // unchanged.
        long position = ExoPlayerManager.player.k();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(position, ExoPlayerManager.player.k());

        controller.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The clock is deterministic: two seconds of idling after resume add exactly 2000 ms.
        assertEquals(position + 2000, ExoPlayerManager.player.k());
    }
}
