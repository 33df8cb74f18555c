package com.google.android.exoplayer2.h;

/*
 * Stand-in for the media engine, which is not rebuilt here: a media source.
 */
public interface n {
}
