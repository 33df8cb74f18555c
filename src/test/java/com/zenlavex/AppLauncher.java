package com.zenlavex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.activity.SplashActivity;
import com.zenlavex.activity.folderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import mediastore.MediaStoreProvider;
import videoplayer.hdmxplayer.player4k.allformetplayer.R;

/**
 * The start, not a test: runs the app as its launcher does, on a device whose external storage is
 * the folder given as -Dstorage, and prints the rows of the folder screen.
 * mvn -q test -Dtest=AppLauncher -Dstorage=DIR
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage")));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        folderActivity screen = Robolectric.buildActivity(folderActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = screen.findViewById(R.id.rv_folder);
        System.out.println("Splash finished: " + splash.isFinishing() + "; folder screen rows:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_foldern)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.tv_foldersize)).getText());
        }
    }
}
