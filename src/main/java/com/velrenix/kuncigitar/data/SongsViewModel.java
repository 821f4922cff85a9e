/*
 * Wraps SongsDao for the list screens. getSingers or getGenres chooses a query and stores its
 * LiveData in singgenre, and getsinggenre returns that stored LiveData without querying again.
 */
package com.velrenix.kuncigitar.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

/** getSingers() or getGenres() chooses the list that getsinggenre() then gives. */
public class SongsViewModel extends AndroidViewModel {

    private final SongsDao songsDao;
    /**
     * Null until getSingers or getGenres runs, so calling getsinggenre before either of them
     * returns null.
     */
    private LiveData<List<Songs>> singgenre;

    public SongsViewModel(@NonNull Application application) {
        super(application);
        songsDao = MyRoomDatabase.getDatabase(application).songsDao();
    }

    public LiveData<List<Songs>> getSingers() {
        // Each call asks Room for a new LiveData and replaces the one stored before.
        singgenre = songsDao.getSingers();
        return singgenre;
    }

    public LiveData<List<Songs>> getGenres() {
        singgenre = songsDao.getGenres();
        return singgenre;
    }

    public LiveData<List<Songs>> getsinggenre() {
        return singgenre;
    }
}
