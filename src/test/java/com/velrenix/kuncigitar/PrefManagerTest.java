/*
 * Robolectric test of PrefManager. It checks that dark mode starts on and can be turned off, that
 * an unset key reads back as empty while setString values read back unchanged, and that the two
 * window helpers work on a chord screen launched with only sheet text.
 */
package com.velrenix.kuncigitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import com.velrenix.kuncigitar.util.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefManagerTest {

    @Test
    public void preferencesAndWindowHelpers() {
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        assertTrue(prefManager.isNightMode());
        prefManager.setDarkMode(false);
        assertFalse(prefManager.isNightMode());
        assertEquals("", prefManager.getString("lagu"));
        prefManager.setString("lagu", "Hujan Sore");
        assertEquals("Hujan Sore", prefManager.getString("lagu"));

        // Only EXTRA_TEXT is given, so the screen is built with no id, title or artist extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChordActivity.class)
                .putExtra(ChordActivity.EXTRA_TEXT, "");
        ChordActivity activity = Robolectric.buildActivity(ChordActivity.class, intent).setup().get();
        int translucent = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        // setWindowFlag first turns both translucent flags on, so the check below shows that
        // transparentStatusBar clears both of them.
        PrefManager.setWindowFlag(activity, translucent, true);
        PrefManager.transparentStatusBar(activity);
        Window window = activity.getWindow();
        assertEquals(0, window.getAttributes().flags & translucent);
        // The status bar becomes transparent, while the navigation bar takes colorPrimary.
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(activity.getColor(R.color.colorPrimary), window.getNavigationBarColor());
    }
}
