/*
 * Robolectric tests of the artist screen for different values of its extra: the title shown, the
 * visibility of the loader and the grid, and the names in the grid cells. launch waits until the
 * grid turns visible after its list arrives. cells forces a layout so the RecyclerView creates its
 * children, then reads their texts in order.
 */
package com.velrenix.kuncigitar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtistActivityTest {

    /** Launches the screen and waits, at most 5 s, for the grid that the database fills. */
    private static ArtistActivity launch(String data) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArtistActivity.class)
                .putExtra(ArtistActivity.EXTRA_DATA, data);
        ArtistActivity activity = Robolectric.buildActivity(ArtistActivity.class, intent).setup().get();
        View grid = activity.findViewById(R.id.results_list);
        // Runs up to 250 rounds of a 20 ms sleep followed by an idle. The sleep lets Room's
        // background query finish, and the idle delivers the LiveData result on the main looper.
        // The loop stops early once the grid shows.
        for (int i = 0; i < 250 && grid.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static List<String> cells(ArtistActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.results_list);
        // A fixed 1080 by 1920 layout gives the grid room to bind every cell of these short lists.
        // Without a layout, getChildCount stays 0.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return names;
    }

    private static String title(ArtistActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void artisListsEachArtistOnce() throws InterruptedException {
        ArtistActivity activity = launch("Artis");
        assertEquals("Artis", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.lv_playball).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.results_list).getVisibility());
        // Each name appears once even if several songs share an artist, because the query groups
        // rows by artist and sorts them by name.
        assertEquals(List.of("Band Senja", "Dimas Aksara", "Rani Suara"), cells(activity));
    }

    @Test
    public void genreListsEachGenreOnce() throws InterruptedException {
        ArtistActivity activity = launch("Genre");
        assertEquals("Genre", title(activity));
        assertEquals(List.of("Akustik", "Pop", "Rock"), cells(activity));
    }

    @Test
    public void otherDataLeavesGridHiddenAndLoaderRunning() throws InterruptedException {
        // With "Lagu" no list arrives, so launch waits the full 5 s, the grid stays INVISIBLE and
        // the loader stays on.
        ArtistActivity activity = launch("Lagu");
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.results_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_playball).getVisibility());
    }
}
