package com.google.android.exoplayer2.l;

import android.content.Context;
import android.os.Build;

/*
 * Stand-in for the media engine, which is not rebuilt here: its user-agent string.
 */
public final class ab {
    public static String a(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
