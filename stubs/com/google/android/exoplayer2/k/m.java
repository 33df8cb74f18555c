package com.google.android.exoplayer2.k;

/*
 * Stand-in for the media engine, which is not rebuilt here: the bandwidth meter.
 */
public final class m {
}
