/*
 * Lists the videos of one folder, folders.get(folderIndex), in a list that the click closes along
 * with playerActivity.bottomDialog. Each row shows the matching entry of tags as its name and a
 * Glide thumbnail loaded from the file path in urls. Tapping a row calls ExoPlayerManager.player.a
 * with the row position, then dismisses the dialog if it is showing. The row count comes from
 * urls, so tags must hold at least as many entries.
 */
package com.zenlavex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlavex.activity.ExoPlayerManager;
import com.zenlavex.activity.playerActivity;
import com.zenlavex.model.MediaEntry;

import java.util.ArrayList;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public final class PlaylistAdapter extends RecyclerView.Adapter {
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    ArrayList<MediaEntry> folders = new ArrayList<>();
    int folderIndex;
    Activity activity;
    String folderName;

    public PlaylistAdapter(Activity activity, ArrayList<MediaEntry> folders, int selectedFolder, String folderName) {
        this.folders = folders;
        this.activity = activity;
        this.folderIndex = selectedFolder;
        this.folderName = folderName;

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_playlist, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
        viewHolder.name.setText(folders.get(folderIndex).tags.get(position));
        // Sets Glide's memory category to HIGH on every bind; the setting applies to the shared
        // Glide instance, not to this request.
        Glide.get(activity).setMemoryCategory(MemoryCategory.HIGH);
        Glide.with(activity).load("file://" + folders.get(folderIndex).urls.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(viewHolder.thumbnail);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the second argument is the "time unset" position
                ExoPlayerManager.player.a(position, -9223372036854775807L);
                if (playerActivity.bottomDialog.isShowing()) {
                    playerActivity.bottomDialog.dismiss();
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The row count is the number of paths in the chosen folder.
        return folders.get(folderIndex).urls.size();
    }

    public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        TextView name, time;
        ImageView thumbnail;

        public PlaylistViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_foldern);
            time = view.findViewById(R.id.tv_time);
            thumbnail = view.findViewById(R.id.iv_image);
        }
    }
}
