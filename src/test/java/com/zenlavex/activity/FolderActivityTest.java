/*
 * Sets up four files in two folders and checks the folder screen. Each row names a folder and its
 * video count, and folders are ordered by their newest video. The refresh icon and a swipe both
 * reload from storage. A row opens videosActivity with the row index and folder name, and the menu
 * icon opens SettingActivity.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenlavex.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {
    private File storage;
    private folderActivity activity;

    @Before
    public void openWithVideosInTwoFolders() throws Exception {
        storage = Device.storage(true);
        Device.video(storage, "Camera", "old.mp4", 10, 1_000_000L);
        Device.video(storage, "Camera", "older.mkv", 10, 500_000L);
        Device.video(storage, "Movies", "new.mp4", 10, 3_000_000L);
        // notes.txt is the newest file but not a video, so the expected rows count only 1 video in
        // Movies. Movies leads through new.mp4 at 3000000, against old.mp4 at 1000000.
        Device.video(storage, "Movies", "notes.txt", 10, 4_000_000L);
        activity = Robolectric.buildActivity(folderActivity.class).setup().get();
        Device.settle();
    }

    private List<String> rows() {
        // Lets pending loads and layout finish before the rows are read.
        Device.settle();
        RecyclerView list = activity.findViewById(R.id.rv_folder);
        List<String> rows = new ArrayList<>();
        // Reads only the laid-out children, which is enough for the few rows here.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Device.text(list.getChildAt(i), R.id.tv_foldern) + ": " + Device.text(list.getChildAt(i), R.id.tv_foldersize));
        }
        return rows;
    }

    @Test
    public void listsFoldersInOrderOfTheirNewestVideo() {
        assertEquals(List.of("Movies: 1 videos", "Camera: 2 videos"), rows());
    }

    @Test
    public void reloadsFromRefreshIconAndSwipe() throws Exception {
        // Clips gets the newest video, at 5000000, so it heads the list after the reload.
        Device.video(storage, "Clips", "a.mp4", 10, 5_000_000L);
        activity.refreshIcon.performClick();
        assertEquals(List.of("Clips: 1 videos", "Movies: 1 videos", "Camera: 2 videos"), rows());

        // b.mp4 at 6000000 makes Movies newest again and raises its count to 2.
        Device.video(storage, "Movies", "b.mp4", 10, 6_000_000L);
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling its
        // onRefresh does what a finished swipe does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        assertEquals(List.of("Movies: 2 videos", "Clips: 1 videos", "Camera: 2 videos"), rows());
    }

    @Test
    public void rowOpensThatFoldersVideos() {
        RecyclerView list = activity.findViewById(R.id.rv_folder);
        // Row 1 is Camera, second in newest-video order.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(videosActivity.class.getName(), intent.getComponent().getClassName());
        // value carries the row index.
        assertEquals(1, intent.getIntExtra("value", -1));
        assertEquals("Camera", intent.getStringExtra("foldername"));
    }

    @Test
    public void menuIconOpensSettings() {
        activity.menuIcon.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
