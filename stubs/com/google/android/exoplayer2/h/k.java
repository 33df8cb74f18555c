package com.google.android.exoplayer2.h;

import android.net.Uri;

import com.google.android.exoplayer2.e.e_2;
import com.google.android.exoplayer2.k.o;

/*
 * Stand-in for the media engine, which is not rebuilt here: the source of one Uri.
 */
public final class k extends b_2 {
    public final Uri uri;

    public k(Uri uri, o dataSourceFactory, e_2 extractorsFactory) {
        this.uri = uri;
    }

    public k(Uri uri, o dataSourceFactory, e_2 extractorsFactory, int minRetryCount, String cacheKey,
             int checkIntervalBytes, Object tag, byte unused) {
        this(uri, dataSourceFactory, extractorsFactory);
    }

    /** The factory, whose fields are read one by one. */
    public static final class a {
        public o a;
        public e_2 b;
        public String c;
        public Object d;
        public int e;
        public int f;
        public boolean g;

        public a(o dataSourceFactory) {
            this.a = dataSourceFactory;
        }
    }
}
