package com.google.android.exoplayer2;

/*
 * Stand-in for the media engine, which is not rebuilt here: a playback error.
 */
public final class i_2 extends Exception {
    i_2(Throwable cause) {
        super(cause);
    }
}
