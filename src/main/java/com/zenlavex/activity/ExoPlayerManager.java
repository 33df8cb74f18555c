/*
 * Holds one shared media player and its video view for the app and loads lists of video addresses
 * into it. getInstance creates the single instance. Its constructor builds the track selector,
 * creates the static player with it, binds the player to an ExoVideoView and passes it a first
 * source built from videoUrl. playVideos turns a list of addresses into one source and passes it
 * to the same player along with the integer parsed from strIndex. It then gives the player an
 * anonymous y.a whose callbacks refresh playerActivity.titleView with the file name of an entry.
 * The static pause and resume act on that player from anywhere once it exists.
 */
package com.zenlavex.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.e.e_2;
import com.google.android.exoplayer2.h.b_2;
import com.google.android.exoplayer2.h.c.i;
import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.k;
import com.google.android.exoplayer2.h.n;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.j.c;
import com.google.android.exoplayer2.k.m;
import com.google.android.exoplayer2.k.o;
import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.l.ab;
import com.google.android.exoplayer2.y;
import com.dalberia.exoplayerview.ui.ExoVideoView;

import java.util.ArrayList;

public final class ExoPlayerManager {
    /**
     * Shared by every instance as the third argument of the data source factory built in the
     * constructor; buildMediaSource does not pass it.
     */
    private static final m bandwidthMeter = new m();
    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static ExoPlayerManager instance = null;
    /**
     * Static and public so pause, resume and the callbacks in playVideos reach it without an
     * instance; it is null until the constructor runs and is replaced each time the constructor
     * runs.
     */
    public static af player;
    PlayerCallbacks.Listener listener;
    /**
     * Read by the constructor and by playVideos, where its text alone decides which branch builds
     * the sources.
     */
    String videoUrl = "";
    ArrayList<String> playlist = null;
    Integer currentIndex = 0;
    Integer startPosition = 0;
    ExoVideoView videoView;
    private c.c_2 playerParameters;
    private c trackSelector;
    o dataSourceFactory;

    private ExoPlayerManager(Context context) {
        com.google.android.exoplayer2.j.a.a_2 videoTrackSelection =
                new com.google.android.exoplayer2.j.a.a_2();
        c.d builder = new c.d();
        // The arguments are positional, so their order must match the parameters constructor field
        // for field, from a to t.
        playerParameters = new c.c_2(builder.a, builder.b, builder.c_3, builder.d, builder.e, builder.f,
                builder.g, builder.h, builder.i, builder.j, builder.k, builder.l, builder.m, builder.n,
                builder.o, builder.p, builder.q, builder.r, builder.s, builder.t);
        // The selector is built first so the parameters below can be swapped into it before the
        // player is created from it.
        trackSelector = new c(videoTrackSelection);
        com.google.android.exoplayer2.l.a.a(playerParameters);
        // Swap in the new parameters and notify the selector's listener only if they changed
        if (!trackSelector.a_4.getAndSet(playerParameters).equals(playerParameters)
                && trackSelector.c_3 != null) {
            trackSelector.c_3.a();
        }
        // The player is created only after the selector holds the new parameters.
        player = k_2.a(context, trackSelector);
        videoView = new ExoVideoView(context);
        videoView.setUseController(true);
        videoView.requestFocus();
        videoView.setPlayer(player);

        Uri mp4VideoUri = Uri.parse(videoUrl);
        Log.e("AAAAAAAAA", "mp4VideoUri" + mp4VideoUri);
        // Unlike buildMediaSource, this factory is given the shared bandwidthMeter.
        dataSourceFactory = new o(context, ab.a(context, "androidwave"),
                bandwidthMeter);
        k.a factory = new k.a(dataSourceFactory);
        factory.g = true;
        // The e_2 is filled in only when the factory has none, so a value already set on factory.b
        // is kept.
        if (factory.b == null)
            factory.b = new e_2();
        k videoSource = new k(mp4VideoUri, factory.a, factory.b, factory.e, factory.c, factory.f,
                factory.d, (byte) 0);
        player.a(videoSource);
    }

    /**
     * Builds one k per address with a fresh o on the fixed string "ua" and a new e_2. playVideos
     * calls it once per list entry in both of its branches.
     */
    private static n buildMediaSource(Uri uri, Context context) {
        return new k(uri, new o(context, "ua"), new e_2());
    }

    /**
     * The context from the first call is the one the player and view are built with; later calls
     * return the same instance and ignore their argument.
     */
    public static ExoPlayerManager getInstance(Context context) {
        if (instance == null)
            instance = new ExoPlayerManager(context);
        return instance;
    }

    /**
     * Does nothing until the constructor has set player; it differs from resume only in the
     * boolean it passes before calling d.
     */
    public static void pause() {
        if (player != null) {
            player.a(false);
            player.d();
        }
    }

    public static void resume() {
        if (player != null) {
            player.a(true);
            player.d();
        }
    }

    /**
     * strIndex must hold a decimal integer, since Integer.parseInt throws NumberFormatException
     * otherwise. Each videoList entry is turned into an address with String.valueOf, so any object
     * type is accepted.
     */
    public final void playVideos(String strIndex, final ArrayList<Object> videoList, Activity activity) {
        Log.e("size", "" + videoList.size());
        Uri mp4VideoUri = Uri.parse(videoUrl);
        b_2 videoSource = null;
        if (videoUrl.toUpperCase().contains("M3U8")) {
            i[] videoSources = new i[videoList.size()];
            for (int i = 0; i < videoList.size(); i++)
                ((Object[]) videoSources)[i] = buildMediaSource(Uri.parse(String.valueOf(videoList.get(i))), activity);
            // With one address that single source is used directly; with three, the array has
            // length 3 and is wrapped in a g, as is an empty array.
            videoSource = videoSources.length == 1 ? videoSources[0] : new g(videoSources);
        } else {
            Log.e("VideoArrayList", "Array" + videoList.size());
            k[] videoSources = new k[videoList.size()];
            for (int k = 0; k < videoList.size(); k++)
                ((Object[]) videoSources)[k] = buildMediaSource(Uri.parse(String.valueOf(videoList.get(k))), activity);
            videoSource = videoSources.length == 1 ? videoSources[0] : new g(videoSources);
        }

        // This block is skipped while the player has not been created or no source was built.
        if (player != null && videoSource != null) {
            player.a(videoSource);
            player.a(Integer.parseInt(strIndex), -9223372036854775807L);
            player.a(true);
        }

        // Each callback below that updates the title repeats the same steps. The value of
        // player.i() picks an entry from playerActivity.videoList, not from the videoList
        // argument. That entry is parsed as a Uri and turned back into text, and the part after
        // the last '/' becomes the title.
        player.a(new y.a() {
            @Override
            public final void a(ag timeline, Object manifest) {
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }

            @Override
            public final void a(i_2 error) {
                Log.i("ExoPlayerManager", "onPlayerError: ");
            }

            @Override
            public final void a_(int state) {
                Log.e("VideoArrayList", "Index     " + player.i());
                Log.e("VideoArrayList", "Size     " + videoList.size());
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }

            @Override
            public final void b() {
                Log.i("ExoPlayerManager", "onLoadingChanged: ");
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }

            @Override
            public final void c() {
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }

            @Override
            public final void d() {
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }

            @Override
            public final void e() {
                Log.i("ExoPlayerManager", "onPositionDiscontinuity: ");
            }

            @Override
            public final void f() {
                Log.i("ExoPlayerManager", "onPlaybackParametersChanged: ");
            }

            @Override
            public final void g() {
                Log.i("ExoPlayerManager", "onSeekProcessed: ");
            }

            @Override
            public final void i_() {
                int index = player.i();
                String videoTitle = String.valueOf(Uri.parse(String.valueOf(playerActivity.videoList.get(index))));
                videoTitle = videoTitle.substring(videoTitle.lastIndexOf('/') + 1);
                playerActivity.titleView.setText(videoTitle);
            }
        });
    }
}
