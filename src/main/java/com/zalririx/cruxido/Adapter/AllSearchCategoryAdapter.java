/*
 * Shows search categories as banner images with names, and opens DisplaySearchActivity for a
 * tapped category. The caller's list is kept as the backing list itself, so updateData changes
 * that same list in place.
 */
package com.zalririx.cruxido.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.Activity.DisplaySearchActivity;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

import java.util.List;

public class AllSearchCategoryAdapter extends RecyclerView.Adapter<AllSearchCategoryAdapter.ViewHolder> {
    public List<AllSearchModel.Datum> categories;
    public Context context;

    public AllSearchCategoryAdapter(List<AllSearchModel.Datum> categories, FragmentActivity activity) {
        this.categories = categories;
        this.context = activity;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AllSearchModel.Datum datum = categories.get(position);

        String img = datum.getBannerImage();

        // The banner loads only when the relative path is non-empty; the path is appended to the
        // admin base URL. For example, "x.jpg" becomes BASE_URL_WITH_ADMIN + "x.jpg".
        // DiskCacheStrategy.ALL caches both the source and the resized image.
        if (img != null && img.length() > 0) {
            String url = Helper.BASE_URL_WITH_ADMIN + img;

            Glide.with(context).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .placeholder(R.drawable.video_banner_default).into(holder.categoryImage);
        }
        holder.categoryTitle.setText(datum.getCategoryName());

        // The datum is captured per bind, so a recycled holder's click listener always points at
        // the row bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DisplaySearchActivity gets the category id and name with type "category" so it
                // can tell this search kind apart.
                Intent intent = new Intent(context, DisplaySearchActivity.class);
                intent.putExtra("cat_id", datum.getCategoryId());
                intent.putExtra("cat_name", datum.getCategoryName());
                intent.putExtra("type", "category");
                context.startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_allstyle, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryImage;
        public TextView categoryTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImage = itemView.findViewById(R.id.explore_all_img);
            categoryTitle = itemView.findViewById(R.id.ex_all_txt);

        }
    }

    /**
     * updateData clears and then copies. If data is the same instance as categories, it is emptied
     * before addAll and the adapter ends up with no rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<AllSearchModel.Datum> data){
        categories.clear();
        categories.addAll(data);
        notifyDataSetChanged();
    }
}
