/*
 * Declares an empty nested Listener type, used for ExoPlayerManager's listener field.
 */
package com.zenlavex.activity;

public interface PlayerCallbacks {
  public interface Listener {}
}
