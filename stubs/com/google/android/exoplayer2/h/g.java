package com.google.android.exoplayer2.h;

/*
 * Stand-in for the media engine, which is not rebuilt here: the sources it is given, one after another.
 */
public final class g extends b_2 {
    public final n[] sources;

    public g(n... sources) {
        this.sources = sources;
    }
}
