/*
 * Shows a splash layout, checks storage access, then opens folderActivity after one second and
 * closes itself. onCreate either requests both storage permissions with code 100 or, when at least
 * one is already granted, goes straight to navigateToMain. onRequestPermissionsResult handles the
 * answer and calls navigateToMain when any permission came back granted.
 */
package com.zenlavex.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);

        // The request is made only when neither permission is granted. Otherwise navigation starts
        // right away.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Both branches make the same request, so the rationale check does not change what
            // happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        } else {
            Log.e("Else", "Else");
            navigateToMain();
        }
    }

    private void navigateToMain() {
        // Handler() binds to the calling thread, which is the main thread in both callers. Calling
        // finish after startActivity takes the splash off the back stack, so pressing back does
        // not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent intent = new Intent(SplashActivity.this, folderActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. An empty result array skips the loop, so nothing
        // happens. Any result that is not granted shows the long toast, and navigation starts once
        // if any result is granted.
        if (requestCode == 100) {
            boolean granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                } else {
                    granted = true;
                }
            }
            // With results {granted, denied}, the toast shows once for the denied entry and
            // navigation still starts, because one entry was granted.
            if (granted) {
                navigateToMain();
            }
        }
    }
}
