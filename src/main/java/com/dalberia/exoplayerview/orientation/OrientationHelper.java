/*
 * Wraps an OrientationEventListener that, while the system auto-rotate setting is on, snaps sensor
 * angles to 0, 90, 180 or 270. It reports a new angle to the callback as 0 for 0 and 180, and as 1
 * for 90 and 270. Unknown readings and repeats of the last snapped angle are reported as
 * ORIENTATION_UNKNOWN, and angles outside the ±10° windows are dropped. The constructor only
 * creates orientationListener, so the caller must enable it.
 */
package com.dalberia.exoplayerview.orientation;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

public final class OrientationHelper {
    /**
     * Starts as unknown, so the first snapped angle is always reported as a change.
     */
    int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
    private final Context context;
    public final OrientationEventListener orientationListener;

    public OrientationHelper(Context context, OrientationCallback callback) {

        this.context = context;
        orientationListener = new OrientationEventListener(context) {

            @Override
            public final void onOrientationChanged(int orientation) {
                if (callback == null) {
                    return;
                }
                if (isAutoRotateOn()) {
                    if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                        callback.onChanged(ORIENTATION_UNKNOWN);
                        return;
                    }

                    // snap to the nearest right angle; angles in between are ignored
                    int newOri;
                    // Each window spans about ±10° around a right angle. For example, 85 becomes
                    // 90, while 45 lies between windows and is dropped.
                    if (orientation > 350 || orientation < 10) {
                        newOri = 0;
                    } else if (orientation > 80 && orientation < 100) {
                        newOri = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        newOri = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        newOri = 270;
                    } else {
                        return;
                    }

                    // A repeat of the same angle is reported as unknown, not skipped.
                    if (lastOrientation == newOri) {
                        callback.onChanged(ORIENTATION_UNKNOWN);
                        return;
                    }
                    lastOrientation = newOri;

                    // newOri is always exactly one of the four angles, so these ±1 tests match
                    // only 0 and 180.
                    if (Math.abs(newOri - 0) <= 1 || Math.abs(newOri - 180) <= 1) {
                        callback.onChanged(0);
                    } else {
                        callback.onChanged(1);
                    }

                }
            }
        };
    }


    /**
     * Reads ACCELEROMETER_ROTATION; if the setting is missing, the error is logged and rotation
     * counts as off.
     */
    final boolean isAutoRotateOn() {
        int flag = 0;

        try {

            flag = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);

        } catch (Settings.SettingNotFoundException e) {
            Log.e(getClass().getSimpleName(), "" + e.getMessage());
        }
        return 1 == flag;
    }
}
