package com.zenlavex.ui;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Settings applied to a list after each reload.
 */
public final class RecyclerHelper {

    public static void setUp(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
    }
}
