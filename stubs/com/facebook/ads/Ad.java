package com.facebook.ads;


/*
 * Stand-in for the ad service, which is not rebuilt here: an ad.
 */
public interface Ad {
}
