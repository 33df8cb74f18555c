/*
 * Shows the device's videos grouped by media-store folder in a swipe-to-refresh list, with banner
 * and interstitial ads around it. onCreate builds the custom action bar and checks storage
 * permission, then either loads at once or waits for onRequestPermissionsResult to call
 * loadFolders. loadFolders and refreshFolders both query video rows newest first, group them by
 * bucket name into the shared static folders list, and set a fresh FolderAdapter on the recycler.
 * The scanState field decides which path a refresh takes, and the refresh icon's spin is cleared
 * five seconds after each reload.
 */
package com.zenlavex.activity;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jackandphantom.circularimageview.CircleImage;
import com.zenlavex.adapter.FolderAdapter;
import com.zenlavex.model.MediaEntry;
import com.zenlavex.ui.RecyclerHelper;

import java.util.ArrayList;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public class folderActivity extends AppCompatActivity {

    /**
     * Static, so the adapter, list, recycler and swipe layout are shared by every instance of the
     * activity; each load replaces the adapter but keeps reusing the same folders list object.
     */
    public static FolderAdapter folderAdapter;
    /**
     * Set in onCreate and used as the Context for the scans, the flipping animator and the
     * adapter; a newer instance overwrites it.
     */
    static folderActivity instance;
    /**
     * One MediaEntry per bucket name: title holds the bucket, urls the full paths and tags the
     * file names, with urls and tags index-aligned. Every load and refresh clears it first.
     */
    public static ArrayList<MediaEntry> folders  = new ArrayList<MediaEntry>();
    static RecyclerView folderRecycler;
    private AdView bannerAd;
    private Toolbar toolbar;
    /**
     * Match flag for the grouping loop in loadFolders; folderFound plays the same role in
     * refreshFolders.
     */
    static boolean folderMatched;
    ImageView backIcon,menuIcon,searchIcon,refreshIcon;
    static SwipeRefreshLayout swipeRefresh;
    CircleImage loadingImage;
    boolean folderFound;
    InterstitialAd interstitialAd;
    RelativeLayout roundLayout;
    /**
     * 0 after loadFolders has run and 1 after refreshFolders ends; a refresh runs its own query
     * only while it is 0.
     */
    int scanState=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        AudienceNetworkAds.initialize(this);

        instance=this;

        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View view = layoutInflater.inflate(R.layout.actionbar, null);
        TextView tv = view.findViewById(R.id.action_bar_title);
        tv.setText("Video Player");
        backIcon = view.findViewById(R.id.ic_back);
        refreshIcon = view.findViewById(R.id.ic_refresh);
        searchIcon = view.findViewById(R.id.img_search);
        menuIcon = view.findViewById(R.id.img_menu);
        backIcon.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);

        // Pivots at the icon's centre (0.5 of its own width and height) and turns 360 degrees each
        // second, forever; only clearAnimation stops it.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin starts before the reload, which runs synchronously on the UI thread,
                // and a post delayed by 5 seconds at the end of the reload clears it.
                refreshIcon.startAnimation(rotate);
                refreshFolders();
            }
        });

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(folderActivity.this, SettingActivity.class));
            }
        });

        getSupportActionBar().setCustomView(view);

        folderRecycler=findViewById(R.id.rv_folder);

        loadingImage=findViewById(R.id.flipper);
        // The flipping animator loops on the loading image every 3000 ms with no end; nothing in
        // this class stops it.
        ObjectAnimator objectAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(instance,R.animator.flipping);
        objectAnimator.setTarget(loadingImage);
        objectAnimator.setDuration(3000); // miliseconds
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.start();

        folderRecycler.setLayoutManager(new LinearLayoutManager(this));

        swipeRefresh = findViewById(R.id.swipe_container);

        roundLayout=findViewById(R.id.rout_round);

        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionCheck1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Folders load at once if either permission is already granted. Otherwise both are
        // requested, with or without a rationale, and loading waits for the result callback.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED && permissionCheck1 != PackageManager.PERMISSION_GRANTED) {

            // Both branches send the same request with code 100, which onRequestPermissionsResult
            // matches before loading.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);

            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }

        } else {
            Log.e("Else","Else");
            loadFolders();
        }
        bannerAd = new AdView(this, getString(R.string.folder_Banner), AdSize.BANNER_HEIGHT_50);

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check counts
        // that case as offline.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // Connectivity is checked only once, at creation: online, the banner is attached and
        // loaded; offline, its container is hidden and the ad is never loaded.
        if (isConnected) {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } else {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.setVisibility(View.GONE);
        }

        // A swipe reloads without starting the icon spin; the delayed clearAnimation at the end of
        // the reload is then harmless.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFolders();
            }
        });

        interstitialAd = new InterstitialAd(this, getString(R.string.folder_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

                // After each display one more show is attempted 5 seconds later, skipped if the ad
                // is no longer loaded or has been invalidated.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            return;
                        }
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }
                        interstitialAd.show();
                    }
                }, 5000);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The first show waits 5 seconds after loading. The checks read the field at run
                // time, so they cover the ad having been replaced, unloaded or invalidated during
                // the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                            return;
                        }
                        if (interstitialAd.isAdInvalidated()) {
                            return;
                        }
                        interstitialAd.show();
                    }
                }, 5000);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();

        roundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap replaces the interstitialAd field with a new ad for the round
                // placement, so any delayed show still pending from the first listener then checks
                // and shows this new ad instead.
                interstitialAd = new InterstitialAd(getApplicationContext(),getString(R.string.round_interstitial));
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Shown as soon as it loads, with no delay and none of the checks used by
                        // the first ad.
                        interstitialAd.show();
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                interstitialAd.loadAd();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Result entries are handled one by one: each denied entry shows its own toast, and
        // folders load once if any entry is granted.
        if (requestCode == 100)
        {
            // An empty grantResults array skips the loop, so no toast shows and nothing loads.
            // Example: results {GRANTED, DENIED} show one toast and still call loadFolders once.
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++)
            {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    granted = true;
                }
            }
            if (granted) {
                loadFolders();
            }
        }
    }
    /**
     * Rebuilds folders from the video media store and binds it to the recycler, resetting
     * scanState and both match flags to their start values. Needs folderRecycler, swipeRefresh and
     * refreshIcon set by onCreate, and runs the query on the calling thread.
     */
    private ArrayList<MediaEntry> loadFolders()
    {
        folderFound=false;
        scanState=0;
        folderMatched=false;
        // The scan of the storage root runs asynchronously and its callback only logs; the query
        // below does not wait for it, so files it adds show up only on a later load.
        MediaScannerConnection.scanFile(instance, new String[] { Environment.getExternalStorageDirectory().toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public final void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        folders.clear();
        Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.MediaColumns.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
        // DATE_TAKEN descending puts the newest videos first, so each folder's urls run newest to
        // oldest and folders are ordered by their newest video.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = cursor
                .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        int position=0;
        while (cursor.moveToNext()) {
            String path = cursor.getString(column_index_data);
            // The name is whatever follows the last slash: '/storage/emulated/0/Movies/clip.mp4'
            // gives 'clip.mp4'. A path with no slash gives lastIndexOf -1, so the whole path is
            // kept.
            String name = path.substring(path.lastIndexOf("/") + 1);

            Log.e("Column", path);
            Log.e("Folder", cursor.getString(column_index_folder_name));

            // Linear search for an entry with the same bucket name, stopping at the first match
            // and keeping its index in position; with n folders each row costs up to n
            // comparisons.
            for (int j = 0; j < folders.size(); j++)
            {
                if (folders.get(j).title.equals(cursor.getString(column_index_folder_name)))
                {
                    folderMatched = true;
                    position = j;
                    break;
                } else {
                    folderMatched = false;
                }
            }
            // Rows a.mp4 (Camera), b.mp4 (Download), c.mp4 (Camera) give Camera with urls [a, c]
            // and Download with [b]; the third row matches index 0 and is appended there.
            if (folderMatched)
            {
                // The lists are rebuilt as copies plus the new item rather than appended in place,
                // so a list taken from the entry earlier stays unchanged.
                ArrayList<String> vList = new ArrayList<String>();
                ArrayList<String> titlename = new ArrayList<String>();
                vList.addAll(folders.get(position).urls);
                vList.add(path);
                titlename.addAll(folders.get(position).tags);
                titlename.add(name);
                folders.get(position).tags = titlename;
                folders.get(position).urls = vList;
            }
            else
            {
                ArrayList<String> vList = new ArrayList<String>();
                ArrayList<String> titlename = new ArrayList<String>();
                titlename.add(name);
                vList.add(path);
                MediaEntry folder = new MediaEntry();
                folder.title = cursor.getString(column_index_folder_name);
                folder.urls = vList;
                folder.tags = titlename;
                folders.add(folder);
            }
        }
        cursor.close();

        for (int i = 0; i < folders.size(); i++) {
            Log.e("FOLDER", folders.get(i).title);
            for (int j = 0; j < folders.get(i).urls.size(); j++) {
                Log.e("FILE", folders.get(i).urls.get(j));
            }
        }
        // A new adapter is built over the same static list on every load; notifyDataSetChanged
        // then redraws the rows.
        folderAdapter = new FolderAdapter(instance, folders);
        folderRecycler.setAdapter(folderAdapter);
        folderAdapter.notifyDataSetChanged();
        // Stops the swipe spinner whether the load came from a swipe, the icon, the permission
        // result or onCreate.
        swipeRefresh.setRefreshing(false);
        // Clears the icon spin 5 seconds after the list is bound, even when no spin was started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshIcon.clearAnimation();
            }
        }, 5000);
        RecyclerHelper.setUp(folderRecycler);
        return folders;
    }

    /**
     * Reloads the folder list on the refresh icon or a swipe. Every reload sets scanState to 1 at
     * the end, so only the first refresh after a load reaches the query branch.
     */
    public final ArrayList<MediaEntry> refreshFolders()
    {
        // Without storage permission the media store refuses the query, so nothing reloads.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Stops both indicators and returns the list as it was, without clearing it.
            swipeRefresh.setRefreshing(false);
            refreshIcon.clearAnimation();
            return folders;
        }
        // Clearing happens before the branch, so both paths start from an empty list.
        folders.clear();
        folderMatched=false;
        MediaScannerConnection.scanFile(instance, new String[] { Environment.getExternalStorageDirectory().toString() }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public final void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        // The first refresh queries here; later ones reload through loadFolders()
        if (scanState == 0)
        {
            // On this path the root is scanned a second time, again asynchronously with a callback
            // that only logs.
            MediaScannerConnection.scanFile(instance, new String[] { Environment.getExternalStorageDirectory().toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public final void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
            // Same query, ordering and grouping as loadFolders, but folderFound is the match flag
            // and scanState stays 0 until the end.
            Uri uri = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = { MediaStore.MediaColumns.DATA,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME };
            Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null,
                    null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int column_index_folder_name = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            int position=0;
            while (cursor.moveToNext()) {
                String path = cursor.getString(column_index_data);
                String name = path.substring(path.lastIndexOf("/") + 1);

                Log.e("Column", path);
                Log.e("Folder", cursor.getString(column_index_folder_name));

                for (int j = 0; j < folders.size(); j++)
                {
                    if (folders.get(j).title.equals(cursor.getString(column_index_folder_name)))
                    {
                        folderFound = true;
                        position = j;
                        break;
                    } else {
                        folderFound = false;
                    }
                }
                if (folderFound)
                {
                    ArrayList<String> vList = new ArrayList<String>();
                    ArrayList<String> titlename = new ArrayList<String>();
                    vList.addAll(folders.get(position).urls);
                    vList.add(path);
                    titlename.addAll(folders.get(position).tags);
                    titlename.add(name);
                    folders.get(position).tags = titlename;
                    folders.get(position).urls = vList;
                }
                else
                {
                    ArrayList<String> vList = new ArrayList<String>();
                    ArrayList<String> titlename = new ArrayList<String>();
                    titlename.add(name);
                    vList.add(path);
                    MediaEntry folder = new MediaEntry();
                    folder.title = cursor.getString(column_index_folder_name);
                    folder.urls = vList;
                    folder.tags = titlename;
                    folders.add(folder);
                }
            }
            cursor.close();

            for (int i = 0; i < folders.size(); i++) {
                Log.e("FOLDER", folders.get(i).title);
                for (int j = 0; j < folders.get(i).urls.size(); j++) {
                    Log.e("FILE", folders.get(i).urls.get(j));
                }
            }
            // A new adapter is built and bound just as in loadFolders; the swipe spinner stops
            // right after.
            folderAdapter = new FolderAdapter(instance, folders);
            folderRecycler.setAdapter(folderAdapter);
            folderAdapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        } else {
            // loadFolders resets scanState to 0, but the assignment below sets it back to 1, so
            // from the second refresh on every refresh goes through loadFolders.
            loadFolders();
        }
        // Set after either branch, which is what sends all later refreshes to loadFolders.
        scanState=1;

        // On the loadFolders path this posts a second clearAnimation, one from each method, both 5
        // seconds out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshIcon.clearAnimation();
            }
        }, 5000);
        RecyclerHelper.setUp(folderRecycler);
        return folders;
    }
}
