/*
 * Shows the accounts another user follows as RecyclerView rows, each with a round profile picture,
 * a bio and a username. onCreateViewHolder inflates a row, and MyViewHolder looks up its three
 * views once. onBindViewHolder fills them from the list entry at that position and reports taps
 * through ItemClickListenerFollowing with the row's user id. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OtherUserFollowingAdapter extends RecyclerView.Adapter<OtherUserFollowingAdapter.MyViewHolder> {

    public ItemClickListenerFollowing clickListener;
    public List<OtherUserProfileModel.FollowingList> followingList;


    public OtherUserFollowingAdapter(List<OtherUserProfileModel.FollowingList> followingList, Context context, ItemClickListenerFollowing clickListener) {
        this.followingList = followingList;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return followingList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final OtherUserProfileModel.FollowingList following = followingList.get(position);

        // A picture is loaded only when the path is non-null and non-empty. With no path, the row
        // shows the app logo, not the image a recycled view last had.
        if (following.getProfilePic() != null && following.getProfilePic().length() > 0) {

            // Drops the first two characters of the stored path before joining it to
            // Helper.BASE_URL, so a path "xyimg.jpg" is loaded from BASE_URL + "img.jpg". A path
            // of one character would make substring throw StringIndexOutOfBoundsException.
            String image = following.getProfilePic().substring(2);
            String url = Helper.BASE_URL.concat(image);
            // If the download fails, Picasso shows ic_image in place of the picture.
            Picasso.get().load(url).error(R.drawable.ic_image).into(holder.profileImage);

        } else {
            Picasso.get().load(R.drawable.applogo).into(holder.profileImage);
        }
        holder.bio.setText(following.getBio());

        holder.username.setText(following.getUsername());


        // item click listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry's user id as a string, exactly as the model holds it.
                clickListener.OnClickFollowerUser(following.getUserid());
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.following_user_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    // user following details
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView profileImage;
        public TextView bio, username;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.User_profile_image_following);
            username = itemView.findViewById(R.id.txtUserName);
            bio = itemView.findViewById(R.id.txtUserBio);
        }
    }

    // click listener for a followed user
    public interface ItemClickListenerFollowing {
        void OnClickFollowerUser(String userid);
    }
}
