package com.google.android.exoplayer2.j.a;

/*
 * Stand-in for the media engine, which is not rebuilt here: the adaptive track selection factory.
 */
public final class a_2 {
}
