/*
 * Watches every activity of the application through lifecycle callbacks. When any activity starts
 * while an app-open ad is loaded, it shows that ad there and requests the next one. The
 * constructor both registers the callbacks and starts the first load, so a single instance serves
 * the whole application. Only onActivityStarted has code; the other callbacks are empty.
 */
package com.velrenix.kuncigitar.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ads: one is requested at start, shown when an activity of the app comes to the
 * foreground, and the next is requested after it is shown.
 */
public class OpenAds implements Application.ActivityLifecycleCallbacks {

    private static final String APP_OPEN_ID = "ca-app-pub-3940256099942544/3419835294";
    private final Application application;
    /**
     * Null until a load succeeds, and set back to null before each show. A failed load leaves it
     * null, since only onAdLoaded is overridden.
     */
    private AppOpenAd appOpenAd;

    public OpenAds(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, APP_OPEN_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (appOpenAd != null) {
            // The ad is taken into a local and the field is cleared before show. If another
            // activity starts while this ad is up, it finds null and the ad is not shown twice.
            AppOpenAd ad = appOpenAd;
            appOpenAd = null;
            ad.show(activity);
            // A new load starts only after a show. If that load fails, nothing further is
            // requested, because onActivityStarted then finds null every time.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
