/*
 * Binds chapters into video_item rows: a "video" chapter gets a looping VideoView with a spinner
 * until it is prepared and a mute button, and an "image" chapter gets a Picasso-loaded picture and
 * the count text. The previous button scrolls the outer layout manager and reports the tap to the
 * OnCardClickListner, and the next button scrolls the RecyclerView ahead. The mute flag and the
 * next-step flag are adapter fields, so every row reads and flips the same two values.
 * setOnCardClickListner must be called before a previous button is tapped, because the listener is
 * called directly.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.Chapter;
import com.zalririx.cruxido.Model.Subject;
import com.zalririx.cruxido.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.CustomViewHolder> {
    /**
     * Row data read by position in onBindViewHolder; a null list gives zero rows.
     */
    private ArrayList<Chapter> chapters;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Taken from the constructor's position argument and shown unchanged in every row's count
     * text.
     */
    private int size = 0;
    /**
     * Holds the player of whichever video row was prepared most recently; each prepare overwrites
     * it.
     */
    MediaPlayer mediaPlayer;
    /**
     * One flag for all rows: true means the next mute tap mutes, and each tap flips it.
     */
    private boolean mVolumePlaying = true;
    private ArrayList<Subject> subjects;
    /**
     * True means the next tap moves one item ahead, false means two; shared by every row's next
     * button.
     */
    private boolean nextStepForward = true;
    private OnCardClickListner onCardClickListner;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    /**
     * subjects is later indexed by row position, so it needs at least as many entries as rows that
     * can reach the previous button.
     */
    public ChapterAdapter(Context context, ArrayList<Chapter> chapters, int position, ArrayList<Subject> subjects, int i, LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        this.context = context;
        this.chapters = chapters;
        this.inflater = LayoutInflater.from(context);
        this.size = position;
        this.subjects = subjects;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;

    }


    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.video_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int i) {
        ImageView imageView = holder.thumbimage;
        VideoView videoView = holder.videoView;

        // Every row shows the same number, for example "5" when size is 5, not its own position.
        String itemCount = String.valueOf(size);
        holder.countText.setText(itemCount);

        // Stops whatever a recycled holder was playing before it is given a new chapter.
        videoView.stopPlayback();
        Chapter chapter = chapters.get(i);
        String chapterType = chapter.type;
        // The comparison ignores case, so "VIDEO" also counts. A type matching neither branch
        // changes no visibility, and a null type throws.
        if (chapterType.equalsIgnoreCase("video")) {
            videoView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            holder.next_btn.setVisibility(View.VISIBLE);

            // For video chapters the chapterName field holds the address that is played.
            videoView.setVideoURI(Uri.parse(chapter.chapterName));

            final MediaPlayer mp = new MediaPlayer();

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Looping makes the clip restart on its own, and the prepared player is kept
                    // in the field.
                    mp.setLooping(true);
                    mediaPlayer = mp;
                    videoView.start();
                    videoView.requestFocus();
                    // The spinner stays up from binding until this callback, and the mute button
                    // appears only once the video can play.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.mute_btn.setVisibility(View.VISIBLE);
                    AudioManager myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The icon follows the current music stream volume, so a stream already at 0
                    // shows the muted icon.
                    if (myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                        holder.mute_btn.setImageResource(R.drawable.ic_volume_off);
                    } else {
                        holder.mute_btn.setImageResource(R.drawable.ic_volume);
                    }
                }
            });

        } else if (chapterType.equalsIgnoreCase("image")) {
            // Image rows hide every video control, including the next button, so only video rows
            // can move ahead.
            holder.countText.setVisibility(View.VISIBLE);
            holder.mute_btn.setVisibility(View.GONE);
            holder.next_btn.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);

            imageView.setVisibility(View.VISIBLE);

            // If the image fails to load, the placeholder icon is shown in its place.
            Picasso.get().load(chapter.imageUrl)
                    .error(R.drawable.ic_image).into(holder.thumbimage);
        }


        holder.previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops this row's video before moving away so it does not keep playing off
                // screen.
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                // Scrolls to the first item with an offset equal to the number of chapters in the
                // subject at this row's index. For example, 3 chapters give an offset of 3 pixels.
                layoutManager.scrollToPositionWithOffset(0, subjects.get(i).chapters.size());
                onCardClickListner.OnCardClicked(v, i, "previous");

            }
        });

        holder.next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between jumping one and two items ahead
                if (nextStepForward) {
                    // Worked example: tapping next on row 2 scrolls to 3 and clears the flag, and
                    // tapping next on row 3 then scrolls to 5 and sets it again.
                    recyclerView.smoothScrollToPosition(i + 1);
                    nextStepForward = false;
                } else {

                    if (!nextStepForward) {
                        recyclerView.smoothScrollToPosition(i + 2);
                        nextStepForward = true;
                    }
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so a missing list shows nothing instead of throwing.
        return chapters == null ? 0 : chapters.size();
    }


    public class CustomViewHolder extends RecyclerView.ViewHolder {


        ImageView thumbimage;
        VideoView videoView;
        TextView countText;
        ImageView mute_btn;
        ImageView previous_btn;
        ImageView next_btn;
        ProgressBar progressBar;

        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fetched once per holder and captured by the mute listener below.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            thumbimage = itemView.findViewById(R.id.imgPage);
            previous_btn = itemView.findViewById(R.id.previous_btn);
            next_btn = itemView.findViewById(R.id.next_btn);
            videoView = itemView.findViewById(R.id.video_view);
            countText = itemView.findViewById(R.id.count_item);
            mute_btn = itemView.findViewById(R.id.mute_btn);
            progressBar = itemView.findViewById(R.id.progress_view);

            mute_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ADJUST_TOGGLE_MUTE flips the system mute state whatever it is, so the icon
                    // follows mVolumePlaying, not the real stream state.
                    if (mVolumePlaying) {

                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE, 0);
                        mute_btn.setImageResource(R.drawable.ic_volume_off);

                    } else {
                        // Unmuting passes FLAG_SHOW_UI, so the system volume panel appears; muting
                        // passes 0 and shows nothing.
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_TOGGLE_MUTE, AudioManager.FLAG_SHOW_UI);
                        mute_btn.setImageResource(R.drawable.ic_volume);
                    }
                    mVolumePlaying = !mVolumePlaying;

                }
            });


        }
    }

    /**
     * Marks the subject at childPosition as not playing, then rebinds every row, and each rebind
     * stops that row's video.
     */
    public void ParentViewScroll(int position, int childPosition) {
        subjects.get(childPosition).setPlaying(false);
        notifyDataSetChanged();

    }

    /**
     * Mutes or unmutes the given player by setting both channels to 0 or 1, rather than changing
     * the system stream, and it shares mVolumePlaying with the holder buttons.
     */
    private void soundVolumeControl(MediaPlayer mp, ImageView
            volume) {


        volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVolumePlaying) {
                    volume.setImageResource(R.drawable.ic_volume_off);
                    mp.setVolume(0.0f, 0.0f);
                } else {
                    volume.setImageResource(R.drawable.ic_volume);

                    mp.setVolume(1.0f, 1.0f);
                }

                mVolumePlaying = !mVolumePlaying;
            }
        });

    }

    public void setOnCardClickListner(OnCardClickListner onCardClickListner) {
        this.onCardClickListner = onCardClickListner;
    }


    /**
     * In this adapter the only direction passed is "previous", together with the tapped row's
     * position.
     */
    public interface OnCardClickListner {
        void OnCardClicked(View view, int position, String direction);
    }


    public void setViewvideo(onVideoView viewvideo) {
    }

    public interface onVideoView {

        void Video(VideoView videoView, int position);
    }


}
