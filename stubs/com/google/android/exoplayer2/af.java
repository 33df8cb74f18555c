/*
 * Playback is only clock arithmetic: the position is the last start position plus the elapsed
 * realtime since, capped at the window's duration and frozen while paused or not ready. Prepare
 * reads every duration at once and can be ready before any event, unlike the real player, which
 * loads asynchronously; one unreadable file leaves the player idle and posts an error.
 */
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.h.g;
import com.google.android.exoplayer2.h.k;
import com.google.android.exoplayer2.h.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/*
 * Stand-in for the media engine, which is not rebuilt here: a player that keeps the windows,
 * index and position of real playback, reads each duration with MediaMetadataRetriever and
 * decodes and draws no video.
 */
public final class af implements y {
    static final long TIME_UNSET = -9223372036854775807L;
    static final int STATE_IDLE = 1;
    static final int STATE_READY = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<y.a> listeners = new CopyOnWriteArrayList<>();
    private ag timeline = new ag(new long[0]);
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long startPosition;
    private long startTime;

    /** Prepares a source: one window for each Uri that it holds, in order. */
    public void a(n source) {
        List<Uri> uris = new ArrayList<>();
        addUris(source, uris);
        long[] durations = new long[uris.size()];
        i_2 error = null;
        for (int w = 0; w < durations.length; w++) {
            durations[w] = TIME_UNSET;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uris.get(w).getPath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) {
                    durations[w] = Long.parseLong(duration);
                }
                retriever.release();
            } catch (Exception e) {
                error = new i_2(e);
            }
        }
        timeline = new ag(durations);
        windowIndex = 0;
        startPosition = 0;
        startTime = SystemClock.elapsedRealtime();
        state = error == null ? STATE_READY : STATE_IDLE;
        final ag prepared = timeline;
        post(listener -> listener.a(prepared, null));
        post(listener -> listener.a_(state));
        if (error != null) {
            final i_2 failure = error;
            post(listener -> listener.a(failure));
        }
    }

    private static void addUris(n source, List<Uri> uris) {
        if (source instanceof g) {
            for (n part : ((g) source).sources) {
                addUris(part, uris);
            }
        } else {
            uris.add(((k) source).uri);
        }
    }

    /** Plays when ready, or pauses. */
    public void a(boolean playWhenReady) {
        startPosition = k();
        startTime = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        post(listener -> listener.a_(state));
    }

    /** The playback state: 1 idle, 3 ready. */
    public int d() {
        return state;
    }

    public void a(y.a listener) {
        listeners.add(listener);
    }

    @Override
    public int i() {
        return windowIndex;
    }

    @Override
    public long j() {
        return timeline.a() ? TIME_UNSET : timeline.durations[windowIndex];
    }

    @Override
    public long k() {
        if (!playWhenReady || state != STATE_READY) {
            return startPosition;
        }
        long position = startPosition + SystemClock.elapsedRealtime() - startTime;
        long duration = j();
        return duration == TIME_UNSET ? position : Math.min(position, duration);
    }

    @Override
    public ag r() {
        return timeline;
    }

    @Override
    public void a(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        // Unlike a real seek, this one does not check the window index against the timeline.
        startPosition = positionMs == TIME_UNSET ? 0 : positionMs;
        startTime = SystemClock.elapsedRealtime();
        post(listener -> listener.e());
        post(listener -> listener.a_(state));
        post(listener -> listener.g());
    }

    /** Events reach the listeners through the main looper, as a real player's do. */
    private void post(Consumer<y.a> event) {
        handler.post(() -> {
            for (y.a listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
