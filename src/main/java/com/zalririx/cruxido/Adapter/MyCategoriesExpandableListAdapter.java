/*
 * Drives an ExpandableListView of categories (groups) and subcategories (children), each stored as
 * a string map whose "is_checked" entry holds "true" or "false". Ticking a child updates its map
 * and then marks the parent checked only if every child in that group is checked. Ticking a parent
 * sets all of its children to match. The group and child lists are static, so they are shared by
 * every instance, and after changes their references are also stored in Helper.parentItems and
 * Helper.childItems for other code to read. getChild and getGroup return null, so callers read the
 * lists directly.
 */
package com.zalririx.cruxido.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.UserSelectedCategoryModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCategoriesExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Static, so building a new adapter replaces these lists for every existing instance too.
     */
    public static ArrayList<HashMap<String, String>> parentItems;
    public static ArrayList<ArrayList<HashMap<String, String>>> childItems;
    public LayoutInflater inflater;
    public Activity activity;
    public HashMap<String, String> child;


    public List<UserSelectedCategoryModel.Datum> arCategory;
    /**
     * Scratch counter that the child click handler resets and reuses to count checked children.
     */
    public int count = 0;
    public boolean getCategory;
    public boolean isFromMyCategoriesFragment;

    public MyCategoriesExpandableListAdapter(Activity act, ArrayList<HashMap<String, String>> groups, ArrayList<ArrayList<HashMap<String, String>>> childItems, List<UserSelectedCategoryModel.Datum> arCategory, boolean getCategories, boolean isFromMyCategoriesFragment) {

        // If act is null, getSystemService throws. The NullPointerException is caught and logged,
        // and inflater stays null.
        try {
            parentItems = groups;
            MyCategoriesExpandableListAdapter.childItems = childItems;
            this.activity = act;
            this.arCategory = arCategory;
            getCategory = getCategories;
            this.isFromMyCategoriesFragment = isFromMyCategoriesFragment;

            inflater = (LayoutInflater) act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            new SqliteOpenHelper();

        }
        catch(NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the contents of the shared static child list in place, so every holder of that same
     * list reference sees the new data, then redraws.
     */
    public void updateData(ArrayList<ArrayList<HashMap<String, String>>> childtems) {

        childItems.clear();
        childItems.addAll(childtems);
        notifyDataSetChanged();
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns null, so any per-item data must be read from parentItems and childItems.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The child field is overwritten on every call and is only used for this call's title.
        child = childItems.get(groupPosition).get(childPosition);


        final ViewHolderChild holder;
        // A new row caches its holder in the view tag, and a recycled row reuses it instead of
        // looking up views again.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.child_list_layout_choose_category, null);
            holder = new ViewHolderChild();
            holder.title = convertView.findViewById(R.id.tvSubCategoryName);
            holder.checkBox = convertView.findViewById(R.id.cbSubCategory);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        // Every child map needs an "is_checked" entry, because a missing key gives null and the
        // comparison throws. The match ignores case, so "TRUE" also counts as checked.
        if(childItems.get(groupPosition).get(childPosition).get("is_checked").equalsIgnoreCase("true")){

            holder.checkBox.setChecked(true);
        }
        else {
            holder.checkBox.setChecked(false);
        }


        holder.title.setText(child.get("sub_category_name"));


        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    // The count is reset before the recount below so that earlier clicks do not
                    // add to it.
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "true");
                } else {
                    count = 0;
                    childItems.get(groupPosition).get(childPosition).put("is_checked", "false");

                }
                notifyDataSetChanged();



                // The group is checked only when all of its subcategories are checked.
                for (int i = 0; i < childItems.get(groupPosition).size(); i++) {

                    // For example, a group of 3 children with 2 checked gives count 2, which is
                    // not 3, so the parent becomes "false". Ticking the third child gives 3, so
                    // the parent becomes "true".
                    if (childItems.get(groupPosition).get(i).get("is_checked").equalsIgnoreCase("true")) {
                        count++;
                    }
                }
                if (count == childItems.get(groupPosition).size()) {
                    parentItems.get(groupPosition).put("is_checked", "true");
                } else {

                    parentItems.get(groupPosition).put("is_checked", "false");
                }

                notifyDataSetChanged();
                // The Helper fields get the same list objects, not copies, so they track later
                // edits.
                Helper.childItems = childItems;
                Helper.parentItems =parentItems;

            }
        });

        return convertView;
    }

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
        return parentItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        final ViewHolderParent holder;
        if (convertView == null) {
            // The group layout depends on which screen built the adapter. Both layouts must
            // contain tvMainCategoryName and cbMainCategory.
            if (isFromMyCategoriesFragment) {
                convertView = inflater.inflate(R.layout.group_list_layout_my_categories, null);
            } else {

                convertView = inflater.inflate(R.layout.group_list_layout_choose_categories, null);
            }
            holder = new ViewHolderParent();
            holder.title = convertView.findViewById(R.id.tvMainCategoryName);
            holder.checkBox = convertView.findViewById(R.id.cbMainCategory);
            convertView.setTag(holder);
            holder.checkBox.setVisibility(View.VISIBLE);

            if (groupPosition > 0) {
                ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                if (arCategory.get(groupPosition).getSubcategory() != null && arCategory.get(groupPosition).getSubcategory().size() > 0) {
                    for (UserSelectedCategoryModel.Datum.Subcategory subcategory : arCategory.get(groupPosition).getSubcategory()) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("sub_id", subcategory.getSubcategoryId());
                        hashMap.put("sub_category_name", subcategory.getSubcategoryId());
                        hashMap.put("category_id", subcategory.getParentId());
                        hashMap.put("is_checked", String.valueOf(subcategory.getSubcategoryFlag()));
                        arrayList.add(hashMap);
                    }
                }
            }

        } else {
            holder = (ViewHolderParent) convertView.getTag();
        }
        try {
            // If the parent map has no "is_checked" entry, the NullPointerException is logged and
            // the checkbox keeps the recycled view's previous state.
            if (parentItems.get(groupPosition).get("is_checked").equalsIgnoreCase("true")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A group tick cascades to every child, and the redraw then updates the child
                // checkboxes from their maps.
                if (holder.checkBox.isChecked()) {
                    parentItems.get(groupPosition).put("is_checked", "true");


                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {

                        childItems.get(groupPosition).get(i).put("is_checked", "true");
                    }

                } else {

                    // When the group is unchecked, uncheck all of its subcategories.
                    parentItems.get(groupPosition).put("is_checked", "false");

                    for (int i = 0; i < childItems.get(groupPosition).size(); i++) {
                        childItems.get(groupPosition).get(i).put("is_checked", "false");
                    }
                }
                notifyDataSetChanged();
            }
        });


        // The Helper references are refreshed on every group bind, not only after a click.
        Helper.childItems=childItems;
        Helper.parentItems = parentItems;
        holder.title.setText(parentItems.get(groupPosition).get("category_name"));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are always 0, so they cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report no selection, so changes arrive only through their checkboxes.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    // Groups
    public class ViewHolderParent {
        public TextView title;
        public CheckBox checkBox;
    }

    // Childs
    public class ViewHolderChild {
        public TextView title;
        public CheckBox checkBox;
    }

}
