/*
 * Sets a custom action bar that shows the folder name, hides refresh and search, and finishes the
 * screen on back. It lists the folder's videos with VideoListAdapter. selectionMode, selectedItems
 * and actionMode are static, so every instance shares one state. The menu icon starts the action
 * mode, raises selectionMode and rebinds all rows. selectionCallback's onDestroyActionMode clears
 * the flag and the selections and rebinds again, so the flag follows the life of the mode.
 */
package com.zenlavex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.adapter.VideoListAdapter;
import com.zenlavex.ui.RecyclerHelper;

import java.util.HashMap;
import java.util.Map;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

/**
 * The videos of the folder at "value" in folderActivity.folders. The menu icon starts selection
 * mode, which lasts as long as its action mode.
 */
public class videosActivity extends AppCompatActivity {
    /**
     * False until the menu icon is tapped. Being static, it outlives the Activity and is seen by
     * every instance.
     */
    public static boolean selectionMode;
    /**
     * Keyed by adapter position.
     */
    public static Map<Integer, Boolean> selectedItems = new HashMap<>();
    public static ActionMode actionMode;
    VideoListAdapter videoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        // Index into folderActivity.folders; 0 when the extra is absent.
        int value = getIntent().getIntExtra("value", 0);
        String folderName = getIntent().getStringExtra("foldername");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The built-in title and home icon are hidden so only the custom view below shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Inflated with no parent, so the root's XML layout params are dropped and setCustomView
        // applies its own.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText(folderName);
        view.findViewById(R.id.ic_refresh).setVisibility(View.GONE);
        view.findViewById(R.id.img_search).setVisibility(View.GONE);
        view.findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectionCallback is a field initialised at construction, so it already exists
                // here. notifyDataSetChanged rebinds every row so each can redraw for selection
                // mode.
                actionMode = startSupportActionMode(selectionCallback);
                selectionMode = true;
                videoAdapter.notifyDataSetChanged();
            }
        });
        getSupportActionBar().setCustomView(view);

        RecyclerView recyclerView = findViewById(R.id.rv_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The img_menu listener reads videoAdapter. Clicks arrive only after onCreate returns, by
        // which time it is set.
        videoAdapter = new VideoListAdapter(this, folderActivity.folders, value, folderName);
        recyclerView.setAdapter(videoAdapter);
        // Applied after the adapter is set; it only marks the list as fixed in size.
        RecyclerHelper.setUp(recyclerView);
    }

    /**
     * Ending the action mode, by its close button or by clearing the last item, ends selection
     * mode.
     */
    private final ActionMode.Callback selectionCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start; false would make startSupportActionMode return
            // null.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false: the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // false: no menu item is handled here.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            selectionMode = false;
            // Cleared before the rebind so no row is drawn as selected.
            selectedItems.clear();
            videoAdapter.notifyDataSetChanged();
        }
    };
}
