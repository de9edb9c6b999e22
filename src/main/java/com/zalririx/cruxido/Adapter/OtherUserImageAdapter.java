/*
 * Shows another user's uploads as thumbnails and reports taps through OtherUserImageClickListener
 * with the upload's numeric id and its row position. onBindViewHolder builds each thumbnail URL
 * from the entry's video image path and loads it with Picasso.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OtherUserImageAdapter extends RecyclerView.Adapter<OtherUserImageAdapter.MyViewHOlder> {
    public OtherUserImageClickListener clickListener;
    /**
     * The empty list made here is replaced by the constructor's argument, so the adapter reads the
     * caller's list directly.
     */
    public List<OtherUserProfileModel.Detail> details=new ArrayList<>();

    public OtherUserImageAdapter(OtherUserImageClickListener clickListener,List<OtherUserProfileModel.Detail> details, Context context)
    {
        this.details=details;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHOlder myViewHOlder, int i) {

        final OtherUserProfileModel.Detail detail=details.get(i);


        // With a null or empty path nothing is loaded, and the image view is left as it is.
        if( detail.getVideoimage()!=null && detail.getVideoimage().length()>0) {

            // The same two-character trim as in the following list: "xyimg.jpg" becomes BASE_URL +
            // "img.jpg".
            String image = detail.getVideoimage().substring(2);
            String thumbnail = Helper.BASE_URL.concat(image);
            Picasso.get().load(thumbnail).error(R.drawable.ic_image).into(myViewHOlder.image);

        }

        myViewHOlder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUvid is a string parsed as a decimal int at tap time, and a value that is not
                // one throws NumberFormatException. The position passed is the i captured at bind
                // time.
                clickListener.OtherUserImageClick(Integer.parseInt(detail.getUvid()),i);
            }
        });


    }

    @NonNull
    @Override
    public MyViewHOlder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_uploadpic,viewGroup,false);
        return new MyViewHOlder(view);
    }

    public class MyViewHOlder extends RecyclerView.ViewHolder {
         public ImageView image;
        public MyViewHOlder(@NonNull View itemView) {
            super(itemView);

            image=itemView.findViewById(R.id.user_upload_image);

        }
    }

    public interface OtherUserImageClickListener{
        void OtherUserImageClick(int uvid,int position);

    }
}
