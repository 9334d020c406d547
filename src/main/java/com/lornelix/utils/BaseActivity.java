/*
 * Base for screens that show ads. onCreate creates the interstitial and starts loading it, so
 * subclasses must call super.onCreate before they use interstitial. It also offers a connectivity
 * check and banner loading.
 */
package com.lornelix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends AppCompatActivity {

    public Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new Interstitial(this);
    }

    public boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // A null NetworkInfo, meaning no active network, counts as offline, and so does a network
        // that exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Keeps one interstitial loaded; a click shows it when it is ready and loads the next. */
    public static class Interstitial {

        private final InterstitialAd interstitialAd;

        Interstitial(Context context) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

        public void showAdOnClick() {
            // A click before the ad has loaded is ignored: nothing is shown and no new load is
            // started.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                // Loading the next ad right after showing one keeps an ad ready for a later click.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }
}
