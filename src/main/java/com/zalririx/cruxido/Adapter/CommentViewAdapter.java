/*
 * Shows a list of comments, with each row filled from one CommentModel.Datum: username,
 * emoji-capable comment text, entry date and a round profile picture loaded through Glide. Profile
 * paths are turned into full addresses by setProfileImage, which falls back to the app logo.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalririx.cruxido.Model.CommentModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentViewAdapter extends RecyclerView.Adapter<CommentViewAdapter.ViewHolder> {

    LayoutInflater inflater;
    private Context context;
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<CommentModel.Datum> commentlist;

    public CommentViewAdapter(Context context, List<CommentModel.Datum> commentlist) {
        this.context = context;
        this.commentlist = commentlist;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_comment_box, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each bind sets all four views, so a recycled row never keeps the previous comment's text
        // or picture.
        CommentModel.Datum data = commentlist.get(position);
        holder.usernameText.setText(data.getUsername());
        holder.commentText.setText(data.getComment());
        holder.dateText.setText(data.getEntrydate());
        setProfileImage(data.getProfilePic(), holder.profileImage);

    }

    @Override
    public int getItemCount() {
        return commentlist.size();
    }

    /**
     * Inflates a styled EmojiTextView without attaching it to relativeLayout, so the caller must
     * add the returned view itself.
     */
    private EmojiTextView getEmojiTextView(RelativeLayout relativeLayout, String text) {
        EmojiTextView styleTextView = (EmojiTextView) LayoutInflater.from(context).inflate(R.layout.text_view_emoji, relativeLayout, false);
        styleTextView.setText(text);
        return styleTextView;

    }

    /**
     * Looks up the four row views once per inflated row, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView usernameText;
        EmojiTextView commentText;
        TextView dateText;
        CircleImageView profileImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            usernameText = itemView.findViewById(R.id.txt_username);
            commentText = itemView.findViewById(R.id.txt_comment);
            dateText = itemView.findViewById(R.id.txt_comment_date);
            profileImage = itemView.findViewById(R.id.profile_image);
        }
    }

    /**
     * A non-empty path loses its first two characters and is joined to Helper.BASE_URL, so
     * "./x.jpg" becomes BASE_URL plus "x.jpg". A one-character path
     * throws. A null or empty path loads the app logo instead, and either load shows the
     * placeholder first.
     */
    private void setProfileImage(String imagePath, CircleImageView profileImage) {
        RequestBuilder<Drawable> requestBuilder;
        if (imagePath != null && !imagePath.isEmpty()) {
            imagePath = imagePath.substring(2);
            imagePath = Helper.BASE_URL + imagePath;

            requestBuilder = Glide.with(context)
                    .load(imagePath);
        } else {
            requestBuilder = Glide.with(context)
                    .load(R.drawable.applogo);
        }
        requestBuilder.placeholder(R.drawable.loading_image)
                .into(profileImage);
    }

}
