/*
 * Lists the videos of one folder with name, size and thumbnail, and supports a multi-select mode
 * driven by static state on videosActivity. Each bind reads videosActivity.selectionMode to show
 * or hide the checkbox, and videosActivity.selectedItems to mark the row and keep selectedPaths in
 * step. In selection mode, a tap toggles the position in selectedItems, rebinds every row and
 * retitles or finishes videosActivity.actionMode; outside it, a tap starts playerActivity with the
 * folder's paths and indices. folders and selectedFolder are static, so the most recently built
 * adapter sets them for every instance.
 */
package com.zenlavex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenlavex.activity.playerActivity;
import com.zenlavex.activity.videosActivity;
import com.zenlavex.model.MediaEntry;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public final class VideoListAdapter extends RecyclerView.Adapter {
    /**
     * Static but assigned through this in the constructor, so all instances share the last folder
     * list given.
     */
    static ArrayList<MediaEntry> folders = new ArrayList<>();
    static int selectedFolder;
    /**
     * Built while rows bind: a checked row adds its path once, and an unchecked row removes it.
     */
    public static List<String> selectedPaths = new ArrayList<>();
    Activity activity;
    String folderName;

    public VideoListAdapter(Activity activity, ArrayList<MediaEntry> folders, int selectedFolder, String folderName) {
        this.folders = folders;
        this.activity = activity;
        this.selectedFolder = selectedFolder;
        this.folderName = folderName;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.row_videos, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VideoViewHolder viewHolder = (VideoViewHolder) holder;

        Log.e("Selected_Items", "Selected_Items" + selectedPaths);

        if (videosActivity.selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // A missing key and a false value both count as unselected, and get is reached only after
        // containsKey succeeds.
        if (videosActivity.selectedItems.containsKey(position) && videosActivity.selectedItems.get(position)) {
            viewHolder.row.setSelected(true);
            viewHolder.checkBox.setChecked(true);
            // The contains check keeps a path from being added twice when the same row binds
            // again.
            if (!selectedPaths.contains(folders.get(selectedFolder).urls.get(position))) {
                selectedPaths.add(folders.get(selectedFolder).urls.get(position));
            }
            viewHolder.row.setBackgroundColor(ContextCompat.getColor(activity, R.color.Grey_300));
        } else {
            viewHolder.row.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            viewHolder.checkBox.setChecked(false);
            // Removing by value drops one occurrence; an absent path leaves the list unchanged.
            selectedPaths.remove(folders.get(selectedFolder).urls.get(position));
            viewHolder.row.setSelected(false);
        }
        viewHolder.name.setText(folders.get(selectedFolder).tags.get(position));
        Glide.get(activity).setMemoryCategory(MemoryCategory.HIGH);
        Glide.with(activity).load("file://" + folders.get(selectedFolder).urls.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().into(viewHolder.thumbnail);

        String filePath = folders.get(selectedFolder).urls.get(position);
        // File.length gives 0 for a missing file, which shows as "0" with no unit.
        long FILE_SIZE = new File(filePath).length();

        String hrSize = "";

        if (FILE_SIZE <= 0) {
            hrSize = "0";
        } else {
            final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            // digitGroups is floor(log1024 of the size). For example, 5,000,000 bytes gives 6.699
            // / 3.0103 = 2.2, so 2, and 5000000 / 1048576 = 4.77 shows as "4.8 MB". 1023 bytes
            // gives group 0, shown as "1,023 B".
            int digitGroups = (int) (Math.log10(FILE_SIZE) / Math.log10(1024));
            hrSize = new DecimalFormat("#,##0.#").format(FILE_SIZE / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }
        viewHolder.size.setText(hrSize);

        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videosActivity.selectionMode) {
                    // The listener sits on the row, so view is the row and isSelected reads the
                    // flag set at bind.
                    if (view.isSelected()) {
                        view.setSelected(false);
                        // Deselecting deletes the key instead of storing false; bind treats both
                        // the same way.
                        videosActivity.selectedItems.remove(position);
                    } else {
                        viewHolder.row.setSelected(true);
                        videosActivity.selectedItems.put(position, true);
                    }
                    // tells the adapter's observers that the whole data set changed
                    notifyDataSetChanged();
                    // The title shows the selected count, and when nothing is left selected the
                    // action mode ends.
                    if (videosActivity.selectedItems.size() > 0) {
                        videosActivity.actionMode.setTitle(String.valueOf(videosActivity.selectedItems.size()));
                    } else {
                        videosActivity.actionMode.setTitle("");
                        videosActivity.actionMode.finish();
                    }
                } else {
                    viewHolder.row.setSelected(false);
                    Intent intent = new Intent(activity, playerActivity.class);
                    // The folder's paths go twice: as the list's string form, such as "[/a.mp4,
                    // /b.mp4]", under "url" in map, and as an ArrayList under "ARRAYLIST" inside
                    // the Bundle.
                    Map<String, String> map = new HashMap<>();
                    ArrayList<String> myList = new ArrayList<String>();
                    map.put("url", String.valueOf(folders.get(selectedFolder).urls));
                    myList.addAll(folders.get(selectedFolder).urls);
                    Bundle args = new Bundle();
                    args.putSerializable("ARRAYLIST", myList);
                    intent.putExtra("BUNDLE", args);
                    // The folder index is sent under both "folderposition" and "value", along with
                    // the tapped row under "videoposition".
                    intent.putExtra("folderposition", selectedFolder);
                    intent.putExtra("videoposition", position);
                    intent.putExtra("map", (Serializable) map);
                    intent.putExtra("value", selectedFolder);
                    intent.putExtra("foldername", folderName);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // The row count is the number of paths in the selected folder.
        return folders.get(selectedFolder).urls.size();
    }

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, size;
        ImageView thumbnail;
        LinearLayout row;
        CheckBox checkBox;

        public VideoViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_foldern);
            time = view.findViewById(R.id.tv_time);
            thumbnail = view.findViewById(R.id.iv_image);
            row = view.findViewById(R.id.loutListRaw);
            checkBox = view.findViewById(R.id.cb_term_con);
            size = view.findViewById(R.id.size);
        }
    }

}
