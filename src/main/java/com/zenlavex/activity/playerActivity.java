/*
 * Builds the player screen from its Intent extras: the video list, the start position, the folder
 * index into folderActivity.folders and the folder name. It moves the process-wide
 * ExoPlayerManager view into its container and builds the playlist dialog over the same folder. It
 * then starts playback, and pauses and resumes the manager with its own lifecycle. The three
 * public static fields are replaced on each onCreate, so they refer to the newest instance.
 */
package com.zenlavex.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.adapter.PlaylistAdapter;

import java.util.ArrayList;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

/**
 * Plays the videos of one folder from the one tapped, with the current file's name as title and a
 * playlist dialog at the bottom.
 */
public class playerActivity extends AppCompatActivity {
    public static ArrayList<Object> videoList;
    public static TextView titleView;
    public static Dialog bottomDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        titleView = findViewById(R.id.titleView);

        // Needs a bundle extra "BUNDLE" holding a serializable "ARRAYLIST". Without the bundle,
        // getBundleExtra returns null and this line throws.
        videoList = (ArrayList<Object>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        int videoPosition = getIntent().getIntExtra("videoposition", 0);
        int value = getIntent().getIntExtra("value", 0);
        String folderName = getIntent().getStringExtra("foldername");

        // The manager keeps one view for the process, so it is taken from the screen that had it.
        ExoPlayerManager playerManager = ExoPlayerManager.getInstance(this);
        // A view can have only one parent, so addView below would throw IllegalStateException if
        // the old parent still held it.
        if (playerManager.videoView.getParent() != null) {
            ((ViewGroup) playerManager.videoView.getParent()).removeView(playerManager.videoView);
        }
        ((FrameLayout) findViewById(R.id.player_container)).addView(playerManager.videoView);

        RecyclerView playlist = new RecyclerView(this);
        playlist.setLayoutManager(new LinearLayoutManager(this));
        // Gets the same folder index and name as the videos screen, so the dialog lists the folder
        // being played.
        playlist.setAdapter(new PlaylistAdapter(this, folderActivity.folders, value, folderName));
        bottomDialog = new Dialog(this);
        bottomDialog.setContentView(playlist);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.btn_playlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.show();
            }
        });

        // Started last, after the view is in place; the position goes in as a string.
        playerManager.playVideos(String.valueOf(videoPosition), videoList, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ExoPlayerManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ExoPlayerManager.resume();
    }
}
