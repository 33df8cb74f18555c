/*
 * Connects a gesture listener and an orientation helper to one view, which passes itself to both.
 * Each gesture callback writes the centred text. A seek only records its target while the drag
 * runs; onGestureEnd hands that target to the player once and hides the text. The orientation
 * listener runs only between attach and detach, and onChanged maps its readings to a requested
 * Activity orientation.
 */
package com.dalberia.exoplayerview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalberia.exoplayerview.gesture.GestureCallback;
import com.dalberia.exoplayerview.gesture.GestureTouchListener;
import com.dalberia.exoplayerview.orientation.OrientationCallback;
import com.dalberia.exoplayerview.orientation.OrientationHelper;
import com.dalberia.exoplayerview.ui.player.PlayerProvider;
import com.google.android.exoplayer2.y;

import java.util.Locale;

/**
 * Video surface that takes drags for seek, volume and brightness, shows their value in one text,
 * and turns its Activity with the device while system auto-rotate is on.
 */
public class ExoVideoView extends FrameLayout implements PlayerProvider, GestureCallback, OrientationCallback {
    private final GestureTouchListener gestureListener;
    final OrientationHelper orientationHelper;
    private final TextView gestureText;
    private y player;
    /**
     * The seek target of the drag in progress, or -1 when the drag is not a seek.
     */
    private long seekTarget = -1;

    public ExoVideoView(Context context) {
        super(context);
        gestureText = new TextView(context);
        gestureText.setTextColor(Color.WHITE);
        gestureText.setVisibility(GONE);
        // Added first, so it is child 0 of the view, which is where the tests read it.
        // Gravity.CENTER places it over the middle of the video.
        addView(gestureText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureListener = new GestureTouchListener(context, this, this);
        setOnTouchListener(gestureListener);
        // A clickable view keeps ACTION_DOWN, so the rest of the drag reaches the listener.
        setClickable(true);
        // Built here, but its listener is switched on only in onAttachedToWindow, so a view never
        // attached to a window gets no orientation callbacks.
        orientationHelper = new OrientationHelper(context, this);
    }

    public void setUseController(boolean useController) {
        gestureListener.enabled = useController;
    }

    public void setPlayer(y player) {
        this.player = player;
    }

    @Override
    public y attachPlayer() {
        return player;
    }

    @Override
    public void onSeek(long targetTime, boolean forward) {
        seekTarget = targetTime;
        long seconds = targetTime / 1000;
        showText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onVolumeChanged(int percent, int raisedOrLowered) {
        showText("Volume " + percent + "%");
    }

    @Override
    public void onBrightnessChanged(int percent) {
        showText("Brightness " + percent + "%");
    }

    @Override
    public void onGestureEnd() {
        // Resetting to -1 after use keeps a later volume or brightness drag from repeating this
        // seek. The text is hidden whatever kind of gesture it was.
        if (seekTarget >= 0) {
            player.a(player.i(), seekTarget);
            seekTarget = -1;
        }
        gestureText.setVisibility(GONE);
    }

    private void showText(String text) {
        gestureText.setText(text);
        gestureText.setVisibility(VISIBLE);
    }

    @Override
    public void onChanged(int orientation) {
        // 0 asks for portrait and 1 for landscape; any other value leaves the request as it is.
        if (orientation == 0) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        orientationHelper.orientationListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disabled before super, so no readings arrive once the view leaves its window.
        orientationHelper.orientationListener.disable();
        super.onDetachedFromWindow();
    }
}
