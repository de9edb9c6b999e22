/*
 * Binds FollowPeople.Datum entries to highlights_story rows showing each person's avatar and
 * username. Tapping an avatar reports that person's user id to the OnCLickFollowing callback
 * passed to the constructor.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.FollowPeople;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HighlightsStoryAdapter extends RecyclerView.Adapter<HighlightsStoryAdapter.MyViewHolder> {

    public List<FollowPeople.Datum> dataSet;
    public String title;
    public OnCLickFollowing clickListener;

    /**
     * The list is kept by reference, and the callback must be non-null because taps call it with
     * no check.
     */
    public HighlightsStoryAdapter(OnCLickFollowing clickListener, List<FollowPeople.Datum> dataSet, Context applicationContext) {
        this.dataSet = dataSet;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView profileImage;
        public TextView username;

        public MyViewHolder(@NonNull View view) {

            super(view);
            profileImage=view.findViewById(R.id.User_profile_image);
            username=view.findViewById(R.id.txt_high_username);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_story, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        FollowPeople.Datum data = dataSet.get(position);


        // A remote picture path loses its first two characters before being joined to
        // Helper.BASE_URL. Both branches set an image, so recycled rows never show a stale avatar.
        if (data.getProfilePic()!=null && data.getProfilePic().length()>0){

            String images=data.getProfilePic().substring(2);
            String urls = Helper.BASE_URL + images;
            Picasso.get().load(urls).error(R.drawable.ic_image).into(holder.profileImage);
        }else {

            Picasso.get().load(R.drawable.applogo).into(holder.profileImage);
        }

        // A null or empty username leaves the recycled row's previous text in place.
        if (data.getUsername()!=null && data.getUsername().length()>0){

            holder.username.setText(data.getUsername());
        }

        // Only the avatar is clickable, not the whole row. A new listener is attached on each bind
        // so it always captures this row's data.
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(data.getUserid());

            }
        });
    }


    public interface OnCLickFollowing {


        void onClick(String userid);
    }
}
