/*
 * Lists media folders, with one row_folder row per MediaEntry showing its title and the size of
 * its urls list as a video count. Each row fades in over 500 ms whenever it binds. Tapping a row
 * starts videosActivity with the folder's index under "value" and its title under "foldername".
 * The list is kept by reference, so changes to it show only after the adapter is notified.
 */
package com.zenlavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.activity.videosActivity;
import com.zenlavex.model.MediaEntry;

import java.util.ArrayList;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public final class FolderAdapter extends RecyclerView.Adapter {
    ArrayList<MediaEntry> folders;
    Activity activity;

    public FolderAdapter(Activity activity, ArrayList<MediaEntry> folders) {
        this.activity = activity;
        this.folders = folders;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_folder, parent, false);
        return new FolderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        View row = viewHolder.itemView;
        // A new AlphaAnimation from 0 to 1 on every bind makes rows fade in each time they scroll
        // into view.
        AlphaAnimation anim = new AlphaAnimation(0.00f, 1.00f);
        anim.setDuration(500);
        row.startAnimation(anim);

        viewHolder.name.setText(folders.get(position).title);
        // For example, a folder with 12 urls shows "12 videos".
        viewHolder.count.setText(folders.get(position).urls.size() + " videos");
        // The listener goes on the loutListRaw layout rather than on itemView, and captures the
        // position from this bind.
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, videosActivity.class);
                // The folder's index in the list is passed, not a path.
                intent.putExtra("value", position);
                intent.putExtra("foldername", folders.get(position).title);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return folders.size();
    }

    public final class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView name, count;
        ImageView thumbnail;
        LinearLayout row;

        public FolderViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_foldern);
            count = view.findViewById(R.id.tv_foldersize);
            thumbnail = view.findViewById(R.id.iv_image);
            row = view.findViewById(R.id.loutListRaw);
        }
    }


}
