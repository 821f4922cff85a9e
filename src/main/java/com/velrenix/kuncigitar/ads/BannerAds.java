/*
 * Builds a banner AdView in code, makes it the only child of a given container and starts its
 * load.
 */
package com.velrenix.kuncigitar.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {

    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    /**
     * Keeps nothing; showBannerAd is given the activity again.
     */
    public BannerAds(Activity activity) {
    }

    /** Puts a banner into the container and requests its ad. */
    public void showBannerAd(Activity activity, FrameLayout adContainerView) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdSize(AdSize.BANNER);
        // Clearing first means that a repeated showBannerAd call on the same container leaves one
        // banner in it, not two.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
