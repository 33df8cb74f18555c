package com.google.android.exoplayer2;

/*
 * Stand-in for the media engine, which is not rebuilt here: the timeline, one window for each video.
 */
public final class ag {
    final long[] durations;

    ag(long[] durations) {
        this.durations = durations;
    }

    /** Is it empty. */
    public boolean a() {
        return durations.length == 0;
    }

    /** Fills in a window; only a window of known duration is seekable. */
    public b a(int windowIndex, b window) {
        window.d = durations[windowIndex] != af.TIME_UNSET;
        return window;
    }

    /** A window: d tells whether it is seekable. */
    public static final class b {
        public boolean d;
    }
}
