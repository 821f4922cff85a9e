/*
 * Robolectric test of application start-up and the artist screen. It checks that the application
 * has built its app-open ad handler, that the screen's banner container holds an AdView as its
 * first child once the main looper has run, and that pressing the back button finishes the screen.
 */
package com.velrenix.kuncigitar;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsAdsAndScreensShowBannerThenLeaveWithoutAd() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.appOpenManager);

        Intent intent = new Intent(app, ArtistActivity.class).putExtra(ArtistActivity.EXTRA_DATA, "Artis");
        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        // Runs all work posted to the main looper, such as ad load callbacks, before the container
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout adContainer = activity.findViewById(R.id.lay_adView);
        // Only the presence of the AdView is checked, not whether any ad filled it.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.backPres).performClick();
        assertTrue(activity.isFinishing());
    }
}
