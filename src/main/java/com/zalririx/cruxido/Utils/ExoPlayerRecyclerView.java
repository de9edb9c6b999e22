/*
 * Moves one player and one PlayerView between rows of a feed. When scrolling settles, or a layout
 * happens while no row is taken, playVideo finds the child with the most visible height. resetRow
 * then restores the previous row, takeRow copies the new row's views, path and view counter into
 * the fields, and the surface is added to the new row's container. The player listener, the tick
 * runnable and the click and seek listeners all drive those fields, and each first checks
 * container, so they do nothing while no row is taken. After releasePlayer, videoPlayer is null
 * and every public method becomes a no-op.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A video feed that plays, with one shared player, the video of the row most in view inside that
 * row's ViewHolder (reached through the row view's tag), drives the row's player views and counts
 * the view through the holder's addView.
 */
public class ExoPlayerRecyclerView extends RecyclerView {
    public enum VolumeState {ON, OFF}

    public enum PlayState {PLAY, PAUSE}

    /**
     * Becomes null after releasePlayer(), which is why every use checks it first.
     */
    public SimpleExoPlayer videoPlayer;
    private final PlayerView surface;
    /**
     * Must hold items at the same positions as the adapter; playVideo indexes it by adapter
     * position.
     */
    private List<?> items = new ArrayList<>();
    /**
     * The tag object of the row that owns the surface, compared by identity; null means no row is
     * playing.
     */
    private Object rowTag;
    /**
     * Set on the first playing callback after a row is taken, and reset only in playVideo.
     * Pausing, resuming or replaying the same row therefore never counts a second view.
     */
    private boolean counted;
    /**
     * Kept across rows, so muting carries over to the next video.
     */
    private VolumeState volumeState = VolumeState.ON;
    // The playing row's views, video path and view counter, set by takeRow().
    FrameLayout container;
    ImageView cover, playBtn, volume, forward, backward, replay;
    View replayLayout;
    ProgressBar progress;
    SeekBar seek;
    TextView time, total;
    String path;
    Runnable countView;

    public ExoPlayerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ExoPlayerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        surface = new PlayerView(context);
        // The row's own views act as the controls, through the controls and seeker listeners.
        surface.setUseController(false);
        videoPlayer = new SimpleExoPlayer.Builder(context).build();
        surface.setPlayer(videoPlayer);
        videoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (container == null) return;
                // The row's spinner shows only while the player is buffering.
                progress.setVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
                replayLayout.setVisibility(state == Player.STATE_ENDED ? VISIBLE : GONE);
                // The cover stays visible until the player is ready, so no blank surface shows
                // while loading. It comes back only through resetRow.
                if (state == Player.STATE_READY) cover.setVisibility(GONE);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean play, int reason) {
                // The play icon shows whenever playback is not requested, whether paused by a tap
                // or not yet started.
                if (container != null) playBtn.setVisibility(play ? GONE : VISIBLE);
            }

            @Override
            public void onIsPlayingChanged(boolean playing) {
                if (container == null || !playing) return;
                if (!counted) {
                    counted = true;
                    countView.run();
                }
                // Removing before posting keeps only one tick chain running, even when playing
                // stops and starts again quickly.
                removeCallbacks(tick);
                post(tick);
            }
        });
        // The volume view is still null here, so this sets only the player's volume.
        setVolumeControl(volumeState);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                // Switching rows waits until the list stops, so no video is loaded for a row that
                // is only scrolled past.
                if (state == SCROLL_STATE_IDLE) playVideo();
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // When the playing row's view leaves the window, the player is stopped and the
                // surface is taken out of it. The next idle scroll or layout then picks a new row.
                if (rowTag != null && view.getTag() == rowTag) resetRow();
            }
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (container == null || videoPlayer == null) return;
            long at = videoPlayer.getCurrentPosition(), all = videoPlayer.getDuration();
            // getDuration() is negative while the duration is unknown, so the maximum and the
            // total label are set only once it is known.
            if (all > 0) {
                seek.setMax((int) all);
                total.setText(clock(all));
            }
            seek.setProgress((int) at);
            time.setText(clock(at));
            // Re-posts every 500 ms only while playing. onIsPlayingChanged starts the chain again
            // when playback resumes.
            if (videoPlayer.isPlaying()) postDelayed(this, 500);
        }
    };

    private final OnClickListener controls = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (container == null || videoPlayer == null) return;
            // A tap on the video area acts like the play button and toggles the requested play
            // state.
            if (v == playBtn || v == container) {
                setPlayControl(videoPlayer.getPlayWhenReady() ? PlayState.PAUSE : PlayState.PLAY);
            } else if (v == volume) {
                setVolumeControl(volumeState == VolumeState.ON ? VolumeState.OFF : VolumeState.ON);
            } else if (v == forward || v == backward) {
                // Example: at 4000 ms, backward gives max(0, -6000) = 0, so seeking never goes
                // below the start.
                videoPlayer.seekTo(Math.max(0, videoPlayer.getCurrentPosition() + (v == forward ? 10000 : -10000)));
            } else if (v == replay) {
                videoPlayer.seekTo(0);
                setPlayControl(PlayState.PLAY);
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener seeker = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int at, boolean fromUser) {
            // Only user drags seek. The tick's own setProgress calls pass fromUser false, so they
            // do not seek the player back.
            if (fromUser && bar == seek && videoPlayer != null) videoPlayer.seekTo(at);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    };

    private static String clock(long ms) {
        // Minutes are not wrapped into hours. For example, 3725000 ms reads "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    /** Takes the player views, video path and view counter of the row whose tag is given. */
    protected boolean takeRow(Object tag, Object item) {
        // The row holder, not RecyclerView.ViewHolder.
        if (!(tag instanceof com.zalririx.cruxido.Utils.ViewHolder)) return false;
        com.zalririx.cruxido.Utils.ViewHolder h = (com.zalririx.cruxido.Utils.ViewHolder) tag;
        MediaObject m = (MediaObject) item;
        setRow(h.mediaContainer, h.mediaCoverImage, h.progressBar, h.img_play_btn, h.volumeControl, h.img_forward,
                h.img_backword, h.seekBar, h.timer_txt, h.totalDuration, h.replay_icon, h.replayLayout);
        path = m.getVideopath();
        // Captured for this row only; onIsPlayingChanged calls it once through the counted flag.
        countView = () -> h.addView(m.getUserid(), m.getUvid());
        return true;
    }

    void setRow(FrameLayout container, ImageView cover, ProgressBar progress, ImageView playBtn, ImageView volume,
                ImageView forward, ImageView backward, SeekBar seek, TextView time, TextView total, ImageView replay,
                View replayLayout) {
        this.container = container;
        this.cover = cover;
        this.progress = progress;
        this.playBtn = playBtn;
        this.volume = volume;
        this.forward = forward;
        this.backward = backward;
        this.seek = seek;
        this.time = time;
        this.total = total;
        this.replay = replay;
        this.replayLayout = replayLayout;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // While no row is taken, each layout posts a search, so the first visible row starts
        // playing without a scroll. The post lets the search run after children have their final
        // positions.
        if (rowTag == null) post(this::playVideo);
    }

    /** Moves the player to the row most in view, if that is not the one playing. */
    private void playVideo() {
        View best = null;
        int most = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Visible height, clipped to the list's bounds. Example: a child from -100 to 500 in
            // an 800-pixel list shows 500 - 0 = 500.
            int shown = Math.min(child.getBottom(), getHeight()) - Math.max(child.getTop(), 0);
            if (shown > most) {
                most = shown;
                best = child;
            }
        }
        // Choosing the row that is already playing changes nothing, so playback continues.
        if (videoPlayer == null || best == null || best.getTag() == rowTag) return;
        int pos = getChildAdapterPosition(best);
        // Skips rows that items cannot cover, for example before setMediaObjects has been called.
        if (pos < 0 || pos >= items.size()) return;
        // The old row is restored before any new fields are taken. A failed takeRow still leaves
        // nothing playing and rowTag null, so the next layout tries again.
        resetRow();
        if (!takeRow(best.getTag(), items.get(pos))) return;
        rowTag = best.getTag();
        counted = false;
        // This is safe only because resetRow has removed the surface from the old container, since
        // a View can have one parent.
        container.addView(surface);
        replayLayout.setVisibility(GONE);
        for (View v : new View[]{container, playBtn, volume, forward, backward, replay}) {
            v.setOnClickListener(controls);
        }
        seek.setOnSeekBarChangeListener(seeker);
        setVolumeControl(volumeState);
        // Drops the first two characters of the item's path and prefixes Helper.BASE_URL. A path
        // shorter than two characters throws here.
        videoPlayer.setMediaItem(MediaItem.fromUri(Helper.BASE_URL + path.substring(2)));
        videoPlayer.prepare();
        setPlayControl(PlayState.PLAY);
    }

    /**
     * Stops playback and returns the taken row to its idle look: cover and play icon visible,
     * spinner and replay panel hidden. It then forgets the row. counted is left as is, and
     * playVideo resets it.
     */
    private void resetRow() {
        if (videoPlayer != null) videoPlayer.stop();
        removeCallbacks(tick);
        if (container != null) {
            container.removeView(surface);
            cover.setVisibility(VISIBLE);
            progress.setVisibility(GONE);
            playBtn.setVisibility(VISIBLE);
            replayLayout.setVisibility(GONE);
        }
        container = null;
        rowTag = null;
    }

    public void setMediaObjects(List<?> mediaObjects) {
        // Detaches from the current row first, because adapter positions may not match the new
        // list.
        resetRow();
        items = mediaObjects;
    }

    public void setPlayControl(PlayState state) {
        if (videoPlayer != null) videoPlayer.setPlayWhenReady(state == PlayState.PLAY);
    }

    public void setVolumeControl(VolumeState state) {
        // Recorded even with no player or volume view, so the next taken row starts with this
        // state.
        volumeState = state;
        if (videoPlayer != null) videoPlayer.setVolume(state == VolumeState.ON ? 1f : 0f);
        if (volume != null) volume.setImageResource(state == VolumeState.ON
                ? R.drawable.ic_volume : R.drawable.ic_volume_off);
    }

    public boolean isPlaying() {
        // Reports requested playback, so it is also true while buffering.
        return videoPlayer != null && videoPlayer.getPlayWhenReady();
    }

    public void releasePlayer() {
        // Restores the row before release. After this the instance cannot play again, because the
        // player is never rebuilt.
        resetRow();
        if (videoPlayer != null) videoPlayer.release();
        videoPlayer = null;
    }
}
