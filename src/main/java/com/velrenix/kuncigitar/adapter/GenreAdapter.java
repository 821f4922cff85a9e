/*
 * Reuses the ArtistAdapter grid unchanged, but each cell shows the row's genre instead of its
 * artist.
 */
package com.velrenix.kuncigitar.adapter;

import android.content.Context;

import com.velrenix.kuncigitar.data.Songs;

/** Grid of genre names. */
public class GenreAdapter extends ArtistAdapter {

    public GenreAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(Songs song) {
        return song.genre;
    }
}
