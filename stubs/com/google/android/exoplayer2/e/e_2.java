package com.google.android.exoplayer2.e;

/*
 * Stand-in for the media engine, which is not rebuilt here: the extractors factory.
 */
public final class e_2 {
}
