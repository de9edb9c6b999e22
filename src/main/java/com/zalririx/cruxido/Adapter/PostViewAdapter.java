/*
 * Shows a post's media as cards, one per URL. Each card holds an image view and a video view, and
 * at most one of them is shown. onBindViewHolder picks the view from the last three characters of
 * the URL, loads images with Picasso, and plays videos in a loop once the VideoView has prepared
 * them.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostViewAdapter extends RecyclerView.Adapter<PostViewAdapter.ViewHolder> {


    public LayoutInflater mInflater;
    public List<String> mediaUrls;
    public Context context;

    public PostViewAdapter(Context context,List<String> MediaUrls) {

        this.mInflater = LayoutInflater.from(context);
        this.mediaUrls = MediaUrls;
        this.context=context;

    }


    @Override
    public int getItemCount() {
        return mediaUrls.size();
    }

    @Override
    public void onBindViewHolder(PostViewAdapter.ViewHolder holder, int position) {
        CardView cardView = holder.cardView;
        ImageView iv = holder.imageView;
        VideoView vv = holder.videoView;

        //setting all visibility for clean start
        iv.setVisibility(View.GONE);
        vv.setVisibility(View.GONE);
        // Ends any video a recycled card was playing before this card's URL is looked at.
        vv.stopPlayback();


        // Takes the last three characters as the media type, so "…/clip.mp4" gives "mp4". The
        // match is case-sensitive: "JPG", "png" or "jpeg" (which yields "peg") match no case and
        // leave both views hidden. A URL shorter than three characters makes substring throw.
        String extension = mediaUrls.get(position).substring( mediaUrls.get(position).length()-3);
        switch (extension) { //image or video
            case "jpg":
                //change image view visibility
                iv.setVisibility(View.VISIBLE);
                // If the load fails, Picasso shows ic_image instead.
                Picasso.get().load(mediaUrls.get(position)).error(R.drawable.ic_image).into(iv);


                break;
            case "mp4":
                //change video view visibilty
                vv.setVisibility(View.VISIBLE);
                vv.setVideoURI(Uri.parse(mediaUrls.get(position)));
                // Playback starts only after the media is prepared. setLooping makes the clip
                // restart at its end instead of stopping.
                vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        vv.start();


                    }
                });
                break;

        }
    }




    @NonNull
    @Override
    public PostViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Uses the inflater built from the constructor's context, not one from the parent.
        View view = mInflater.inflate(R.layout.post_card, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder{


        public ImageView imageView;
        public VideoView videoView;
        public CardView cardView;
        public LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cvManana);
            container = itemView.findViewById(R.id.post);
            imageView = itemView.findViewById(R.id.image_timeline);
            videoView = itemView.findViewById(R.id.video_timeline);
        }
    }




}
