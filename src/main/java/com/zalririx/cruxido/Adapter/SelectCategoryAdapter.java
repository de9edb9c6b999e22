/*
 * Lists video categories, with each row showing a category name and its subcategories as chips in
 * a ChipView. Each bind builds a fresh list of Tag chips from the category's subcategory names and
 * hands it to the row's ChipView.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.Tag;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.R;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.CategoryViewHolder> {

    public List<VideoSelectCategoryModel.Category> categories;

    public LayoutInflater inflater;
    /**
     * Replaced on every bind, so between binds it holds the chips of the row bound last, not of
     * all rows.
     */
    public List<Chip> chips = new ArrayList<>();

    public SelectCategoryAdapter(Context context, List<VideoSelectCategoryModel.Category> category) {

        this.inflater = LayoutInflater.from(context);
        this.categories = category;
    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder categoryViewHolder, int i) {

        final VideoSelectCategoryModel.Category category=categories.get(i);

        // set the category name to TextView
        categoryViewHolder.categoryName.setText(category.getCategoryName());

        chips=new ArrayList<>();
        // The for-each throws NullPointerException if getSubcategory returns null. An empty list
        // leaves the ChipView with no chips.
        for(VideoSelectCategoryModel.Subcategory subcategory:category.getSubcategory())
        {
            // Tag is added to a List<Chip>, so each subcategory name becomes one chip.
            chips.add(new Tag(subcategory.getSubcategoryName()));
        }

        //set the subcatgory to chipview
        categoryViewHolder.chipView.removeAllViews();
        categoryViewHolder.chipView.setChipList(chips);


    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=inflater.inflate(R.layout.select_category_layout,viewGroup,false);
        return new CategoryViewHolder(view);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;
        public ChipView chipView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName=itemView.findViewById(R.id.txt_category_name);
            chipView=itemView.findViewById(R.id.chpview);
        }
    }


}
