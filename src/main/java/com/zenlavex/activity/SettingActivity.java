/*
 * Shows the settings screen with a custom action bar, a banner ad, and share and rate rows.
 * onCreate does all the work. It inflates the action bar layout, hides its search, refresh and
 * menu icons and wires the back icon to onBackPressed. It loads the banner only when an active
 * network is connected and sets click handlers that send a share text or open the app's store
 * page. It also starts loading an interstitial, whose load callback shows it five seconds later if
 * it is still loaded and not invalidated.
 */
package com.zenlavex.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import videoplayer.hdmxplayer.player4k.allformetplayer.R;

public class SettingActivity extends AppCompatActivity {
    SettingActivity activity;
    ImageView searchIcon;
    ImageView menuIcon;
    ImageView backIcon;
    ImageView refreshIcon;
    LinearLayout shareLayout, rateLayout;
    private Toolbar toolbar;

    InterstitialAd interstitialAd;
    private AdView bannerAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        activity = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must come after it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Inflated with no parent. It joins the action bar only at setCustomView below, after its
        // title and icons are configured.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar, null);
        ((TextView) view.findViewById(R.id.action_bar_title)).setText("Setting");
        backIcon = view.findViewById(R.id.ic_back);
        searchIcon = view.findViewById(R.id.img_search);
        menuIcon = view.findViewById(R.id.img_menu);
        refreshIcon = view.findViewById(R.id.ic_refresh);

        // On this screen only the back icon stays active.
        searchIcon.setVisibility(View.GONE);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        refreshIcon.setVisibility(View.GONE);
        menuIcon.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(view);

        shareLayout = findViewById(R.id.lout_share);
        rateLayout = findViewById(R.id.lout_rateus);

        // The banner is created even when offline, but it is added to the layout and loaded only
        // in the connected branch.
        bannerAd = new AdView(this, getString(R.string.setting_Banner), AdSize.BANNER_HEIGHT_50);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first. A network that exists but is not connected also counts as offline.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        if (isConnected) {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.setVisibility(View.VISIBLE);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        } else {
            LinearLayout adContainer = findViewById(R.id.banner_container);
            // Hiding the container keeps an empty ad slot from taking space while offline.
            adContainer.setVisibility(View.GONE);
        }

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_SEND);
                // The link ends with this app's own package name, so it follows whatever package
                // the build uses; a package "com.example.app" gives a link ending in
                // "?id=com.example.app".
                intent.putExtra(Intent.EXTRA_TEXT,
                        "New Video Player \nhttps://play.google.com/store/apps/details?id="
                                + getPackageName());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share this via"));
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storePage = "https://play.google.com/store/apps/details?id=";

                // The market: scheme is tried first. If no installed app handles it, startActivity
                // throws ActivityNotFoundException and the same page opens through the https
                // address.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage + getPackageName())));
                }
            }
        });

        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.setting_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public final void onAdClicked(Ad ad) {
            }

            @Override
            public final void onAdLoaded(Ad ad) {
                // The Handler is created on the callback's thread and the show waits 5000 ms. By
                // then the ad may be gone or invalidated, so both are checked again before show.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            if (interstitialAd.isAdInvalidated()) {
                                // An invalidated ad is dropped without being shown, and nothing
                                // here loads it again.
                                return;
                            }
                            interstitialAd.show();
                        }
                    }
                }, 5000);
            }

            @Override
            public final void onError(Ad ad, AdError adError) {
            }

            @Override
            public final void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public final void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public final void onLoggingImpression(Ad ad) {
            }
        });
        // Loading starts only after the listener is set, so the onAdLoaded callback is in place
        // before any load completes.
        interstitialAd.loadAd();
    }
}
