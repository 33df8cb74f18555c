package com.facebook.ads;


/*
 * Stand-in for the ad service, which is not rebuilt here: the size of a banner.
 */
public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
