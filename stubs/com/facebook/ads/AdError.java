package com.facebook.ads;


/*
 * Stand-in for the ad service, which is not rebuilt here: why an ad failed.
 */
public class AdError {
}
