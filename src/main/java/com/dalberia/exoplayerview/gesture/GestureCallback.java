/*
 * Receives the results of player touch gestures: seek targets, volume and brightness percentages,
 * and the end of a gesture.
 */
package com.dalberia.exoplayerview.gesture;

public interface GestureCallback {
    void onSeek(long targetTime,boolean forward);
    void onVolumeChanged(int percent, int raisedOrLowered);

    void onBrightnessChanged(int percent);

    void onGestureEnd();
}
