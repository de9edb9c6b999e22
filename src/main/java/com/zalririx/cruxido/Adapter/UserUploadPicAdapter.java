/*
 * Binds a list of profile upload records to RecyclerView rows of thumbnails, loading each image
 * with Picasso from Helper.BASE_URL plus the record's stored path, or the app logo when that path
 * is null or empty. Taps and long presses both go to one UserImageClickListener with the record's
 * uvid, a long-press flag and the bind-time position.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.ProfileMain;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class UserUploadPicAdapter extends RecyclerView.Adapter<UserUploadPicAdapter.MyViewHolder> {

    public Context context;
    public List<ProfileMain.Datum> dataSet;
    public UserImageClickListener clickListener;


    /**
     * Keeps the list by reference, so changes to it appear after the next notify call.
     */
    public UserUploadPicAdapter(UserImageClickListener clickListener, List<ProfileMain.Datum> dataSet, FragmentActivity context) {
        this.clickListener = clickListener;
        this.dataSet = dataSet;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_uploadpic, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ProfileMain.Datum datum = dataSet.get(position);

        RequestCreator requestCreator;
        if (datum.getVideoimage() != null && datum.getVideoimage().length() > 0) {
            // the stored path carries a two-character prefix before the relative path
            String imagePath = datum.getVideoimage().substring(2);
            String url = Helper.BASE_URL + imagePath;
            // The error drawable is shown only if loading the remote URL fails.
            requestCreator = Picasso.get().load(url).error(R.drawable.ic_image);

        } else {
            requestCreator = Picasso.get().load(R.drawable.applogo);
        }

        requestCreator.into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time and is not refreshed if rows move without
                // being rebound.
                clickListener.userImageClick(datum.getUvid(), false, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, "long click", Toast.LENGTH_SHORT).show();
                clickListener.userImageClick(datum.getUvid(), true, position);
                // Returning false reports the long press as not consumed; the toast and the
                // callback have already run by then.
                return false;
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null dataSet shows no rows instead of throwing.
        return dataSet == null ? 0 : dataSet.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.user_upload_image);


        }
    }

    /**
     * Receives both taps and long presses on a thumbnail through one method, with the record's
     * getUvid() value passed unchanged.
     */
    public interface UserImageClickListener {


        /**
         * isLongClick is true for a long click and false for a plain click.
         */
        public void userImageClick(String uvid, boolean isLongClick, int position);


    }
}
