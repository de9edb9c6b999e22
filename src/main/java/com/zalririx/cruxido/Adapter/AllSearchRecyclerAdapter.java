/*
 * Renders mixed search results (users, videos, categories and hashtags) in one RecyclerView. The
 * type string fixed at construction picks both the inflated layout and which views ViewHolder
 * looks up. onBindViewHolder picks a row's kind from the first non-empty id, checked in the order
 * user, video, category, hashtag; a separate pass fills banner rows when the type is "category".
 * User taps go to the OnAllSearch listener, while the other kinds launch DisplaySearchActivity
 * with a "type" extra naming the search.
 */
package com.zalririx.cruxido.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.Activity.DisplaySearchActivity;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AllSearchRecyclerAdapter extends RecyclerView.Adapter<AllSearchRecyclerAdapter.ViewHolder> {
    /**
     * The initial ArrayList is replaced by the caller's list in the constructor, so updateData
     * later mutates the caller's list.
     */
    public List<AllSearchModel.Datum> items = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public String type = "";
    public OnAllSearch listener;
    public String searchTitle;

    /* CONSTRUCTOR  */
    public AllSearchRecyclerAdapter(OnAllSearch listener, FragmentActivity activity, List<AllSearchModel.Datum> data, String type, String searchTitle) {
        this.context = activity;
        // This clears the fresh empty list before it is replaced, so the caller's data is
        // untouched.
        this.items.clear();
        this.items = data;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.type = type;
        this.searchTitle = searchTitle;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AllSearchRecyclerAdapter.ViewHolder holder, int position) {
        AllSearchModel.Datum datum = items.get(position);
        // A datum carrying both a user id and a video id is shown as a user, because the checks
        // run in a fixed order.
        if (datum.getUserid() != null && datum.getUserid().length() > 0) {
            holder.headerName.setText(datum.getUsername());
            // The two names are joined with no separator, so "Ann" and "Lee" show as "AnnLee".
            holder.nameText.setText(datum.getFirstName() + datum.getLastName());

            RequestBuilder<Drawable> requestBuilder;

            String profile = datum.getProfilePic();

            if (profile != null && !profile.isEmpty()) {
                // The first two characters of the stored path are dropped before BASE_URL is
                // prefixed. A one-character value throws StringIndexOutOfBoundsException.
                String loadImage = datum.getProfilePic().substring(2);
                loadImage = Helper.BASE_URL + loadImage;
                requestBuilder = Glide.with(context).load(loadImage);
            } else {
                requestBuilder = Glide.with(context).load(R.drawable.applogo);
            }

            requestBuilder.placeholder(R.drawable.loading_image).into(holder.profileImage);

            // Tapping either the header or the whole row reports the same user id to the listener.
            holder.headerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onClick(datum.getUserid());

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onClick(datum.getUserid());

                }
            });
        } else if (datum.getVideoid() != null && datum.getVideoid().length() > 0) {

            RequestBuilder<Drawable> requestBuilder;
            String videoImg = datum.getVideoimage();

            // Video thumbnails resolve against the admin base URL. The loading placeholder is
            // applied only on the logo fallback path.
            if (videoImg != null && !videoImg.isEmpty()) {
                videoImg = datum.getVideoimage();
                videoImg = Helper.BASE_URL_WITH_ADMIN + videoImg;
                requestBuilder = Glide.with(context).load(videoImg);

            } else {
                requestBuilder = Glide.with(context).load(R.drawable.applogo).placeholder(R.drawable.loading_image);
            }
            // In the "all" layout, videoImage is the same view as profileImage.
            requestBuilder.into(holder.videoImage);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter-wide searchTitle is sent, not the datum's own title, so every
                    // video row opens the same title search.
                    Intent intent = new Intent(context, DisplaySearchActivity.class);
                    intent.putExtra("search_video_title", searchTitle);
                    intent.putExtra("type", "video_title");
                    context.startActivity(intent);
                }
            });
        } else if (datum.getCategoryId() != null && datum.getCategoryId().length() > 0) {

            String img = datum.getBannerImage();
            RequestBuilder<Drawable> requestBuilder;
            if (img != null && !img.isEmpty()) {
                img = datum.getBannerImage();
                img = Helper.BASE_URL_WITH_ADMIN + img;
                requestBuilder = Glide.with(context).load(img);

            } else {
                requestBuilder = Glide.with(context).load(R.drawable.applogo);

            }
            requestBuilder.placeholder(R.drawable.loading_image).into(holder.profileImage);
            holder.headerName.setText(datum.getCategoryName());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, DisplaySearchActivity.class);
                    intent.putExtra("cat_id", datum.getCategoryId());
                    intent.putExtra("cat_name", datum.getCategoryName());
                    intent.putExtra("type", "category");
                    context.startActivity(intent);

                }
            });
        } else if (datum.getHashtagId() != null && datum.getHashtagId().length() > 0) {

            Glide.with(context).load(R.drawable.hashtag).placeholder(R.drawable.loading_image).into(holder.profileImage);
            // The '#' is stripped only when present, so "#fun" shows as "fun"; other names leave
            // the header text as it was. An empty name throws at charAt(0).
            if (datum.getHashtagName().charAt(0) == '#') {
                String titleText = datum.getHashtagName().substring(1, datum.getHashtagName().length());
                holder.headerName.setText(titleText);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, DisplaySearchActivity.class);
                    // The hashtag id travels under "cat_id", and DisplaySearchActivity tells it
                    // apart by the "hashtag" type.
                    intent.putExtra("cat_id", datum.getHashtagId());
                    intent.putExtra("cat_name", datum.getHashtagName());
                    intent.putExtra("type", "hashtag");
                    context.startActivity(intent);

                }
            });
        }


        // This runs after the id-based branches for every row. For type "category" it reads
        // getName and getId rather than getCategoryName and getCategoryId.
        if (type.equals("category")) {
            String img = datum.getBannerImage();
            if (img != null && img.length() > 0) {
                String url = Helper.BASE_URL_WITH_ADMIN + img;

                Glide.with(context).load(url)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .placeholder(R.drawable.video_banner_default).into(holder.bannerImage);
            }
            holder.categoryName.setText(datum.getName());
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DisplaySearchActivity.class);
                    intent.putExtra("cat_id", datum.getId());
                    intent.putExtra("cat_name", datum.getName());
                    intent.putExtra("type", "category");
                    context.startActivity(intent);
                }
            });
        }

    }

    @NonNull
    @Override
    public AllSearchRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // For any type other than "category", "video_title" or "all", v stays null, and
        // RecyclerView.ViewHolder rejects a null itemView with IllegalArgumentException.
        View v = null;
        if (type.equals("category")) {
            v = inflater.inflate(R.layout.explore_allstyle, parent, false);
        } else if (type.equals("video_title")) {
            v = inflater.inflate(R.layout.user_uploadpic, parent, false);
        } else if (type.equals("all")) {
            v = inflater.inflate(R.layout.all_searchlist, parent, false);
        }
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView headerName, categoryName, nameText;
        public CircleImageView profileImage;
        public ImageView videoImage, bannerImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only the views of the inflated layout are looked up; the rest stay null, so bind
            // code must touch only the fields that match the type.
            if (type.equals("category")) {
                bannerImage = itemView.findViewById(R.id.explore_all_img);
                categoryName = itemView.findViewById(R.id.ex_all_txt);

            } else if (type.equals("video_title")) {
                videoImage = itemView.findViewById(R.id.user_upload_image);

            } else if (type.equals("all")) {
                headerName = itemView.findViewById(R.id.header_name);
                nameText = itemView.findViewById(R.id.txt_name);
                profileImage = itemView.findViewById(R.id.image);
                // Video rows show their image in the same view.
                videoImage = profileImage;
            }
        }
    }

    /**
     * updateData clears and then copies. Passing the adapter's own list instance empties it.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<AllSearchModel.Datum> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Receives the user id of a tapped user row.
     */
    public interface OnAllSearch {
        void onClick(String userId);
    }
}
