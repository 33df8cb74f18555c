package com.google.android.exoplayer2.h.c;

import com.google.android.exoplayer2.h.b_2;

/*
 * Stand-in for the media engine, which is not rebuilt here: a streaming source, only named as a type.
 */
public abstract class i extends b_2 {
}
