package com.google.android.exoplayer2.k;

import android.content.Context;

/*
 * Stand-in for the media engine, which is not rebuilt here: the data source factory.
 */
public final class o {
    public o(Context context, String userAgent, m bandwidthMeter) {
    }

    public o(Context context, String userAgent) {
    }
}
