package com.velrenix.kuncigitar.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The songs database, copied on first use from the one shipped in assets. */
@Database(entities = {Songs.class}, version = 1, exportSchema = false)
public abstract class MyRoomDatabase extends RoomDatabase {

    private static volatile MyRoomDatabase INSTANCE;

    public abstract SongsDao songsDao();

    public static MyRoomDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (MyRoomDatabase.class) {
                if (INSTANCE == null) {
                    // ChordActivity writes the favourite on the main thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    MyRoomDatabase.class, "kuncigitar.db")
                            .createFromAsset("kuncigitar.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
