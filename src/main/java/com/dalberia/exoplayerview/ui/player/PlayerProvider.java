package com.dalberia.exoplayerview.ui.player;

import com.google.android.exoplayer2.y;

/**
 * Hands out the player that gestures act on, or null when none is set.
 */
public interface PlayerProvider {
    y attachPlayer();
}
