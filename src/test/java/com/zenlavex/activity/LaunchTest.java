/*
 * Checks start-up and permission handling. With storage permission, the splash opens the folder
 * screen after one second and finishes. Without it, the splash asks for both storage permissions
 * with code 100 and opens the folder screen once they are granted; a refusal shows a toast and
 * keeps the splash open. The folder screen asks again after a denial and lists nothing until the
 * grant arrives. MainActivity is checked only for having content.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.Device;
import com.zenlavex.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The two storage permissions passed back in each result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void withPermissionOpensFolderScreenAfterOneSecond() throws Exception {
        Device.storage(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started before the one-second wait.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Advances the looper by the one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Device.next(splash, folderActivity.class);
        // The folder screen is started once only.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutPermissionAsksForBothThenOpensFolderScreenOnce() throws Exception {
        Device.storage(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Code 100 is the one each onRequestPermissionsResult call below sends back.
        assertEquals(100, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        // Drops anything already started, so the check below sees only what follows the grant.
        shadowOf(splash).getNextStartedActivity();

        // Grants permission on a fresh storage folder before the result comes in.
        Device.storage(true);
        // 0 is PackageManager.PERMISSION_GRANTED, for both permissions.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Device.next(splash, folderActivity.class);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionShowsToast() throws Exception {
        Device.storage(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
        // -1 is PackageManager.PERMISSION_DENIED, for both permissions.
        splash.onRequestPermissionsResult(100, STORAGE, new int[]{-1, -1});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The splash stays open after a refusal.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void folderScreenWithoutPermissionAsksAgainAfterADenialAndLoadsOnlyWhenGranted() throws Exception {
        File storage = Device.storage(false);
        Device.video(storage, "Movies", "a.mp4", 10, 1_000_000L);
        for (String permission : STORAGE) {
            // A rationale to show marks both permissions as denied before.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        folderActivity folders = Robolectric.buildActivity(folderActivity.class).setup().get();
        // The folder screen makes its own request, with the same code 100.
        assertEquals(100, shadowOf(folders).getLastRequestedPermission().requestCode);
        RecyclerView list = folders.findViewById(R.id.rv_folder);

        folders.refreshIcon.performClick();
        Device.settle();
        // Without permission, a reload lists no folder.
        assertEquals(0, list.getChildCount());

        // The same folder, now permitted, so the video written earlier is still there.
        Device.storage(storage, true);
        folders.onRequestPermissionsResult(100, STORAGE, new int[]{0, 0});
        Device.settle();
        assertEquals(1, list.getChildCount());
        // The one video written before the grant.
        assertEquals("1 videos", Device.text(list.getChildAt(0), R.id.tv_foldersize));
    }

    @Test
    public void mainActivityShowsItsLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Its layout is the only child of the content frame.
        assertEquals(1, content.getChildCount());
    }
}
