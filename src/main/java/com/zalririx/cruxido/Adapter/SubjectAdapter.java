/*
 * Feeds an ExoPlayerRecyclerView with media items and hands each row's binding to the shared
 * ViewHolder class. addAll, clear and swap change the list the adapter was given and notify the
 * view after each change. A checked position backs getSelected. Each bind pauses the recycler's
 * player if it is playing and stores the bound holder in a field.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {
    public RequestManager requestManager;
    public List<MediaObject> subjects;
    public Context context;
    public int checkedPosition = 0;
    public LayoutInflater layoutInflater;
    public ExoPlayerRecyclerView videoRecycler;
    /**
     * Set to the same object as videoRecycler; this is the reference passed to bind.
     */
    public ExoPlayerRecyclerView recyclerView;
    /**
     * Holds whichever holder was bound last, which need not be the row on screen or the one
     * playing.
     */
    public ViewHolder viewHolder;

    public SubjectAdapter(List<MediaObject> subjects, RequestManager requestManager, FragmentActivity context, ExoPlayerRecyclerView videoRecycler, TrendingFragment trendingFragment) {
        this.subjects = subjects;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.videoRecycler = videoRecycler;
        new SqliteOpenHelper();
        this.requestManager = requestManager;
        this.recyclerView = videoRecycler;
        new SharedprefreanceManager(this.context);
    }


    public void addAll(List<MediaObject> args) {
        subjects.addAll(args);
        notifyDataSetChanged();
    }

    public void clear() {
        subjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position makes every position its own view type. A recycled holder is then
        // reused only for the position it was created for, and each new position gets a freshly
        // inflated row.
        return i;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so they change when the list is cleared or swapped.
        return i;
    }

    public MediaObject getSelected() {
        if (checkedPosition != -1) {
            // With the default checkedPosition of 0 and an empty list, this get throws
            // IndexOutOfBoundsException.
            return subjects.get(checkedPosition);
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.single_subject1,viewGroup,false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(subjects.get(i), this.requestManager, i, context, recyclerView);

        this.viewHolder = viewHolder;
        // Runs on every bind, so binding any row, such as one scrolled into view, asks the player
        // to stop playing.
        if (videoRecycler.isPlaying()) {
            videoRecycler.videoPlayer.setPlayWhenReady(false);
        }

        // Both callbacks are empty, so this adapter ignores update and profile requests coming
        // from the row.
        this.viewHolder.setUpdate(new ViewHolder.onUpdate() {
            @Override
            public void onUpdate() {
            }
        });

        this.viewHolder.setOpenUserProfile(new ViewHolder.openUserProfile() {
            @Override
            public void onProfile() {
            }
        });

    }


    public void swap(List<MediaObject> datas) {
        // Clearing and then adding keeps the same list object, which the caller also holds,
        // instead of replacing the reference.
        subjects.clear();
        subjects.addAll(datas);
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }
}
