/*
 * Robolectric tests of the chord screen, launched for song id 2 with a short sheet whose chords
 * are in bold. They check the WebView HTML and its colour, that each chord link opens a dialog
 * with its diagram, the text-size and auto-scroll buttons, the favourite flag in the database, the
 * share intent and the keep-screen-on flag. The private fields defScroll, handler and runnable are
 * read by reflection, so renaming them breaks these tests. The static PrefManager.isKeepScreenOn
 * is reset after each test.
 */
package com.velrenix.kuncigitar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrenix.kuncigitar.data.MyRoomDatabase;
import com.velrenix.kuncigitar.util.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChordActivityTest {

    /**
     * Every chord the diagram test expects a drawable for. "E Flat" checks that the space is
     * dropped, and the # names check that # becomes kres in the resource name.
     */
    private static final String[] CHORDS = {"A", "Am", "A7", "Ab", "B", "Bb", "Bm", "B7", "Bb7",
            "Bbm", "C", "C7", "Cm", "C#m", "D", "D7", "Db", "Dm", "E", "E7", "Eb7", "E Flat", "Em",
            "F", "F7", "Fm", "F#", "F#m", "G", "G7", "Gm", "G#m"};

    /**
     * fav is sent as EXTRA_ID_FAV and sets the favourite icon the screen starts with. X is in the
     * sheet but not in CHORDS, so it must stay as plain bold text.
     */
    private static ActivityController<ChordActivity> launch(int fav) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChordActivity.class)
                .putExtra(ChordActivity.EXTRA_ID, 2)
                .putExtra(ChordActivity.EXTRA_TITLE, "Hujan Sore")
                .putExtra(ChordActivity.EXTRA_ARTIST, "Rani Suara")
                .putExtra(ChordActivity.EXTRA_TEXT, "<b>Bb7</b> hujan <b>Bbm</b> <b>X</b>")
                .putExtra(ChordActivity.EXTRA_ID_FAV, fav);
        return Robolectric.buildActivity(ChordActivity.class, intent).setup();
    }

    private static String sheet(ChordActivity activity) {
        // Returns the HTML last passed to loadDataWithBaseURL, read through the Robolectric
        // shadow.
        return shadowOf((WebView) activity.findViewById(R.id.news_description))
                .getLastLoadDataWithBaseURL().data;
    }

    private static int fontSize(ChordActivity activity) {
        return ((WebView) activity.findViewById(R.id.news_description)).getSettings().getDefaultFontSize();
    }

    private static Object field(ChordActivity activity, String name) throws Exception {
        // Reads a private field of the activity by reflection. A wrong name throws
        // NoSuchFieldException and fails the test.
        Field field = ChordActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    private static long scrollDelay(ChordActivity activity) throws Exception {
        // The cast to long unboxes the value, so defScroll must be declared long; any other boxed
        // type makes the cast throw.
        return (long) field(activity, "defScroll");
    }

    private static void click(ChordActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @After
    public void resetPreferences() {
        // isKeepScreenOn is static and shared by all tests in the JVM. Without this reset,
        // resumeKeepsScreenOnAsSet setting it false would carry over into later tests.
        PrefManager.isKeepScreenOn = true;
    }

    @Test
    public void sheetShowsSongWithChordLinksInNightModeColour() {
        ChordActivity activity = launch(0).get();
        assertEquals("Hujan Sore", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Rani Suara", ((TextView) activity.findViewById(R.id.artis)).getText().toString());
        String html = sheet(activity);
        // With default preferences, the Bb7 link points at a host made of the chord in lower case
        // and sits inside font colour #000000.
        assertTrue(html.contains("<font color='#000000'><a href=\"https://www.bb7.com/\""));
        assertTrue(html.contains("<a href=\"https://www.bbm.com/\""));
        assertTrue(html.contains("<b>X</b>"));

        // Preferences persist across launches, so the second launch reads dark mode as off and
        // uses #FFFFFF.
        new PrefManager(activity).setDarkMode(false);
        assertTrue(sheet(launch(0).get()).contains("<font color='#FFFFFF'>"));
    }

    @Test
    public void everyChordLinkOpensItsDiagram() {
        ChordActivity activity = launch(0).get();
        WebView webView = activity.findViewById(R.id.news_description);
        for (String chord : CHORDS) {
            String link = PrefManager.fixChord("<b>" + chord + "</b>");
            String url = link.substring(link.indexOf("https://"), link.indexOf("\" style"));
            // The client must take over the URL by returning true, and show the diagram dialog
            // instead of loading a page.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals(chord, ((TextView) sheet.findViewById(R.id.title_chords)).getText().toString());
            ImageView diagram = sheet.findViewById(R.id.img_chords);
            // The drawable name is the chord in lower case with # written as kres and spaces
            // dropped, so F#m gives fkresm and E Flat gives eflat. The chord is passed as the
            // assertion message, so a failure names it.
            assertEquals(chord, activity.getResources().getIdentifier(chord.toLowerCase()
                            .replace("#", "kres").replace(" ", ""), "drawable", activity.getPackageName()),
                    shadowOf(diagram.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void textSizeMovesByTwoBetween14And34() {
        ChordActivity activity = launch(0).get();
        // The size starts at 18, and each plus or minus moves it by 2 within a range of 14 to 34.
        // One plus gives 20; ten more give 34, not 40; one minus gives 32; twenty minus give 14.
        assertEquals(18, fontSize(activity));
        click(activity, R.id.fabPlus, 1);
        assertEquals(20, fontSize(activity));
        click(activity, R.id.fabPlus, 10);
        assertEquals(34, fontSize(activity));
        click(activity, R.id.fabMinus, 1);
        assertEquals(32, fontSize(activity));
        click(activity, R.id.fabMinus, 20);
        assertEquals(14, fontSize(activity));
    }

    @Test
    public void autoScrollStartsChangesSpeedAndStops() throws Exception {
        ActivityController<ChordActivity> controller = launch(0);
        ChordActivity activity = controller.get();
        View fabScroll = activity.findViewById(R.id.fabScroll);
        View bar = activity.findViewById(R.id.scrolled);
        assertEquals(View.GONE, bar.getVisibility());
        // Starting auto scroll hides the start button and shows the speed bar.
        fabScroll.performClick();
        assertEquals(View.GONE, fabScroll.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());

        click(activity, R.id.btnAdd, 1);
        // The asserted values fix defScroll after each run of presses: 18 after one add, 22 after
        // five more adds, and 2 after ten min presses.
        assertEquals(18, scrollDelay(activity));
        click(activity, R.id.btnAdd, 5);
        assertEquals(22, scrollDelay(activity));
        click(activity, R.id.btnMin, 10);
        assertEquals(2, scrollDelay(activity));

        // Stop hides the bar and shows the start button again.
        click(activity, R.id.btnStop, 1);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, fabScroll.getVisibility());

        // Scrolling is started again before teardown, so the final check requires the pause, stop
        // and destroy calls themselves to leave no scroll step queued on the handler.
        fabScroll.performClick();
        controller.pause().stop().destroy();
        assertFalse(scrollTickPending(activity));
    }

    private static boolean scrollTickPending(ChordActivity activity) throws Exception {
        // Handler.hasCallbacks needs API 29 or newer, and it looks for the exact runnable instance
        // held in the field.
        return ((Handler) field(activity, "handler")).hasCallbacks((Runnable) field(activity, "runnable"));
    }

    @Test
    public void favouriteFlipsInDatabaseAndIcon() {
        // Launched with fav 1, so the icon starts on, and each click flips both the stored row and
        // the icon.
        ChordActivity activity = launch(1).get();
        ImageView fav = activity.findViewById(R.id.txtFav);
        assertEquals(R.drawable.ic_favorite_on, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(0, favoriteOfSong2(activity));
        assertEquals(R.drawable.ic_favorite_off, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(1, favoriteOfSong2(activity));
        assertEquals(R.drawable.ic_favorite_on, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    private static int favoriteOfSong2(ChordActivity activity) {
        // Reads the row straight through the open helper rather than the DAO, so the value checked
        // is what the click wrote to the database.
        try (Cursor cursor = MyRoomDatabase.getDatabase(activity).getOpenHelper().getReadableDatabase()
                .query("SELECT favorite FROM songs WHERE id = ?", new Object[]{2})) {
            // Expects song 2 to exist in the shipped database; with no row, getInt fails.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void shareOffersSongAndStoreLink() {
        ChordActivity activity = launch(0).get();
        activity.findViewById(R.id.txtShare).performClick();
        // Share starts a chooser whose EXTRA_INTENT is a SEND intent. Its text holds the artist,
        // the title and a store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Saya memainkan kunci gitar Rani Suara - Hujan Sore\n\ndownload sekarang juga "
                        + "https://play.google.com/store/apps/details?id=com.velrenix.kuncigitarindonesia\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void resumeKeepsScreenOnAsSet() {
        ActivityController<ChordActivity> controller = launch(0);
        int flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // With isKeepScreenOn true, the window has the flag. After it is set false, a pause and
        // resume must clear the flag, so the preference is applied on each resume.
        assertTrue((controller.get().getWindow().getAttributes().flags & flag) != 0);
        PrefManager.isKeepScreenOn = false;
        controller.pause().resume();
        assertFalse((controller.get().getWindow().getAttributes().flags & flag) != 0);
    }
}
