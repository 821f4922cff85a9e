/*
 * Holds at most one interstitial for an activity. Loading starts in the constructor, the load
 * callback stores or clears the ad, and showAds shows it and then drops it. Nothing here loads
 * again, so each further ad needs a new instance.
 */
package com.velrenix.kuncigitar.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {

    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private final Activity activity;
    /**
     * Null until a load succeeds, after a failed load, and after the ad has been shown.
     */
    private InterstitialAd interstitialAd;

    /** Requests the interstitial at once, so it can be ready when the screen is left. */
    public InterstitialAds(Activity activity) {
        this.activity = activity;
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves showAds doing nothing.
                        interstitialAd = null;
                    }
                });
    }

    /** Shows the loaded interstitial once; with none loaded it does nothing. */
    public void showAds() {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            // Cleared so that a second showAds call cannot show the same ad again.
            interstitialAd = null;
        }
    }
}
