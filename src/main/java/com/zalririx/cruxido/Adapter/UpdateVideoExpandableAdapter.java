/*
 * Backs a two-level checkbox list of categories and their subcategories, where each row is a
 * string map whose "is_checked" value of "true" or "false" holds its selection. The group and
 * child rows live in static lists, so every instance of this adapter reads and writes the same
 * data, and the click handlers and group binds copy those list references into Helper's static
 * fields. Clicking a child recounts its siblings to decide whether the group is fully checked;
 * clicking a group pushes its new state down to every child of that group. When getCategory is
 * set, rows whose ids appear in the upload lists read through SqliteOpenHelper are drawn checked
 * on top of their map value.
 */
package com.zalririx.cruxido.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateVideoExpandableAdapter extends BaseExpandableListAdapter {

    public Activity activity;
    public LayoutInflater inflater;

    /**
     * Static, so the assignment in the constructor replaces the group list for every instance, and
     * listeners made by older instances then act on the newest list.
     */
    public static ArrayList<HashMap<String, String>> parentItems;
    /**
     * Holds one inner list per group, in the same order as parentItems; getChildrenCount and both
     * click handlers index it by groupPosition.
     */
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems;
    /**
     * Overwritten on every child bind, so it only ever holds the map of the last child row drawn.
     */
    public HashMap<String, String> child;
    public boolean isFromMyCategoriesFragment;
    public List<VideoSelectCategoryModel.Category> arCategory = new ArrayList<>();
    /**
     * When true, a row whose id is found in the stored upload lists is forced to show checked,
     * whatever its map says.
     */
    public boolean getCategory;
    public SqliteOpenHelper dbHelper;


    /**
     * Keeps the caller's lists by reference, so changes made later by the click handlers show up
     * in the caller's lists too. A NullPointerException here is printed and swallowed, leaving any
     * field not yet assigned at null.
     */
    public UpdateVideoExpandableAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> parentItems, ArrayList<ArrayList<HashMap<String, String>>> childItems, List<VideoSelectCategoryModel.Category> arCategory, boolean getCategory) {
        try {
            UpdateVideoExpandableAdapter.childItems = new ArrayList<>();
            UpdateVideoExpandableAdapter.parentItems = new ArrayList<>();
            UpdateVideoExpandableAdapter.parentItems = parentItems;
            UpdateVideoExpandableAdapter.childItems = childItems;
            this.activity = activity;
            this.arCategory = arCategory;
            this.getCategory = getCategory;
            this.isFromMyCategoriesFragment = isFromMyCategoriesFragment;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dbHelper = new SqliteOpenHelper();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null; the row data is read straight from childItems rather than through this method.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Shared by every child listener: each click resets it to 0 and then recounts the checked
     * children of the clicked group.
     */
    public int count = 0;

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        child = childItems.get(groupPosition).get(childPosition);
        ViewHolderChild holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
            holder = new ViewHolderChild();
            holder.subCategoryNameView = convertView.findViewById(R.id.tvSubCategoryName);
            holder.subCategoryCheckBox = convertView.findViewById(R.id.cbSubCategory);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        // A child map without an "is_checked" key returns null here and this call throws, so every
        // child row must carry that key.
        if (childItems.get(groupPosition).get(childPosition).get("is_checked").equalsIgnoreCase("true")) {
            holder.subCategoryCheckBox.setChecked(true);
        } else {
            holder.subCategoryCheckBox.setChecked(false);
        }

        // Runs after the map-based state, so a stored id can only switch the box on, never off: a
        // child whose map says false but whose sub_id is in the stored list still shows checked.
        if (getCategory) {
            // The stored list is read on every bind of every child row.
            List<CategoryId> items = dbHelper.getSubCategorylist_upload();
            for (int i = 0; i < items.size(); i++) {
                final CategoryId item = items.get(i);
                if (childItems.get(groupPosition).get(childPosition).get("sub_id").equals(item.getSubcat_id())) {
                    holder.subCategoryCheckBox.setChecked(true);
                }
            }
        }

        holder.subCategoryNameView.setText(child.get("sub_category_name"));
        // A fresh listener is set on each bind, replacing the one left from the row this view
        // showed before, and it captures this bind's group and child positions.
        holder.subCategoryCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.removeSubcategoryies_upload();

                // isChecked already reflects the toggle the click just made, so the map takes the
                // box's new state.
                if (holder.subCategoryCheckBox.isChecked()) {
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "true");

                } else {
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "false");
                }
                notifyDataSetChanged();

                // Example: a group of 3 children with 2 now true gives count 2, which differs from
                // 3, so the group is set false; ticking the third gives 3 and the group becomes
                // true.
                for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                    if (childItems.get(groupPosition).get(i).get("is_checked").equalsIgnoreCase("true")) {
                        count++;
                    }
                }

                // the group is checked only when all of its children are checked
                if (count == childItems.get(groupPosition).size()) {
                    parentItems.get(groupPosition).put("is_checked", "true");
                } else {
                    parentItems.get(groupPosition).put("is_checked", "false");
                }
                notifyDataSetChanged();

                // Assigns the same list objects, not copies, so Helper sees later edits made
                // through either reference.
                Helper.childItems = childItems;
                Helper.parentItems = parentItems;
            }
        });
        return convertView;
    }

    /**
     * Falls back to 0 when childItems has no inner list at this group index, for example when it
     * is shorter than parentItems.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return childItems.get(groupPosition).size();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from parentItems alone; getChildrenCount covers groups that have
        // no matching child list.
        return parentItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ViewHolderParent holderParent;
        if (convertView == null) {
            if (isFromMyCategoriesFragment) {
                convertView = inflater.inflate(R.layout.group_list_layout_my_categories, null);
            } else {
                convertView = inflater.inflate(R.layout.group_list_layout_choose_categories, null);
            }
            holderParent = new ViewHolderParent();
            holderParent.categoryNameView = convertView.findViewById(R.id.tvMainCategoryName);
            holderParent.categoryCheckBox = convertView.findViewById(R.id.cbMainCategory);

            convertView.setTag(holderParent);

            holderParent.categoryCheckBox.setVisibility(View.VISIBLE);
            if (groupPosition > 0) {
                try {

                    ArrayList<HashMap<String, String>> subcategoryList = new ArrayList<>();

                    if (arCategory.get(groupPosition).getSubcategory() != null) {
                        if (arCategory.get(groupPosition).getSubcategory().size() > 0) {
                            for (VideoSelectCategoryModel.Subcategory item : arCategory.get(groupPosition).getSubcategory()) {

                                HashMap<String, String> subcategoryRow = new HashMap<>();
                                subcategoryRow.put("sub_id", item.getSubcategoryId());
                                subcategoryRow.put("sub_category_name", item.getSubcategoryName());
                                subcategoryRow.put("category_id", item.getParentId());
                                subcategoryRow.put("is_checked", String.valueOf(item.getSubcategoryFlag()));
                                subcategoryList.add(subcategoryRow);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            holderParent = (ViewHolderParent) convertView.getTag();
        }
        // Reapplied on every bind for the same recycling reason as the child rows; a missing
        // "is_checked" key throws here.
        if (parentItems.get(groupPosition).get("is_checked").equalsIgnoreCase("true")) {
            holderParent.categoryCheckBox.setChecked(true);
        } else {
            holderParent.categoryCheckBox.setChecked(false);
        }


        List<CategoryId> items = dbHelper.getCategorylist_upload();

        // Matches on the row's "category_id" value; a matching stored id can only force the box
        // checked, never clear it.
        if (getCategory) {
            for (int i = 0; i < items.size(); i++) {
                final CategoryId item = items.get(i);
                if (parentItems.get(groupPosition).get("category_id").equals(item.getCategoryId())) {
                    holderParent.categoryCheckBox.setChecked(true);
                }
            }
        }


        // After the group flag and all its children's flags are set, notifyDataSetChanged redraws
        // the visible child rows from those maps, so unchecking a group of 4 shows all 4 children
        // unchecked.
        holderParent.categoryCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.removeCategories_upload();


                // checking or unchecking a group applies to all of its children
                if (holderParent.categoryCheckBox.isChecked()) {
                    parentItems.get(groupPosition).put("is_checked", "true");
                    for (int childCount = 0; childCount < childItems.get(groupPosition).size(); childCount++) {
                        childItems.get(groupPosition).get(childCount).put("is_checked", "true");
                    }
                } else {
                    parentItems.get(groupPosition).put("is_checked", "false");
                    for (int childCount = 0; childCount < childItems.get(groupPosition).size(); childCount++) {
                        childItems.get(groupPosition).get(childCount).put("is_checked", "false");
                    }
                }
                notifyDataSetChanged();
            }


        });

        // Runs on every group bind, not only on clicks, so Helper points at the current static
        // lists as soon as any group is drawn.
        Helper.childItems = childItems;
        Helper.parentItems = parentItems;
        holderParent.categoryNameView.setText(parentItems.get(groupPosition).get("category_name"));
        return convertView;
    }


    /**
     * Child rows report not selectable; their checkboxes take clicks through the listeners set in
     * getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public class ViewHolderParent {
        public TextView categoryNameView;
        public CheckBox categoryCheckBox;
    }

    public class ViewHolderChild {
        public TextView subCategoryNameView;
        public CheckBox subCategoryCheckBox;
    }

    /**
     * Empties and refills the shared static list in place, so Helper and any other holder of that
     * list object see the new rows. Passing that same list object in clears it before addAll,
     * leaving it empty.
     */
    public void updateData(ArrayList<ArrayList<HashMap<String, String>>> childItems) {
        UpdateVideoExpandableAdapter.childItems.clear();
        UpdateVideoExpandableAdapter.childItems.addAll(childItems);
        notifyDataSetChanged();
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }


}
