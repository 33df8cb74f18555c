package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.j.c;

/*
 * Stand-in for the media engine, which is not rebuilt here: makes a player.
 */
public final class k_2 {
    public static af a(Context context, c trackSelector) {
        return new af();
    }
}
