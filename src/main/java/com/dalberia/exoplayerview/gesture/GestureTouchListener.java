/*
 * Turns drags on a player view into seek, volume and brightness changes and reports them through
 * GestureCallback. onTouch records the start point on ACTION_DOWN. On each ACTION_MOVE it checks
 * the slope: mostly vertical drags on the right 3/7 of the screen change the music stream volume,
 * those on the left 3/7 change the window brightness, and other moves go to seekByDelta.
 * gestureMode keeps one kind of gesture (0 none, 1 volume, 2 brightness, 3 seek) for the whole
 * drag until the next ACTION_DOWN resets it. The seek path gets the player from PlayerProvider and
 * acts only when canSeek returns true.
 */
package com.dalberia.exoplayerview.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.y;
import com.dalberia.exoplayerview.ui.player.PlayerProvider;

public final class GestureTouchListener implements View.OnTouchListener {

    /**
     * When false, onTouch returns false at once and leaves all gesture state as it was.
     */
    public boolean enabled = true;

    /**
     * 0 means no gesture yet, 1 volume, 2 brightness, 3 seek; it is set by the first gesture
     * recognised in a drag and reset only on ACTION_DOWN.
     */
    private int gestureMode = 0;

    /**
     * -1 marks that no drag is in progress; both are set on ACTION_DOWN and reset on ACTION_UP.
     * Vertical moves shift them to the latest point, so their deltas count only new travel, while
     * seek moves leave startRawX at the down point.
     */
    private float startRawX = -1f, lastRawY = -1f;

    private float startRawY;
    /**
     * The smaller display side in pixels, read on the first touch; vertical travel is divided by
     * it, so a drag across the whole short side counts as 1.0.
     */
    private int screenSize;
    /**
     * Stays true until the first brightness move seeds the window brightness; after that, moves
     * only add deltas.
     */
    private boolean brightnessPending = true;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Kept as a float so that fractional volume steps from small moves add up across moves instead
     * of being truncated.
     */
    private float startVolume;

    private final Context context;
    private final GestureCallback listener;

    private final PlayerProvider playerProvider;

    /**
     * Reused by canSeek on each call instead of allocating a new object per touch.
     */
    private final ag.b window;

    public GestureTouchListener(Context context, GestureCallback listener, PlayerProvider playerProvider) {

        this.context = context;
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.playerProvider = playerProvider;

        window = new ag.b();
        // Replaces the manager set above with the application context's AudioManager, which is the
        // one used from here on.
        audioManager = (AudioManager) this.context.getApplicationContext().getSystemService
                (Context.AUDIO_SERVICE);
        // Scales vertical travel into volume steps and turns volume back into a percentage.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The jump grows with the fourth power of the drag distance in cm: 3000 ms plus (delta/8)^4 ×
     * 600000 ms, signed by direction and then divided by factor. For example, delta 4 gives 3000 +
     * 0.0625 × 600000 = 40500 ms, and with factor 2 that becomes 20250 ms.
     */
    private void seekByDelta(int factor, float delta) {

        // A zero factor becomes 1, so the division below never divides by zero.
        if (factor == 0) {
            factor = 1;
        }
        // Drags shorter than 1 cm are ignored, so a tap never seeks.
        if (Math.abs(delta) < 1) {
            return;
        }
        if (canSeek()) {
            // A seek starts only from a fresh drag or continues an existing seek; a volume or
            // brightness drag never turns into a seek.
            if (gestureMode != 0 && gestureMode != 3) {
                return;
            }
            gestureMode = 3;

            y player = playerProvider.attachPlayer();
            long duration = player.j();
            long currentPosition = player.k();

            long baseJump = 3000L;
            long maxJump = 600000L;
            float fraction = delta / 8f;
            double jump = baseJump + Math.pow(fraction, 4) * maxJump;
            double signedJump = jump * Math.signum(delta);
            int targetTime = (int) (signedJump / factor);

            // Both clamps keep currentPosition + targetTime within 0..duration. For example, at
            // 10000 ms of 12000 ms, a 40500 ms jump is cut to 2000 ms.
            if (targetTime > 0 && (targetTime + currentPosition > duration)) {
                targetTime = (int) (duration - currentPosition);
            }
            if (targetTime < 0 && targetTime + currentPosition < 0) {
                targetTime = (int) -currentPosition;
            }
            long targetPosition = currentPosition + targetTime;
            // A non-positive duration skips the callback, but gestureMode stays 3.
            if (duration > 0) {
                // A zero offset is reported as not forward.
                notifySeek(targetPosition, targetTime > 0);
            }
        }

    }

    private void notifySeek(long targetPosition, boolean forward) {
        if (listener != null) {
            listener.onSeek(targetPosition, forward);
        }
    }

    /**
     * Returns false with no player, a null r() result or a true a(). Otherwise it refills window
     * for index i() and returns its d field.
     */
    private boolean canSeek() {
        y player = playerProvider.attachPlayer();
        ag timeline = player != null ? player.r() : null;
        if (timeline != null && !timeline.a()) {
            timeline.a(player.i(), window);
            return window.d;
        }
        return false;
    }

    /**
     * Returns true while a gesture mode is set, so the view keeps receiving that drag's events. It
     * returns false when disabled or when a small vertical move is filtered out.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {


        if (!enabled) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Display metrics are read on every event, but screenSize is fixed on the first one.
        if (screenSize == 0) {
            screenSize = Math.min(dm.widthPixels, dm.heightPixels);
        }

        float slopScale =0f;
        float slopY = 0f;
        float slopX=0f;

        // Before the first ACTION_DOWN or after ACTION_UP, both slopes stay 0.
        if(startRawX!=-1f&&lastRawY!=-1f){
            slopY = event.getRawY() - lastRawY;
            slopX = event.getRawX() - startRawX;
        }
        // This is |dy/dx|. For example, dy 30 and dx 10 give 3, which counts as vertical. A pure
        // vertical move gives Infinity, which also counts, while no movement gives NaN, which
        // fails the > 2 test.
        slopScale = Math.abs(slopY / slopX);

        // Horizontal travel from the down point in cm: pixels / xdpi gives inches, times 2.54. For
        // example, 320 px at 160 xdpi is 2 in, or 5.08 cm.
        float seekDistance = (event.getRawX() - startRawX) / dm.xdpi * 2.54f;
        // (vertical offset in inches + 0.5) × 2, with a floor of 1 below. A finger 1 inch above or
        // below the start gives 3, which divides the jump by 3 for finer seeking.
        float seekFactorCandidate =
                (float) (Math.abs(startRawY - event.getRawY()) / dm.xdpi + 0.5f) * 2;
        float seekFactor = Math.max(1, seekFactorCandidate);

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                gestureMode = 0;
                startRawX = event.getRawX();
                // The music volume at touch-down is the base that later vertical moves add to.
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                startRawY = event.getRawY();
                lastRawY = startRawY;
                break;

            case MotionEvent.ACTION_UP:
                // On release during a seek, seekByDelta runs once more with the total distance, so
                // the final target is reported before onGestureEnd.
                if (gestureMode == 3) {
                    seekByDelta(Math.round(seekFactor), seekDistance);

                }
                // onGestureEnd follows only a drag that picked a mode.
                if (gestureMode != 0 && listener != null) {
                    this.listener.onGestureEnd();
                }
                startRawX = -1f;
                lastRawY = -1f;
                break;

            case MotionEvent.ACTION_MOVE:

                // A move counts as vertical when |dy| is more than twice |dx| and no seek is
                // running. Every other move goes to seekByDelta in the else branch.
                if (gestureMode != 3&&slopScale>2) {
                    float deltaY = slopY / screenSize;
                    // Moves under 5% of screenSize (54 px when it is 1080) return false without
                    // moving the reference point, so small steps add up until they pass the
                    // threshold.
                    if (Math.abs(deltaY) < 0.05) {
                        return false;
                    }
                    // Moving the reference point here makes the next move measure only new travel.
                    startRawX = event.getRawX();
                    lastRawY = event.getRawY();

                    if ((int) startRawX > dm.widthPixels * 4 / 7 && (gestureMode == 0 || gestureMode == 1)) {
                        //***********************************************************//调节音量
                        int volumeBefore = (int) startVolume;
                        gestureMode = 1;
                        // An upward drag gives a negative deltaY and raises the volume. For
                        // example, deltaY -0.1 with maxVolume 15 adds 1.5 steps.
                        float deltaVolume = -(deltaY * maxVolume);
                        startVolume = startVolume + deltaVolume;
                        float clampedVolume = Math.max(startVolume, 0);
                        // The running value is clamped to 0..maxVolume and truncated to a whole
                        // step.
                        int targetVolume = (int) Math.min(clampedVolume, maxVolume);
                        if (deltaVolume != 0) {
                            boolean raise = targetVolume > volumeBefore;
                            // The first set shows no system UI. If reading the volume back gives a
                            // different value, the set is repeated with FLAG_SHOW_UI.
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (targetVolume != currentVolume) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_SHOW_UI);
                            }
                            gestureMode = 1;
                            // Integer percent: 7 of 15 gives 700 / 15 = 46.
                            targetVolume = targetVolume * 100 / maxVolume;
                            if (listener != null) {
                                // The second argument is 0 when the volume read back is 0.
                                // Otherwise it is 1 if the target is above the volume at the start
                                // of this move, and -1 if not.
                                listener.onVolumeChanged(targetVolume, currentVolume == 0 ? 0 : (raise ? 1 : -1));
                            }
                        }
                    }
                    // The left 3/7 controls brightness; vertical drags in the middle 1/7 change
                    // neither volume nor brightness.
                    if ((int) startRawX < dm.widthPixels * 3 / 7 && (gestureMode == 0 || gestureMode == 2)) {
                        gestureMode = 2;
                        // 亮度
                        if (brightnessPending) {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                WindowManager.LayoutParams wl = activity.getWindow().getAttributes();

                                // A window brightness of -1 means the window has no value of its
                                // own, so 0.6 is the starting guess.
                                float currentBrightness = 0.6f;

                                if (wl.screenBrightness != -1) {
                                    currentBrightness = wl.screenBrightness;
                                }
                                try {
                                    // In automatic mode the system is switched to manual where
                                    // canWrite allows it (M and later). Otherwise the 0–255 system
                                    // level is scaled to 0–1, so 153 gives 0.6.
                                    if (Settings.System.getInt(activity.getContentResolver(), Settings.System
                                            .SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                                        boolean canChange = android.os.Build.VERSION.SDK_INT >= android
                                                .os.Build.VERSION_CODES.M ? Settings.System.canWrite(activity) : true;
                                        // Without write permission the system mode stays automatic,
                                        // and the window still starts from currentBrightness.
                                        if (canChange) {
                                            Settings.System.putInt(activity.getContentResolver(),
                                                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                                                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                                        }
                                    } else if (currentBrightness == 0.6f) {
                                        currentBrightness = Settings.System.getInt(activity
                                                .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
                                    }
                                } catch (Settings.SettingNotFoundException e) {
                                    // If the setting is missing, currentBrightness keeps the value
                                    // chosen so far.
                                    e.printStackTrace();
                                }

                                wl.screenBrightness = currentBrightness;
                                activity.getWindow().setAttributes(wl);
                                // Cleared only inside the Activity branch, so a non-Activity
                                // context leaves it true and changes nothing.
                                brightnessPending = false;
                            }
                        }

                        gestureMode = 2;
                        float deltaBrightness = -deltaY;

                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
                            // Screen fraction maps straight to brightness: an upward drag of 10%
                            // of screenSize adds 0.1. The value is then clamped to 0.01..1, so it
                            // stays positive.
                            wl.screenBrightness += deltaBrightness;
                            wl.screenBrightness = Math.max(wl.screenBrightness, 0.01f);
                            wl.screenBrightness = Math.min(wl.screenBrightness, 1f);
                            activity.getWindow().setAttributes(wl);
                            // For example, 0.456 is reported as 46.
                            int brightnessPercent = Math.round(wl.screenBrightness * 100);
                            if (listener != null) {
                                listener.onBrightnessChanged(brightnessPercent);
                            }
                        }

                    }

                } else {
                    seekByDelta(Math.round(seekFactor), seekDistance);

                }
        }

        // A drag that has picked a mode consumes the event.
        return gestureMode != 0;
    }
}
