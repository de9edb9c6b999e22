/*
 * Lists categories with checkboxes, filters them by name through getFilter, and reports the
 * current selection to a getCategory listener on every checkbox tap. filteredNameList is the shown
 * list: it starts as the same object as categorylist and publishResults swaps it out. Selection
 * lives on the Datum objects themselves, so it survives filtering. setCategory_click must be
 * called before any tap, because the click handler calls categoryListener directly.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {

    public Context context;
    public List<CategoryModel.Datum> categorylist;
    public List<CategoryModel.Datum> filteredNameList;

    public CategoryAdapter(Context context, List<CategoryModel.Datum> categorylist) {
        this.context = context;
        this.categorylist = categorylist;
        this.filteredNameList = categorylist;
        SqliteOpenHelper db = new SqliteOpenHelper();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // The constraint must be non-null. An empty string restores the full list.
                // Runs on a worker thread, so the result is built in a local list, and only
                // publishResults swaps it into the shown field.
                List<CategoryModel.Datum> filteredNameList = new ArrayList<>();
                String charString = constraint.toString();
                if (charString.isEmpty()) {
                    filteredNameList = categorylist;
                } else {
                    List<CategoryModel.Datum> filteredList = new ArrayList<>();
                    for (CategoryModel.Datum row : categorylist) {

                        // case-insensitive name match
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                        // This is reassigned on every pass. With a non-empty categorylist it ends
                        // as filteredList; otherwise it stays the new empty list.
                        filteredNameList = filteredList;
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredNameList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so swapping the shown list and notifying happen together.
                filteredNameList = (List<CategoryModel.Datum>) results.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.CategoryViewHolder holder, int position) {

        holder.tvCategory.setText(filteredNameList.get(position).getName());
        CategoryModel.Datum datum = filteredNameList.get(position);
        // The checked state is restored from the datum because holders are recycled across rows.
        holder.checkBox.setChecked(datum.isSelected());
        holder.checkBox.setTag(filteredNameList.get(position));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CategoryModel.Datum) holder.checkBox.getTag()).setSelected(holder.checkBox.isChecked());
                // position is fixed at bind time, so this indexes whatever filteredNameList holds
                // when the tap happens.
                filteredNameList.get(position).setSelected(holder.checkBox.isChecked());

                List<CategoryId> categoryIdList = new ArrayList<>();

                // The array is sized to the shown list and indexed by row, and unselected slots
                // stay 0. For example, three rows where only the second, with id "7", is selected
                // gives [0, 7, 0].
                int[] categoryIds = new int[filteredNameList.size()];
                String category = "";
                // Only the filtered list is scanned, so selected rows hidden by the current filter
                // are not reported.
                for (int i = 0; i < filteredNameList.size(); i++) {

                    if (filteredNameList.get(i).isSelected()) {

                        CategoryId categoryId = new CategoryId();

                        category = category + ", " + filteredNameList.get(i).getName();

                        // A non-numeric id throws NumberFormatException.
                        categoryIds[i] = Integer.valueOf(filteredNameList.get(i).getId());
                        categoryId.setCategoryId(filteredNameList.get(i).getId());
                        categoryId.setCategoryName(filteredNameList.get(i).getName());
                        categoryIdList.add(categoryId);
                    }
                }
                // Each name is prefixed with ", ", and only the comma is removed here, so "A" and
                // "B" become ", A, B" and then " A, B", with a leading space.
                if (category.startsWith(",")) {
                    category = category.substring(1);
                }
                categoryListener.data(category, categoryIds);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredNameList.size();
    }

    @NonNull
    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategory;
        public CheckBox checkBox;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCategory = itemView.findViewById(R.id.tvCategory);
            checkBox = itemView.findViewById(R.id.check);

        }
    }

    /**
     * Receives the joined names and the per-row id array built in the checkbox handler.
     */
    public interface getCategory {
        void data(String names, int[] categoryIds);
    }

    public getCategory categoryListener;

    public void setCategory_click(getCategory listener) {
        this.categoryListener = listener;

    }

}
