package com.google.android.exoplayer2;

/*
 * Stand-in for the media engine, which is not rebuilt here: the player.
 */
public interface y {
    /** The current window's index. */
    int i();

    /** The current window's duration in ms, or -9223372036854775807L while unknown. */
    long j();

    /** The position in the current window, in ms. */
    long k();

    ag r();

    /** Seeks to a position in a window; -9223372036854775807L means the window's start. */
    void a(int windowIndex, long positionMs);

    /** Hears the player's events. */
    interface a {
        void a(ag timeline, Object manifest);

        void a(i_2 error);

        void a_(int playbackState);

        void b();

        void c();

        void d();

        void e();

        void f();

        void g();

        void i_();
    }
}
