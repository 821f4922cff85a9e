/*
 * Stores app settings in a private SharedPreferences file and groups static UI helpers that need
 * no instance: a heart-button animation, a chord-markup rewriter and system-bar styling. The
 * preferences and their editor are static, so a PrefManager must be constructed before
 * setDarkMode, isNightMode, setString or getString are called, and each later construction rebinds
 * both for every instance. The static helpers work directly on the View or Activity passed in and
 * keep no state of their own.
 */
package com.velrenix.kuncigitar.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.velrenix.kuncigitar.R;

public class PrefManager {
    /**
     * Interpolators hold no per-animation state, so one shared instance serves every animation
     * that animateHeartButton starts.
     */
    private static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * A tension of 4 makes the scale pass beyond its end value of 1 and then settle back, which
     * produces the bounce.
     */
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    public static Boolean isKeepScreenOn = true;
    /**
     * This field is static, so every PrefManager reads and writes the same file; it stays null
     * until the first constructor call.
     */
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    /**
     * MODE_PRIVATE makes the preferences file readable only by this app.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    Context _context;
    private static final String PREF_NAME = "kunci_gitar";
    private static final String IS_NIGHT_MODE = "IsNightMode";

    public PrefManager(Context context) {
        this._context = context;
        // The file name is the same every time, so repeated construction reopens the same stored
        // settings.
        pref = this._context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The editor is obtained once and reused; each setter commits it straight away, so no
        // pending edits carry over between calls.
        editor = pref.edit();
    }

    /**
     * Spins the view one full turn over 300 ms with accelerating speed. Then it grows the view
     * from 20 percent to full size on both axes at once over another 300 ms, about 600 ms in
     * total.
     */
    public static void animateHeartButton(final View buttonView) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(buttonView, "rotation", 0f, 360f);
        rotationAnim.setDuration(300);
        rotationAnim.setInterpolator(ACCELERATE_INTERPOLATOR);

        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(buttonView, "scaleX", 0.2f, 1f);
        bounceAnimX.setDuration(300);
        bounceAnimX.setInterpolator(OVERSHOOT_INTERPOLATOR);

        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(buttonView, "scaleY", 0.2f, 1f);
        bounceAnimY.setDuration(300);
        bounceAnimY.setInterpolator(OVERSHOOT_INTERPOLATOR);
        bounceAnimY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        // play/with runs the X and Y scaling together, and after(rotationAnim) holds both back
        // until the rotation ends; the view keeps the final values of 360 degrees and scale 1.
        animatorSet.play(bounceAnimX).with(bounceAnimY).after(rotationAnim);
        animatorSet.start();
    }

    /**
     * Turns each listed bold chord name into a bold, colored hyperlink that points to its own
     * chord address. Each pattern includes the closing </b>, so "<b>A</b>" does not touch
     * "<b>Am</b>" or "<b>A7</b>". Replaced output begins with "<b><font", which no later pattern
     * matches, so nothing is wrapped twice. Bold text that is not in the list, such as
     * "<b>Gb</b>", is left unchanged. A null argument throws NullPointerException.
     */
    public static String fixChord(String data) {
        data = data.replace("<b>A</b>", "<a href=\"https://www.a.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>A</font></b></a>");
        data = data.replace("<b>A7</b>", "<a href=\"https://www.a7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>A7</font></b></a>");
        data = data.replace("<b>Ab</b>", "<a href=\"https://www.ab.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Ab</font></b></a>");
        data = data.replace("<b>Am</b>", "<a href=\"https://www.am.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Am</font></b></a>");
        data = data.replace("<b>B</b>", "<a href=\"https://www.b.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>B</font></b></a>");
        data = data.replace("<b>B7</b>", "<a href=\"https://www.b7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>B7</font></b></a>");
        data = data.replace("<b>Bb</b>", "<a href=\"https://www.bb.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Bb</font></b></a>");
        data = data.replace("<b>Bb7</b>", "<a href=\"https://www.bb7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Bb7</font></b></a>");
        data = data.replace("<b>Bbm</b>", "<a href=\"https://www.bbm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Bbm</font></b></a>");
        data = data.replace("<b>Bm</b>", "<a href=\"https://www.bm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Bm</font></b></a>");
        data = data.replace("<b>C</b>", "<a href=\"https://www.c.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>C</font></b></a>");
        data = data.replace("<b>C7</b>", "<a href=\"https://www.c7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>C7</font></b></a>");
        data = data.replace("<b>C#m</b>", "<a href=\"https://www.ckresm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>C#m</font></b></a>");
        data = data.replace("<b>Cm</b>", "<a href=\"https://www.cm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Cm</font></b></a>");
        data = data.replace("<b>D</b>", "<a href=\"https://www.d.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>D</font></b></a>");
        data = data.replace("<b>D7</b>", "<a href=\"https://www.d7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>D7</font></b></a>");
        data = data.replace("<b>Db</b>", "<a href=\"https://www.db.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Db</font></b></a>");
        data = data.replace("<b>Dm</b>", "<a href=\"https://www.dm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Dm</font></b></a>");
        data = data.replace("<b>E</b>", "<a href=\"https://www.e.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>E</font></b></a>");
        data = data.replace("<b>E7</b>", "<a href=\"https://www.e7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>E7</font></b></a>");
        data = data.replace("<b>Eb7</b>", "<a href=\"https://www.eb7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Eb7</font></b></a>");
        data = data.replace("<b>E Flat</b>", "<a href=\"https://www.eflat.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>E Flat</font></b></a>");
        data = data.replace("<b>Em</b>", "<a href=\"https://www.em.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Em</font></b></a>");
        data = data.replace("<b>F</b>", "<a href=\"https://www.f.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>F</font></b></a>");
        data = data.replace("<b>F7</b>", "<a href=\"https://www.f7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>F7</font></b></a>");
        data = data.replace("<b>F#</b>", "<a href=\"https://www.fkres.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>F#</font></b></a>");
        data = data.replace("<b>F#m</b>", "<a href=\"https://www.fkresm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>F#m</font></b></a>");
        data = data.replace("<b>Fm</b>", "<a href=\"https://www.fm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Fm</font></b></a>");
        data = data.replace("<b>G</b>", "<a href=\"https://www.g.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>G</font></b></a>");
        data = data.replace("<b>G7</b>", "<a href=\"https://www.g7.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>G7</font></b></a>");
        data = data.replace("<b>G#m</b>", "<a href=\"https://www.gkresm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>G#m</font></b></a>");
        data = data.replace("<b>Gm</b>", "<a href=\"https://www.gm.com/\" style=\"text-decoration:none\"><b><font color='#ce3c3d'>Gm</font></b></a>");

        return data;
    }

    /**
     * Lets the activity layout extend under the status and navigation bars while keeping its
     * insets stable.
     */
    public static void transparentStatusBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Bar colors can only be set from API 21 on; on older versions only the layout flags
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flags must be cleared, or the window ignores the bar colors set
            // next.
            setWindowFlag(activity, (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION), false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            // The navigation bar gets the app's primary color, while the status bar stays
            // transparent over the content.
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Sets or clears the given flag bits on the window and leaves every other bit as it was. For
     * example, flags 0b0110 with bits 0b0100 and on set to false gives 0b0110 & 0b1011 = 0b0010.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the attributes object only take effect once they are written back to the
        // window.
        win.setAttributes(winParams);
    }

    /**
     * commit writes synchronously before it returns, so a following isNightMode call sees the new
     * value.
     */
    public void setDarkMode(boolean switchOnOff) {
        editor.putBoolean(IS_NIGHT_MODE, switchOnOff);
        editor.commit();
    }

    public boolean isNightMode() {
        // The default is true, so night mode is on until it is explicitly switched off.
        return pref.getBoolean(IS_NIGHT_MODE, true);
    }

    /**
     * Keys are chosen by the caller and share the file with IS_NIGHT_MODE, so storing a string
     * under that key would clash with the boolean.
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // The contains check makes a missing key return an empty string rather than null; a stored
        // empty string looks the same to callers.
        if (pref.contains(key)) {
            return pref.getString(key, null);
        } else {
            return "";
        }
    }

}
