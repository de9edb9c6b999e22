/*
 * Binds another user's follower list to following_user_item rows, each showing an avatar, username
 * and bio. Tapping a row passes that follower's user id to the ItemClickListenerFollower given to
 * the constructor.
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
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OtherUserFollowerAdapter extends RecyclerView.Adapter<OtherUserFollowerAdapter.MyViewHolder> {


    public List<OtherUserProfileModel.FollowerList> followers = new ArrayList<>();
    public ItemClickListenerFollower clickListener;


    public OtherUserFollowerAdapter(List<OtherUserProfileModel.FollowerList> followers, Context applicationContext, ItemClickListenerFollower itemClickListenerFollower) {

        this.followers.clear();
        // The caller's list is kept by reference, so later edits to it show up once the adapter is
        // notified.
        this.followers = followers;
        this.clickListener = itemClickListenerFollower;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView profileImage;
        public TextView bio, username;

        public MyViewHolder(@NonNull View view) {
            super(view);

            profileImage = view.findViewById(R.id.User_profile_image_following);
            username = view.findViewById(R.id.txtUserName);
            bio = view.findViewById(R.id.txtUserBio);


        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.following_user_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final OtherUserProfileModel.FollowerList follower = followers.get(position);
        RequestCreator pic;

        // A Picasso request is built in either branch and loaded into the avatar once below. A
        // remote path loses its first two characters before being joined to Helper.BASE_URL, and a
        // failed load shows ic_image.
        if (follower.getProfilePic() != null && follower.getProfilePic().length() > 0) {

            String images = follower.getProfilePic().substring(2);
            String urls = Helper.BASE_URL + images;
            pic = Picasso.get().load(urls).error(R.drawable.ic_image);

        } else {
            pic = Picasso.get().load(R.drawable.applogo);
        }
        pic.into(holder.profileImage);
        // These are set without a null check, and TextView shows null as empty text, so a recycled
        // row never keeps a previous follower's bio or name.
        holder.bio.setText(follower.getBio());
        holder.username.setText(follower.getUsername());

        // The whole row is clickable, and the listener must be non-null because it is called with
        // no check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickListener.OnClickFollowerUser(follower.getUserid());
            }
        });

    }

    @Override
    public int getItemCount() {
        return followers.size();
    }


    public interface ItemClickListenerFollower {

        void OnClickFollowerUser(String userid);
    }


}
