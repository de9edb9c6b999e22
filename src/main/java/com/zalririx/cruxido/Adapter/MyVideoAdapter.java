/*
 * Shows video names and durations in a ListView and narrows them with a case-insensitive substring
 * search on the name. The adapter keeps its own copies of the given list: videos holds every entry
 * and filteredVideos holds what is shown. filter rebuilds filteredVideos from videos and then
 * redraws.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalririx.cruxido.Model.VideoData;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.Locale;

public class MyVideoAdapter extends BaseAdapter {

    public ArrayList<VideoData> videos = new ArrayList<>();
    public ArrayList<VideoData> filteredVideos = new ArrayList<>();
    public LayoutInflater inflater;
    public final Context context;

    public MyVideoAdapter(Context context, ArrayList<VideoData> videos) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both lists start with all entries, copied so that later changes to the caller's list do
        // not reach the adapter.
        this.filteredVideos.addAll(videos);
        this.videos.addAll(videos);
    }

    public class VideoViewHolder {
        public TextView fileName, duration;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_video, null);
            holder = new VideoViewHolder();
            holder.fileName = convertView.findViewById(R.id.file_name);
            holder.duration = convertView.findViewById(R.id.duration);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Joining with "" turns any value into text, so a null name or duration shows as "null".
        holder.fileName.setText("" + filteredVideos.get(position).videoName);
        holder.duration.setText("" + filteredVideos.get(position).duration);
        return convertView;
    }

    public void filter(String queryText) {

        // Both sides are lower-cased with the default locale, so a query of "CAT" matches
        // "my_cat.mp4". An empty query restores the full list, and queryText must be non-null.
        queryText = queryText.toLowerCase(Locale.getDefault());
        filteredVideos.clear();
        if (queryText.length() == 0) {

            filteredVideos.addAll(videos);
        } else {
            for (VideoData video : videos) {
                // Every video needs a non-null videoName, or this check throws.
                if (video.videoName.toLowerCase(Locale.getDefault()).contains(queryText)) {
                    filteredVideos.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's index in the filtered list, so the same video can get a different id
        // after filtering.
        return position;
    }
}
