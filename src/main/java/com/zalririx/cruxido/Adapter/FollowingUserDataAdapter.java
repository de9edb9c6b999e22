/*
 * Lists followed users with a profile picture, username and bio. A row tap passes that user's id,
 * parsed to an int, to the OnCLickFollowing listener given at construction.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.UserFollowing;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FollowingUserDataAdapter extends RecyclerView.Adapter<FollowingUserDataAdapter.MyViewHolder> {


    /**
     * Must not be null, because getItemCount calls size on it directly.
     */
    List<UserFollowing.Datum> followings;
    OnCLickFollowing clickListener;

    public FollowingUserDataAdapter(List<UserFollowing.Datum> followings, Context context, OnCLickFollowing listener) {
        this.followings = followings;
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_user_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserFollowing.Datum following = followings.get(position);

        // Only non-null pictures are loaded, and the first two characters are dropped before
        // Helper.BASE_URL is joined. A one-character picture path throws. A null picture shows
        // the app logo, not the recycled row's image.
        if (following.getProfilePic() != null) {
            String profilePic = following.getProfilePic();


            profilePic = profilePic.substring(2);
            profilePic = Helper.BASE_URL + profilePic;

            // If the download fails, the generic image icon is shown.
            Picasso.get().load(profilePic)
                    .error(R.drawable.ic_image).into(holder.profileImage);
        } else {
            Picasso.get().load(R.drawable.applogo).into(holder.profileImage);
        }
        // Bio and username are set on every bind, so recycled rows never keep the previous user's
        // text.
        holder.bioText.setText(following.getBio());
        holder.userNameText.setText(following.getUsername());

        // Each bind replaces the row's listener, so a tap reports the user currently bound to that
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserid must parse as an int, or the tap throws NumberFormatException.
                clickListener.onClick(Integer.parseInt(following.getUserid()));

            }
        });

    }

    @Override
    public int getItemCount() {
        return followings.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView profileImage;
        TextView userNameText;
        TextView bioText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.User_profile_image_following);
            userNameText = itemView.findViewById(R.id.txtUserName);
            bioText = itemView.findViewById(R.id.txtUserBio);
        }
    }

    /**
     * Receives the numeric id of the tapped user.
     */
    public interface OnCLickFollowing {
        void onClick(int userId);
    }
}
