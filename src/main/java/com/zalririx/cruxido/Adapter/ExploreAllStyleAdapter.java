/*
 * Shows selectable categories, each with a banner image and a name, and filters them by name.
 * Filtering always reads the categoryListFull snapshot and publishes by clearing and refilling
 * categories, which is the list that binding and counting read. A tap toggles the checked flag on
 * the Datum itself, so a selection survives filtering and rebinding, and getSelected gathers the
 * checked items from the list currently shown. setCategories swaps in a new list and a new
 * snapshot together.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.List;

public class ExploreAllStyleAdapter extends RecyclerView.Adapter<ExploreAllStyleAdapter.MyViewHolder> implements Filterable {

    /**
     * Static, so each new adapter replaces it, and every holder in every instance loads images
     * with the activity passed most recently.
     */
    private static Context appContext;
    /**
     * This snapshot is taken at construction and again in setCategories. Filtering always starts
     * from it.
     */
    List<CategoryModel.Datum> categoryListFull;
    /**
     * The Android Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches categories.
     */
    public Filter categoryFilter = new Filter() {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            List<CategoryModel.Datum> filterList = new ArrayList<>();
            // A null or empty query gives back the whole snapshot, undoing any earlier filter.
            if (charSequence == null || charSequence.length() == 0) {
                filterList.addAll(categoryListFull);
            } else {
                // The match ignores case and surrounding spaces, so " Dance " becomes "dance" and
                // matches "Hip Dance". Every name must be non-null.
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (CategoryModel.Datum item : categoryListFull) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filterList.add(item);

                    }
                }
            }

            Filter.FilterResults results = new FilterResults();
            results.values = filterList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // categories is the list the constructor received, so clearing and refilling it changes
            // the caller's list too.
            categories.clear();
            categories.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };
    /**
     * The live list that binding and getItemCount read; filtering replaces its contents.
     */
    private List<CategoryModel.Datum> categories;

    public ExploreAllStyleAdapter(List<CategoryModel.Datum> datumList, FragmentActivity activity) {

        this.categories = datumList;
        appContext = activity;
        // A copy, so clearing categories during filtering does not empty the snapshot.
        categoryListFull = new ArrayList<>(categories);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_allstyle, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public Filter getFilter() {
        return categoryFilter;
    }

    /**
     * Returns the live list, so after a filter it holds only the matches.
     */
    public List<CategoryModel.Datum> getAll() {
        return categories;
    }

    public ArrayList<CategoryModel.Datum> getSelected() {
        // Only items currently in categories count, so a checked item hidden by the filter is not
        // returned.
        ArrayList<CategoryModel.Datum> selected = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isChecked()) {
                selected.add(categories.get(i));
            }
        }
        return selected;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView exploreImage;
        public ImageView selectedIcon;
        public TextView nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            exploreImage = itemView.findViewById(R.id.explore_all_img);
            nameText = itemView.findViewById(R.id.ex_all_txt);
            selectedIcon = itemView.findViewById(R.id.img_selected);


        }

        public void bind(CategoryModel.Datum data) {
            String imagePath = data.getBannerImage();
            // With a null or empty banner no load starts, and the image view keeps whatever it
            // showed before.
            if (imagePath != null && imagePath.length() > 0) {
                // The stored banner value is a relative path joined to a fixed server prefix.
                imagePath = "https://www.server.example/app/admin/" + imagePath;

                // DiskCacheStrategy.ALL caches both the downloaded and the resized image on disk.
                Glide.with(appContext)
                        .load(imagePath)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .placeholder(R.drawable.video_banner_default)
                        .into(exploreImage);
            }
            nameText.setText(data.getName());
            selectedIcon.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the model flag and updates the icon in place, without notifying the
                    // adapter.
                    data.setChecked(!data.isChecked());
                    selectedIcon.setVisibility(data.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * The filter snapshot is taken again, so searches run over the new list.
     */
    public void setCategories(ArrayList<CategoryModel.Datum> datumList) {
        // After this, categories is the caller's list itself, so a later filter clears and refills
        // that list.
        categoryListFull = new ArrayList<>(datumList);
        this.categories = datumList;
        notifyDataSetChanged();
    }
}
