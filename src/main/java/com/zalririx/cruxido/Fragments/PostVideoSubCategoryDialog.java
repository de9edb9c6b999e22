/*
 * Lets the user pick video categories and subcategories from an expandable list, then sends the
 * choice to the server. When the view is created, the dialog loads the user's saved categories and
 * builds the parentItems and childItems maps for the adapter, matched by index. Each search
 * keystroke asks the server for matching ids, then reloads the list limited to those ids. Done
 * reads the check state back from the adapter class's static lists, turns it into id arrays and
 * posts them; on a success reply it dismisses and passes the selection and the server's categories
 * to the listener. All requests are asynchronous Retrofit calls whose callbacks update the views
 * directly.
 */
package com.zalririx.cruxido.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalririx.cruxido.Adapter.MyCategoriesExpandableListAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.Model.SubCategoryItem;
import com.zalririx.cruxido.Model.UserSelectedCategoryModel;
import com.zalririx.cruxido.Model.VideoSelectCategoryModel;
import com.zalririx.cruxido.Model.seach_category_model;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostVideoSubCategoryDialog extends DialogFragment {

    public List<UserSelectedCategoryModel.Datum> arCategory = new ArrayList<>();
    public List<UserSelectedCategoryModel.Datum.Subcategory> arSubCategory = new ArrayList<>();
    /**
     * One map per category group, with keys category_id, category_name and is_checked; is_checked
     * holds "true" or "false", taken from String.valueOf on a boolean flag.
     */
    public ArrayList<HashMap<String, String>> parentItems;
    /**
     * childItems.get(i) holds the subcategory maps of parentItems.get(i), with keys sub_id,
     * sub_category_name, category_id and is_checked. It is an empty list for a category without
     * subcategories, so both builders keep the two lists the same length.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> childItems;

    /**
     * Replaced by a new instance on each successful load or search reply, rather than being
     * refilled.
     */
    public MyCategoriesExpandableListAdapter myCategoriesExpandableListAdapter;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    @BindView(R.id.btn_cancel)
    public TextView btn_cancel;

    @BindView(R.id.btn_done)
    public TextView btn_done;

    /**
     * Receives the result of Done: the selected subcategory entries, including one entry for each
     * checked category that has no subcategories (it carries the category's own id as its
     * subcategory id), plus the category list from the server's reply.
     */
    public interface arraydata {
        void onData(List<CategoryId> selectedsubcategories, List<VideoSelectCategoryModel.Category> categories);
    }


    @BindView(R.id.search_view)
    public SearchView searchView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.lvCategory)
    public ExpandableListView lvCategory;
    public ArrayList<ArrayList<SubCategoryItem>> arSubCategoryFinal;
    public arraydata listener;
    public SharedprefreanceManager UserPrefs;
    public List<CategoryModel.Datum> nameList;
    /**
     * Passed unchanged to every adapter this dialog creates; the no-argument constructor sets it
     * to true.
     */
    public boolean isEditable;
    /**
     * Subcategory ids from the latest search reply or the latest Done, whichever ran last; zeros
     * are removed by convert before any request.
     */
    public int subcategoryids[];
    /**
     * Category ids; SearchCategory and getIds both overwrite this field and subcategoryids.
     */
    public int ids[];
    /**
     * Filled by getIds and read again inside the Done reply callback, so the callback passes on
     * whatever the field holds when the reply arrives.
     */
    public List<CategoryId> selectedSubcategories = new ArrayList<>();
    public List<CategoryId> selectedCategories = new ArrayList<>();

    /**
     * Stores the listener as given; onCreateView replaces a null listener with the host activity.
     */
    public PostVideoSubCategoryDialog(arraydata listener, boolean isEditable) {
        this.listener = listener;
        this.isEditable = isEditable;
    }

    /**
     * Used when the system re-creates the dialog; the listener is then the host activity.
     */
    public PostVideoSubCategoryDialog() {
        this(null, true);
    }

    /**
     * Runs on every keystroke and on submit, so several requests can be in flight. Whichever
     * response arrives last rebuilds the list with all the categories and subcategories it found.
     */
    private void SearchCategory(String query) {
        APIInterface myApi = APIClient.getClient().create(APIInterface.class);
        // Reads the user id from UserPrefs, which onCreateView assigns before the view is shown
        // and before any text can be typed.
        Call<seach_category_model> call = myApi.seach_category(String.valueOf(UserPrefs.getUserId()), query);
        call.enqueue(new Callback<seach_category_model>() {
            @Override
            public void onResponse(Call<seach_category_model> call, Response<seach_category_model> response) {
                if (response.isSuccessful()) {
                    List<seach_category_model.Datum> arCategory = response.body().getData();
                    // A reply with an empty data list changes nothing, so the list keeps showing
                    // the previous results.
                    if (arCategory.size() > 0) {
                        // ids holds every result; subcategoryids collects the subcategories of all
                        // of them, starting empty for each search.
                        ids = new int[arCategory.size()];
                        subcategoryids = new int[0];
                        for (int i = 0; i < arCategory.size(); i++) {
                            // Ids must be numeric strings, because parseInt throws
                            // NumberFormatException otherwise.
                            ids[i] = Integer.parseInt(arCategory.get(i).getCategoryId());
                            List<seach_category_model.Datum.Subcategory> subcategories = arCategory.get(i).getSubcategory();
                            // A category with no subcategories adds none.
                            if (subcategories != null && subcategories.size() > 0) {
                                int start = subcategoryids.length;
                                // Each category grows the array by its own subcategory count and
                                // writes from the old end. For example, result 4 with
                                // subcategories 7 and 9, then result 5 with none, give ids [4, 5]
                                // and subcategoryids [7, 9].
                                subcategoryids = Arrays.copyOf(subcategoryids, start + subcategories.size());
                                for (int j = 0; j < subcategories.size(); j++) {
                                    subcategoryids[start + j] = Integer.parseInt(subcategories.get(j).getSubcategoryId());
                                }
                            }
                        }
                        //callapi to search
                        searchResults(ids, subcategoryids);
                    }

                }

            }

            @Override
            public void onFailure(Call<seach_category_model> call, Throwable t) {
                // Only network-level failures come here; HTTP error statuses go to onResponse and
                // are skipped there.
                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on Done. Walks the adapter class's static parentItems and childItems (not this dialog's
     * fields), collects the checked categories and subcategories, turns their ids into int arrays
     * and posts them through update_category.
     */
    private void getIds() {
        String toast = "";
        // Each Done starts new selection lists, so pressing it again does not repeat entries.
        selectedCategories = new ArrayList<>();
        selectedSubcategories = new ArrayList<>();
        for (int i = 0; i < MyCategoriesExpandableListAdapter.parentItems.size(); i++) {
            // The check state is compared as text, so every map needs an is_checked string of
            // "true" or "false".
            if (MyCategoriesExpandableListAdapter.parentItems.get(i).get("is_checked").equalsIgnoreCase("true")) {
                String catname = MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name");
                int catis = Integer.parseInt(String.valueOf(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_id")));
                CategoryId categoryId = new CategoryId();
                categoryId.setCategoryId(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_id"));
                categoryId.setCategoryName(catname);
                selectedCategories.add(categoryId);
                // A checked category with no subcategories is also added to selectedSubcategories,
                // with its id and name copied into the subcategory fields, so the subcategory
                // array still carries an id for it.
                if (MyCategoriesExpandableListAdapter.childItems.get(i).size() < 1) {
                    CategoryId categoryId2 = new CategoryId();
                    categoryId2.setSubcat_id(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_id"));
                    categoryId2.setSubcat_name(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name"));
                    categoryId2.setCategoryName(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name"));
                    categoryId2.setCategoryId(MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_id"));
                    selectedSubcategories.add(categoryId2);
                }
            }

            // Children are scanned for every group, checked or not, so a checked subcategory is
            // sent even when its parent category is unchecked. An index error while reading group
            // i's children is printed, and the outer loop moves on to the next group.
            try {
                for (int j = 0; j < MyCategoriesExpandableListAdapter.childItems.get(i).size(); j++) {
                    if (MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("is_checked").equalsIgnoreCase("true")) {
                        CategoryId categoryId = new CategoryId();
                        toast += " , " + MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name") + " " + (j + 1);

                        // The child's category_id is the parent id the server gave for that
                        // subcategory; it is not read from parentItems.
                        String category_id = MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("category_id");
                        String sub_id = MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("sub_id");
                        String sub_category_name = MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("sub_category_name");
                        categoryId.setCategoryId(String.valueOf(category_id));
                        categoryId.setSubcat_id(sub_id);
                        categoryId.setSubcat_name(sub_category_name);
                        selectedSubcategories.add(categoryId);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


        }
        ids = null;
        subcategoryids = null;
        // The arrays are sized to the selection lists; each id must parse as an int, or the method
        // throws before any request is sent.
        subcategoryids = new int[selectedSubcategories.size()];
        ids = new int[selectedCategories.size()];
        // add list to array
        for (int j = 0; j < selectedSubcategories.size(); j++) {
            // store integer value from list collection to the array size of int values.
            String id = selectedSubcategories.get(j).getSubcat_id();
            // For example, checked category 4 with checked subcategories 7 and 9, followed by
            // checked category 5 with no subcategories, gives subcategoryids [7, 9, 5] and ids [4,
            // 5].
            subcategoryids[j] = Integer.parseInt(id);
        }
        for (int j = 0; j < selectedCategories.size(); j++) {
            String id = selectedCategories.get(j).getCategoryId();
            ids[j] = Integer.parseInt(id);
        }
        // The progress bar stays visible until a reply or a failure arrives; both callbacks hide
        // it again.
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // Because convert drops zero ids, the arrays sent can be shorter than the selection lists.
        Call<VideoSelectCategoryModel> call = apiInterface.update_category(String.valueOf(UserPrefs.getUserId()), convert(ids), convert(subcategoryids));
        call.enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(Call<VideoSelectCategoryModel> call, Response<VideoSelectCategoryModel> response) {
                progressBar.setVisibility(View.GONE);
                // Only a success value of "1" closes the dialog. Otherwise, or on an HTTP error
                // status, the dialog stays open with the progress bar hidden.
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    // The dialog is dismissed before the listener runs (a no-op if the user has
                    // already cancelled it). The listener gets this Done's selectedSubcategories
                    // and the server's category list.
                    dismissAllowingStateLoss();
                    List<VideoSelectCategoryModel.Category> data = response.body().getData();
                    listener.onData(selectedSubcategories, data);
                }
            }

            @Override
            public void onFailure(Call<VideoSelectCategoryModel> call, Throwable t) {
                // A network failure only hides the progress bar; the dialog stays open, so Done
                // can be pressed again.
                progressBar.setVisibility(View.GONE);

            }
        });


    }

    /**
     * Loads the category tree limited to the given search ids and rebuilds the expandable list
     * from it. Replies that are unsuccessful, have a success value other than "1", or carry no
     * data leave the current list in place.
     */
    private void searchResults(int[] ids, int[] subcategoryids) {
        // These fields are cleared when the request is sent. Until the reply arrives they are
        // empty, while the adapter still holds the earlier list objects.
        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserSelectedCategoryModel> call = apiInterface.search_results_register(String.valueOf(UserPrefs.getUserId()), convert(ids), convert(subcategoryids));
        call.enqueue(new Callback<UserSelectedCategoryModel>() {
            @Override
            public void onResponse(Call<UserSelectedCategoryModel> call, Response<UserSelectedCategoryModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        List<UserSelectedCategoryModel.Datum> arCategory = response.body().getData();
                        if (arCategory != null && arCategory.size() > 0) {
                            List<UserSelectedCategoryModel.Datum.Subcategory> subcategories;
                            // Each reply fills its own lists, so overlapping loads never mix.
                            parentItems = new ArrayList<>();
                            childItems = new ArrayList<>();

                            for (int i = 0; i < arCategory.size(); i++) {
                                HashMap<String, String> item = new HashMap<String, String>();
                                subcategories = arCategory.get(i).getSubcategory();
                                item.put("category_id", arCategory.get(i).getCategoryId());
                                item.put("category_name", arCategory.get(i).getCategoryName());
                                // The parent's is_checked is the server's category flag as given;
                                // unlike setupReferences, nothing here recomputes the flag from
                                // the children.
                                item.put("is_checked", String.valueOf(arCategory.get(i).getCategoryFlag()));
                                ArrayList<HashMap<String, String>> children = new ArrayList<HashMap<String, String>>();
                                if (subcategories != null && subcategories.size() > 0) {
                                    for (UserSelectedCategoryModel.Datum.Subcategory second : subcategories) {
                                        HashMap<String, String> child = new HashMap<String, String>();
                                        child.put("sub_id", second.getSubcategoryId());
                                        child.put("sub_category_name", second.getSubcategoryName());
                                        child.put("category_id", second.getParentId());
                                        child.put("is_checked", String.valueOf(second.getSubcategoryFlag()));
                                        children.add(child);
                                    }
                                }

                                childItems.add(children);
                                parentItems.add(item);
                            }

                            // Helper's static fields now point at the same list objects as this
                            // dialog, so changes made through either side are shared.
                            Helper.parentItems = parentItems;
                            Helper.childItems = childItems;

                            // the adapter gets this reply's categories, which match its groups by index
                            myCategoriesExpandableListAdapter = new MyCategoriesExpandableListAdapter(getActivity(), parentItems, childItems, arCategory, isEditable, false);
                            // Setting a new adapter makes the list show only this reply's groups.
                            lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                            myCategoriesExpandableListAdapter.notifyDataSetChanged();
                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<UserSelectedCategoryModel> call, Throwable t) {

            }
        });
    }




    /**
     * Runs once, from onCreateView. Fetches the user's saved categories and builds the first
     * version of the expandable list, applying the rule that a category counts as selected only
     * when all of its subcategories are.
     */
    private void setupReferences() {
        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserSelectedCategoryModel> call = apiInterface.getUserSelected_Categroy(String.valueOf(UserPrefs.getUserId()));
        call.enqueue(new Callback<UserSelectedCategoryModel>() {
            @Override
            public void onResponse(Call<UserSelectedCategoryModel> call, Response<UserSelectedCategoryModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {

                            // The arCategory field is replaced by the reply's list, and the
                            // adapter below is given this same list object.
                            arCategory = response.body().getData();
                            int positionofsub = arCategory.size();
                            if (arCategory != null && arCategory.size() > 0) {
                                arSubCategory = new ArrayList<>();
                                // Each reply fills its own lists, so overlapping loads never mix.
                                parentItems = new ArrayList<>();
                                childItems = new ArrayList<>();

                                for (int i = 0; i < arCategory.size(); i++) {
                                    // counts this category's checked subcategories
                                    int count = 0;
                                    HashMap<String, String> item = new HashMap<String, String>();
                                    arSubCategory = arCategory.get(i).getSubcategory();
                                    item.put("category_id", arCategory.get(i).getCategoryId());
                                    item.put("category_name", arCategory.get(i).getCategoryName());
                                    item.put("is_checked", String.valueOf(arCategory.get(i).getCategoryFlag()));
                                    ArrayList<HashMap<String, String>> children = new ArrayList<HashMap<String, String>>();
                                    if (arSubCategory != null && arSubCategory.size() > 0) {
                                        for (UserSelectedCategoryModel.Datum.Subcategory second : arSubCategory) {
                                            HashMap<String, String> child = new HashMap<String, String>();
                                            child.put("sub_id", second.getSubcategoryId());
                                            child.put("sub_category_name", second.getSubcategoryName());
                                            child.put("category_id", second.getParentId());
                                            child.put("is_checked", String.valueOf(second.getSubcategoryFlag()));
                                            if (arSubCategory.size() > 0) {
                                                if (String.valueOf(second.getSubcategoryFlag()).equalsIgnoreCase("true")) {
                                                    count++;

                                                }
                                            }
                                            children.add(child);
                                        }
                                        // A category is flagged when all of its subcategories are
                                        // checked; one without subcategories keeps the server flag.
                                        if (count == arSubCategory.size()) {
                                            arCategory.get(i).setCategoryFlag(true);
                                        } else {
                                            // For example, three subcategories with two checked
                                            // give a count of 2, so the model's flag becomes
                                            // false. The map's is_checked keeps the server value,
                                            // because it was written before this step.
                                            arCategory.get(i).setCategoryFlag(false);
                                        }
                                    }

                                    childItems.add(children);
                                    parentItems.add(item);
                                }

                                Helper.parentItems = parentItems;
                                Helper.childItems = childItems;

                                myCategoriesExpandableListAdapter = new MyCategoriesExpandableListAdapter(getActivity(), parentItems, childItems, arCategory, isEditable, false);
                                lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<UserSelectedCategoryModel> call, Throwable t) {

                // The failure message is shown as a short toast; no retry follows.
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // drops all zero entries from the array
    public int[] convert(int[] arr) {
        // Counts the zeros first so the result can be sized exactly. For example, [3, 0, 5, 0]
        // gives c = 2 and returns [3, 5] in the original order; an empty or all-zero array returns
        // an empty array.
        int c = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == 0) {
                c++;
            }
        }
        int brr[] = new int[arr.length - c];
        int j = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != 0) {
                brr[j++] = arr[i];
            }
        }
        return brr;
    }

    /**
     * Binds the views, wires search, Done and Cancel, and starts the first load. setupReferences
     * comes last because it needs both UserPrefs and the bound lvCategory.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.postvideocategory_dialog, container, false);
        // ButterKnife fills the @BindView fields here through
        // PostVideoSubCategoryDialog_ViewBinding; the fields are null before this call.
        ButterKnife.bind(this, view);
        // The layout holds both a RecyclerView and the expandable list, and only the expandable
        // list is used.
        recyclerView.setVisibility(View.GONE);
        lvCategory.setVisibility(View.VISIBLE);
        searchView.setBackgroundColor(Color.TRANSPARENT);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                SearchCategory(query);
                // Returning false leaves the SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change, including clearing the field, sends a search request with the
                // current text.
                SearchCategory(newText);
                return false;
            }
        });
        SqliteOpenHelper sqliteOpenHelper = new SqliteOpenHelper();
        UserPrefs = new SharedprefreanceManager(getContext());
        // When no listener was passed in, the host activity must implement arraydata, or this cast
        // throws ClassCastException.
        if (listener == null) {
            listener = (arraydata) getActivity();
        }

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIds();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without sending anything, so checks made since opening
                // are not posted.
                getDialog().dismiss();
            }
        });
        // Started only after UserPrefs is set, because the request reads the user id.
        setupReferences();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and widens the dialog window to the full screen width, with the
        // height fitted to its content.
        WindowManager.LayoutParams params = this.getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getDialog().getWindow().setAttributes(params);
    }
}
