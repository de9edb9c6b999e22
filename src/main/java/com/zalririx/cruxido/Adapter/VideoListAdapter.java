/*
 * Shows a list of videos in a RecyclerView, one row per VideoData with a thumbnail, a name and a
 * duration string, and passes taps to a listener set through setClickListner. Each row inflates
 * the same layout, and onBindViewHolder fills it from the item at its position. The adapter also
 * has two helpers that turn a number into a clock-style string.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Model.VideoData;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.viewHolder> {

    /**
     * Used by Glide in onBindViewHolder to load thumbnails.
     */
    public Context context;
    public LayoutInflater inflater;
    public videoclickListner clickListener;
    /**
     * Holds the caller's list itself, not a copy; changes made by the caller show up after a
     * notify call.
     */
    public ArrayList<VideoData> videos = new ArrayList<>();


    public VideoListAdapter(Context context, ArrayList<VideoData> videos) {
        this.context = context;
        this.videos = videos;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.videolist_adapter, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {
        // With no video URI, no Glide load is started for this row.
        if (videos.get(position).videouri != null) {
            Glide.with(context).load(videos.get(position).videouri.toString()).centerCrop().into(holder.previewImage);
        }
        // Concatenating with an empty string turns the value into the String that setText takes.
        holder.fileName.setText("" + videos.get(position).videoName);
        String vidoduration = videos.get(position).vidoduration;
        holder.durationText.setText("" + vidoduration);
        // Sets a shared static value on every bind, so any code reading Helper.ModuleId sees 15
        // once a row has been bound.
        Helper.ModuleId = 15;
    }

    @Override
    public int getItemCount() {
        return videos.size();           //Total number of videos in the list
    }


    /**
     * Looks up the row's three views once when the holder is created, and attaches the click
     * handler for the row.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public TextView fileName, durationText;


        public viewHolder(@NonNull View view) {
            super(view);
            previewImage = view.findViewById(R.id.image_preview);
            fileName = view.findViewById(R.id.file_name);
            durationText = view.findViewById(R.id.duration);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the item matches the list as it is
                    // then; while the list changes or the row animates out it has none, and the
                    // tap is ignored.
                    // setClickListner must have been called before any tap, because
                    // clickListener is used directly.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    VideoData video = videos.get(getAdapterPosition());
                    String duration = video.duration;
                    // Passes the listener both the position and the item at that position at the
                    // time of the tap.
                    VideoListAdapter.this.clickListener.onClick(getAdapterPosition(), videos.get(getAdapterPosition()));
                }
            });
        }

    }

    /**
     * Turns milliseconds into HH:MM:SS, or MM:SS under an hour; for example, 3725000 gives hrs 1,
     * mns 62 % 60 = 2, scs 5000 / 1000 = 5, so "01:02:05", while 125000 gives "02:05".
     */
    public String timeConversion(long value) {
        String songTime;
        int dur = (int) value;
        int hrs = (dur / 3600000);
        int mns = (dur / 60000) % 60;
        int scs = dur % 60000 / 1000;
        if (hrs > 0) {
            songTime = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            songTime = String.format("%02d:%02d", mns, scs);
        }
        return songTime;
    }

    /**
     * Pads a single-digit value with a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    public String NumToStr(long value) {

        String theValue;
        if (value < 10)
            theValue = "0" + Long.toString(value);
        else
            theValue = Long.toString(value);
        return theValue;
    }

    /**
     * Replaces any earlier listener; only one listener is kept.
     */
    public void setClickListner(videoclickListner clickListner) {
        this.clickListener = clickListner;
    }


    public interface videoclickListner {
        public void onClick(int position, VideoData videoData);

    }
}
