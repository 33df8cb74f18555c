package com.facebook.ads;

import android.content.Context;

/*
 * Stand-in for the ad service, which is not rebuilt here: starts the service, here nothing.
 */
public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
