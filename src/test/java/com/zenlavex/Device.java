package com.zenlavex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.activity.folderActivity;
import com.zenlavex.activity.playerActivity;
import com.zenlavex.activity.videosActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;
import videoplayer.hdmxplayer.player4k.allformetplayer.R;

/**
 * The device that the tests run the app on: external storage in a new folder, the media store
 * over it, and storage permission when asked.
 */
public final class Device {

    public static File storage(boolean permitted) throws IOException {
        File root = Files.createTempDirectory("storage").toFile();
        storage(root, permitted);
        return root;
    }

    public static void storage(File root, boolean permitted) {
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static File video(File root, String folder, String name, int bytes, long modified) throws IOException {
        File file = new File(root, folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        file.setLastModified(modified);
        return file;
    }

    /** Opens the screen that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the videos of the folder at the given row of the folder screen. */
    public static videosActivity openVideos(int folderRow) {
        folderActivity folders = Robolectric.buildActivity(folderActivity.class).setup().get();
        settle();
        ((RecyclerView) folders.findViewById(R.id.rv_folder)).getChildAt(folderRow).performClick();
        videosActivity videos = next(folders, videosActivity.class);
        settle();
        return videos;
    }

    /** Opens the player on the video at the given row of the videos screen. */
    public static ActivityController<playerActivity> openPlayer(videosActivity videos, int videoRow) {
        ((RecyclerView) videos.findViewById(R.id.rv_videos)).getChildAt(videoRow).performClick();
        return Robolectric.buildActivity(playerActivity.class, shadowOf(videos).getNextStartedActivity()).setup();
    }

    /** Runs the main looper, layout included. */
    public static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
