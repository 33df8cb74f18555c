package com.zenlavex;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.activity.SplashActivity;
import com.zenlavex.activity.folderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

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
        Device.storage(new File(System.getProperty("storage")), true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        folderActivity screen = Device.next(splash, folderActivity.class);
        Device.settle();

        RecyclerView list = screen.findViewById(R.id.rv_folder);
        System.out.println("Splash finished: " + splash.isFinishing() + "; folder screen rows:");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(Device.text(row, R.id.tv_foldern) + " - " + Device.text(row, R.id.tv_foldersize));
        }
    }
}
