/*
 * Specialises the shared player to one user's video list. The only difference is takeRow, which
 * reads a UserDetailsViewHolder tag and an OtherUserProfileModel.Detail item. Those rows then get
 * the same surface moves, controls and one-time view counting as the base class.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalririx.cruxido.Model.OtherUserProfileModel;

/**
 * The ExoPlayerRecyclerView player for one user's videos: rows are UserDetailsViewHolders over
 * OtherUserProfileModel.Detail items.
 */
public class ExoplayerDetailsRecyclerView extends ExoPlayerRecyclerView {

    public ExoplayerDetailsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExoplayerDetailsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean takeRow(Object tag, Object item) {
        // Rows of any other holder type are skipped, so nothing plays on them.
        if (!(tag instanceof UserDetailsViewHolder)) return false;
        UserDetailsViewHolder h = (UserDetailsViewHolder) tag;
        // The list given to setMediaObjects must hold Detail items, or this cast throws.
        OtherUserProfileModel.Detail d = (OtherUserProfileModel.Detail) item;
        setRow(h.mediaContainer, h.mediaCoverImage, h.progressBar, h.img_play_btn, h.volumeControl, h.img_forward,
                h.img_backword, h.seekBar, h.timeText, h.totalDuration, h.replay_icon, h.replayLayout);
        path = d.getVideopath();
        countView = () -> h.addView(d.getUserid(), d.getUvid());
        return true;
    }
}
