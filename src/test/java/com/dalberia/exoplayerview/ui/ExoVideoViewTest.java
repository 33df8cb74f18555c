/*
 * Drives the view through the real app. open writes a video file, goes from the folder screen to
 * the videos screen to the player, and takes the ExoVideoView from the player container. drag
 * sends DOWN, MOVE and UP through dispatchTouchEvent. Sideways drags check the seek text and the
 * player's k() against the 60000 ms duration given to the media metadata, and upright drags check
 * volume and brightness by screen side. A bare view checks the starting brightness, and direct
 * orientation readings check the requested orientation under the auto-rotate setting.
 */
package com.dalberia.exoplayerview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.exoplayer2.y;
import com.zenlavex.Device;
import com.zenlavex.activity.ExoPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class ExoVideoViewTest {
    private ExoVideoView view;
    /**
     * Filled in from the default display by open or by the brightness test; every drag distance is
     * measured from it.
     */
    private DisplayMetrics metrics = new DisplayMetrics();

    /** The video view of a player opened through the app on one video. */
    private y open(String duration) throws Exception {
        // A 10-byte file is enough, since the duration comes from the shadow metadata below.
        File video = Device.video(Device.storage(true), "Movies", "clip.mp4", 10, 1_000_000L);
        // null registers no duration, for the test where it is unknown.
        if (duration != null) {
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        }
        // Row 0 of the folder screen, then row 0 of its videos; get() takes the player screen
        // after setup has created and resumed it.
        Activity player = Device.openPlayer(Device.openVideos(0), 0).get();
        // Runs the tasks posted during start-up before the view is read.
        ShadowLooper.idleMainLooper();
        // playerActivity puts the manager's view into this container, and it is read back as the
        // first child.
        view = (ExoVideoView) ((ViewGroup) player.findViewById(R.id.player_container)).getChildAt(0);
        ((WindowManager) player.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Pauses through the same call playerActivity makes in onPause.
        ExoPlayerManager.pause();
        return ExoPlayerManager.player;
    }

    private void touch(int action, float x, float y) {
        // Down time 0 and meta state 0; the events go through the touch listener that the view set
        // in its constructor.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Drags from one point to another; the text that the view shows during the drag is returned. */
    private String drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        // Read while the drag is still open, between MOVE and UP.
        String shown = ((TextView) view.getChildAt(0)).getText().toString();
        touch(MotionEvent.ACTION_UP, toX, toY);
        return shown;
    }

    private float sideways4cm() {
        // 4 cm in pixels is 4 / 2.54 inches times xdpi, so at 160 dpi it is about 252 px.
        return 4 / 2.54f * metrics.xdpi;
    }

    @Test
    public void sidewaysDragSeeksByTheRuleWithinTheDuration() throws Exception {
        y player = open("60000");
        long start = player.k();
        float y = metrics.heightPixels / 2f;
        // By the rule below the target is 40500 ms, which is 40 s, shown as 0 minutes and 40
        // seconds.
        assertEquals("0:40", drag(10, y, 10 + sideways4cm(), y));
        // 3000 + (4/8)^4 * 600000 ms
        assertTrue(Math.abs(start + 40500 - player.k()) <= 1);

        drag(10, y, 10 + sideways4cm(), y);
        // A second 40500 ms step from 40500 would reach 81000, so the test expects the result held
        // at the 60000 ms duration.
        assertEquals(60000, player.k());
    }

    @Test
    public void noSeekWhileDurationIsUnknown() throws Exception {
        y player = open(null);
        long start = player.k();
        float y = metrics.heightPixels / 2f;
        drag(10, y, 10 + sideways4cm(), y);
        // Without duration metadata the drag must leave k() where it started.
        assertEquals(start, player.k());
    }

    @Test
    public void uprightDragSetsVolumeOnRightBrightnessOnLeftNeitherInMiddle() throws Exception {
        open("60000");
        Activity activity = (Activity) view.getContext();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starts at index 5 so the result shows a rise.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int width = metrics.widthPixels;
        float y = metrics.heightPixels / 2f;
        // A quarter of the shorter side, so the drag is the same length in either orientation.
        float quarter = Math.min(width, metrics.heightPixels) / 4f;

        // 6/7 of the width is in the right part. A quarter-side drag up raises the index from 5 to
        // 8 and shows 53%.
        assertEquals("Volume 53%", drag(width * 6 / 7f, y, width * 6 / 7f, y - quarter));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // 1/7 of the width is in the left part.
        assertTrue(drag(width / 7f, y, width / 7f, y - quarter).startsWith("Brightness "));
        assertNotEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        // The brightness drag must leave the volume at 8.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        brightness = activity.getWindow().getAttributes().screenBrightness;
        // A drag in the middle of the width changes neither brightness nor volume.
        drag(width / 2f, y, width / 2f, y - quarter);
        assertEquals(brightness, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessDragStartsFromMidLevelInAutomaticModeWithoutWriteAccess() {
        // A bare Activity with a view that is never added to it, so no player is set and the
        // orientation listener is never enabled.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Automatic brightness mode plus a denied WRITE_SETTINGS op; canWrite confirms the denial.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(Settings.System.canWrite(activity));
        view = new ExoVideoView(activity);
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        float y = metrics.heightPixels / 2f;
        float quarter = Math.min(metrics.widthPixels, metrics.heightPixels) / 4f;
        // Starting from the mid level named in the test, a quarter-side drag up on the left shows
        // 85%.
        assertEquals("Brightness 85%", drag(metrics.widthPixels / 7f, y, metrics.widthPixels / 7f, y - quarter));
    }

    @Test
    public void turnsTheScreenOnlyWithSystemAutoRotate() throws Exception {
        open("60000");
        Activity activity = (Activity) view.getContext();
        // Cleared first so a landscape result can only come from the reading below.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // 85 degrees with auto-rotate on gives landscape.
        view.orientationHelper.orientationListener.onOrientationChanged(85);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        view.orientationHelper.orientationListener.onOrientationChanged(85);
        view.orientationHelper.orientationListener.onOrientationChanged(45);
        // The test expects no new request from a repeat of the last reading, nor from 45 degrees.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        view.orientationHelper.orientationListener.onOrientationChanged(0);
        // With auto-rotate off, even a 0 reading requests nothing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
