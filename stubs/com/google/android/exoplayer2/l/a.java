package com.google.android.exoplayer2.l;

/*
 * Stand-in for the media engine, which is not rebuilt here: its null check.
 */
public final class a {
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
