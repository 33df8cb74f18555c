/*
 * Shows activity_main as the content view and adds no behaviour beyond AppCompatActivity.
 */
package com.zenlavex;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
