/*
 * Initializes the mobile ads SDK at process start and keeps an app-open ad manager for the
 * application's lifetime.
 */
package com.velrenix.kuncigitar;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.velrenix.kuncigitar.ads.OpenAds;

public class App extends Application {

    OpenAds appOpenManager;


    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, initializationStatus -> {});
        appOpenManager = new OpenAds(this);
    }
}
