package com.google.android.exoplayer2.h;

/*
 * Stand-in for the media engine, which is not rebuilt here: the base of the media sources.
 */
public abstract class b_2 implements n {
}
