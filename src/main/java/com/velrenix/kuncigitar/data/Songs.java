package com.velrenix.kuncigitar.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One song; text is its chord sheet in HTML, chord names in <b>..</b>; favorite is 1 or 0. */
@Entity(tableName = "songs")
public class Songs {
    @PrimaryKey
    public int id;
    public String title;
    public String artist;
    public String genre;
    public String text;
    public int favorite;
}
