/*
 * Robolectric tests of one folder's video list, built from two files in Movies: one of 1536 bytes
 * and one empty. They check each row's name and size, that a tap starts the player with the
 * folder's whole path list and the tapped index, and that selection mode counts and orders checked
 * rows and ends when the last is unchecked.
 */
package com.zenlavex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.Device;
import com.zenlavex.adapter.VideoListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {
    /**
     * Kept so the tests can compare the paths the screen passes on.
     */
    private File big, empty;
    private videosActivity activity;
    private RecyclerView list;

    @Before
    public void openFolder() throws Exception {
        File storage = Device.storage(true);
        // big.mp4 gets the larger last argument (2,000,000 against 1,000,000) and appears as row
        // 0.
        big = Device.video(storage, "Movies", "big.mp4", 1536, 2_000_000L);
        empty = Device.video(storage, "Movies", "empty.mp4", 0, 1_000_000L);
        activity = Device.openVideos(0);
        list = activity.findViewById(R.id.rv_videos);
    }

    /**
     * Reads the checkbox of whatever view currently sits at that row, so state changes are settled
     * before it is called.
     */
    private CheckBox checkBox(int row) {
        return list.getChildAt(row).findViewById(R.id.cb_term_con);
    }

    @Test
    public void showsNameAndSizeOfEachVideo() {
        assertEquals("big.mp4", Device.text(list.getChildAt(0), R.id.tv_foldern));
        // 1536 bytes divided by 1024 gives 1.5, shown as "1.5 KB"; the empty file's row shows a
        // bare "0".
        assertEquals("1.5 KB", Device.text(list.getChildAt(0), R.id.size));
        assertEquals("empty.mp4", Device.text(list.getChildAt(1), R.id.tv_foldern));
        assertEquals("0", Device.text(list.getChildAt(1), R.id.size));
    }

    @Test
    public void tapOpensPlayerOnThatVideo() {
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(playerActivity.class.getName(), intent.getComponent().getClassName());
        // The list holds every path in row order, not only the tapped one; videoposition 1 then
        // picks empty.mp4.
        assertEquals(List.of(big.getPath(), empty.getPath()), intent.getBundleExtra("BUNDLE").getSerializable("ARRAYLIST"));
        assertEquals(1, intent.getIntExtra("videoposition", -1));
        assertEquals(0, intent.getIntExtra("folderposition", -1));
        assertEquals(0, intent.getIntExtra("value", -1));
        assertEquals("Movies", intent.getStringExtra("foldername"));
    }

    @Test
    public void selectionModeCountsCheckedRowsAndEndsWithTheLast() {
        // Checkboxes stay hidden until the menu icon starts selection mode.
        assertEquals(View.GONE, checkBox(0).getVisibility());
        activity.findViewById(R.id.img_menu).performClick();
        Device.settle();
        assertEquals(View.VISIBLE, checkBox(0).getVisibility());

        list.getChildAt(1).performClick();
        Device.settle();
        assertTrue(checkBox(1).isChecked());
        // The action mode title is the number of checked rows, written as text.
        assertEquals("1", videosActivity.actionMode.getTitle());

        list.getChildAt(0).performClick();
        Device.settle();
        // Paths are kept in tap order rather than row order, so empty.mp4, tapped first, leads.
        assertEquals(List.of(empty.getPath(), big.getPath()), VideoListAdapter.selectedPaths);
        // Tapping a checked row again removes only that path.
        list.getChildAt(0).performClick();
        Device.settle();
        assertEquals(List.of(empty.getPath()), VideoListAdapter.selectedPaths);

        // Unchecking the last row ends selection mode, empties the static selection and hides the
        // checkboxes again.
        list.getChildAt(1).performClick();
        Device.settle();
        assertFalse(videosActivity.selectionMode);
        assertTrue(videosActivity.selectedItems.isEmpty());
        assertEquals(View.GONE, checkBox(1).getVisibility());
    }
}
