/*
 * Receives snapped orientation results from OrientationHelper: 0, 1, or ORIENTATION_UNKNOWN.
 */
package com.dalberia.exoplayerview.orientation;

public interface OrientationCallback {

    void onChanged(int orientation);



}
