/*
 * Room queries on the songs table: one writes a song's favourite flag, and two read the table
 * grouped for the artist and genre grids as LiveData.
 */
package com.velrenix.kuncigitar.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SongsDao {

    /**
     * Changes only the row whose id matches; an unknown id changes nothing.
     */
    @Query("UPDATE songs SET favorite = :fav WHERE id = :id")
    void updateFavorite(int id, int fav);

    /** One row for each artist. */
    @Query("SELECT * FROM songs GROUP BY artist ORDER BY artist")
    LiveData<List<Songs>> getSingers();

    /** One row for each genre. */
    @Query("SELECT * FROM songs GROUP BY genre ORDER BY genre")
    LiveData<List<Songs>> getGenres();
}
