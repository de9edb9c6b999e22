/*
 * Shows explore entries as rows of an image and a title, both taken from ItemData. The image comes
 * from a drawable resource id, so nothing is downloaded.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.ItemData;
import com.zalririx.cruxido.R;

import java.util.List;

public class TrendingExploreAdapter extends RecyclerView.Adapter<TrendingExploreAdapter.MyViewHolder> {

    public List<ItemData> items;
    public TrendingExploreAdapter(List<ItemData> items, Context context) {
        // Only the list reference is kept, so the caller's later changes show after the adapter is
        // notified.
        this.items=items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        ItemData itemData=items.get(i);
        // getImageId must return a drawable resource id; the image is set from the app's resources
        // during the bind.
        myViewHolder.image.setImageResource(itemData.getImageId());
        // Reads the same entry again through items.get(i); it is itemData above.
        myViewHolder.title.setText(items.get(i).getName());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trending_explore,viewGroup,false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.trending_img);
            title=itemView.findViewById(R.id.trending_txt);
        }
    }
}
