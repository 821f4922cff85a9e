/*
 * Feeds a RecyclerView grid with one text cell per Songs row, each cell showing the string nameOf
 * returns. setSongs swaps in the whole list and rebinds every cell, and a subclass changes only
 * nameOf to show another column. The inflated item_song root must itself be a TextView, because
 * binding casts itemView to TextView directly.
 */
package com.velrenix.kuncigitar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrenix.kuncigitar.R;
import com.velrenix.kuncigitar.data.Songs;

import java.util.ArrayList;
import java.util.List;

/** Grid of artist names, one cell a song of the list. */
public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 and the grid draws nothing until setSongs is first
     * called.
     */
    private List<Songs> songs = new ArrayList<>();

    public ArtistAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference itself, and notifyDataSetChanged makes every visible cell
     * rebind. A null list fails later, when getItemCount calls size on it.
     */
    public void setSongs(List<Songs> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /** The name a cell shows. */
    protected String nameOf(Songs song) {
        return song.artist;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. No child
        // views are looked up, since the root is the cell text.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_song, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(nameOf(songs.get(position)));
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }
}
