/*
 * Shows a dialog where the user picks categories and subcategories for a video in a two-level
 * expandable list, posts the picks to the server, and passes the server's reply to an arraydata
 * callback. onCreateView reads its arguments: a "key" OtherUserProfileModel.Detail loads that
 * video's categories through getCategories, and a "video_upload" VideoModel.Data loads the whole
 * catalogue through setupReferences. Each loader turns the reply into parentItems, one map per
 * category, and childItems, the subcategory maps at the same index, copies both to Helper and sets
 * a new adapter on lvCategory. Search text goes to SearchCategory, which collects matching ids and
 * has searchResults rebuild the list. Done calls getSelectedIds or getIds, which read the checked
 * flags from the adapter's static lists, build id arrays, drop zeros with convert and send them.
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

import com.zalririx.cruxido.Adapter.UpdateVideoExpandableAdapter;
import com.zalririx.cruxido.Adapter.UploadVideoExpnadblerAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.AllCategoryModel;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.Model.DataItem;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Model.SubCategoryItem;
import com.zalririx.cruxido.Model.VideoModel;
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

/**
 * A DialogFragment whose list adapter is replaced by each loader reply, so the tree on screen is
 * whichever reply came last.
 */
public class Uploadvideo_category_dialog extends DialogFragment {

    @BindView(R.id.btn_cancel)
    public TextView btn_cancel;
    @BindView(R.id.btn_done)
    public TextView btn_done;

    @BindView(R.id.lvCategory)
    public ExpandableListView lvCategory;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.search_view)
    public SearchView searchView;

    public List<CategoryModel.Datum> nameList;

    /**
     * Set only by setupReferences, which is the only path that shows the upload tree read by
     * getIds.
     */
    public UploadVideoExpnadblerAdapter myCategoriesExpandableListAdapter;
    /**
     * Catalogue from getSubcategoryData. It is replaced on each successful reply and passed to
     * UploadVideoExpnadblerAdapter with the maps built from it.
     */
    public List<DataItem> arCategory = new ArrayList<>();
    /**
     * Inside the setupReferences loop this holds the subcategories of the category being copied,
     * so after the loop it holds the last category's list.
     */
    public List<SubCategoryItem> arSubCategory = new ArrayList<>();
    /**
     * Index-aligned with parentItems: childItems.get(i) holds the maps for the subcategories of
     * parentItems.get(i), with keys "sub_id", "sub_category_name", "category_id" and "is_checked".
     * A category with no subcategories gets an empty list, not a missing slot.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> childItems;
    /**
     * One map per category with keys "category_id", "category_name" and "is_checked". Every value
     * is a String, including the flag.
     */
    public ArrayList<HashMap<String, String>> parentItems;
    public ArrayList<ArrayList<SubCategoryItem>> arSubCategoryFinal;

    /**
     * Rebuilt on each Done press. It holds one CategoryId per checked subcategory, plus one per
     * checked category that has no subcategories, and is what the callback receives.
     */
    public List<CategoryId> selectedItems = new ArrayList<>();
    /**
     * getSelectedIds appends one entry per checked category to this list. Nothing in this class
     * resets it, so entries from earlier presses stay in it.
     */
    public List<CategoryId> selectedCategoryIds = new ArrayList<>();

    /**
     * Set from the "video_upload" argument. It supplies the user and video ids whenever
     * otherUserDetail is null, and getIds uses only this.
     */
    public VideoModel.Data videoData;
    /**
     * Overwritten by SearchCategory, with one id per returned category, and by the Done handlers,
     * with one id per selected item, index-aligned with subCategoryIds.
     */
    public int[] categoryIds;
    /**
     * Starts empty so SearchCategory can grow it with Arrays.copyOf from length zero.
     */
    public int[] subCategoryIds = new int[]{};

    /**
     * Created in onCreateView. SearchCategory reads the user id from it, so a search needs the
     * view to have been created.
     */
    public SharedprefreanceManager sessionManager;
    /**
     * When non-null it takes priority over videoData in searchResults and getSelectedIds, and Done
     * always goes to getSelectedIds.
     */
    public OtherUserProfileModel.Detail otherUserDetail;
    /**
     * Passed unchanged to every adapter this dialog creates.
     */
    public boolean checkable;

    /**
     * callback may be null here. onCreateView then replaces it with the host activity cast to
     * arraydata.
     */
    public Uploadvideo_category_dialog(arraydata callback, boolean checkable) {
        this.callback = callback;
        videoData = null;
        this.checkable = checkable;
    }

    /**
     * Used when the system re-creates the dialog; the callback is then the host activity.
     */
    public Uploadvideo_category_dialog() {
        this(null, true);
    }

    /**
     * Called once per successful Done reply, just before the dialog is dismissed.
     */
    public arraydata callback;


    /**
     * Runs on every keystroke and on submit, so several requests can be in flight at once. Each
     * successful, non-empty reply starts its own searchResults, in whatever order the replies
     * arrive. Ids come back as strings and go through Integer.parseInt, so a non-numeric id throws
     * inside onResponse.
     */
    private void SearchCategory(String s)
    {
        APIInterface apiInterface =  APIClient.getClient().create(APIInterface.class);

        // Sends the signed-in user's id as a string, plus the raw query, which can be empty after
        // the text is cleared.
        Call<seach_category_model> call = apiInterface.seach_category(String.valueOf(sessionManager.getUserId()),s);

        call.enqueue(new Callback<seach_category_model>() {
            @Override
            public void onResponse(Call<seach_category_model> call, Response<seach_category_model> response) {

                if(response.isSuccessful())
                {
                    List<seach_category_model.Datum> data = response.body().getData();

                    // An empty result leaves the current list on screen and keeps the categoryIds
                    // of the previous search.
                    if(data.size()>0)
                    {
                        // Both arrays are reset before collecting, so ids from an earlier search
                        // or Done press never carry over.
                        categoryIds = new int[data.size()];
                        subCategoryIds = new int[0];

                        for(int i=0;i<data.size();i++)
                        {
                            categoryIds[i] = Integer.parseInt(data.get(i).getCategoryId());

                            List<seach_category_model.Datum.Subcategory> subcategory = data.get(i).getSubcategory();

                            if(subcategory != null && subcategory.size()>0)
                            {
                                // subCategoryIds, emptied for each search, collects the
                                // subcategory ids of every returned category. A category with none
                                // adds nothing.
                                int start = subCategoryIds.length;
                                // Example: two categories with 2 and 3 subcategories. The first
                                // pass grows the array from 0 to 2 and fills indexes 0–1. The
                                // second grows it to 5 and fills 2–4.
                                subCategoryIds  = Arrays.copyOf(subCategoryIds, start + subcategory.size());

                                for(int j=0;j<subcategory.size();j++)
                                {
                                    subCategoryIds[start + j] = Integer.parseInt(subcategory.get(j).getSubcategoryId());
                                }
                            }
                        }

                        // This runs once, after the loop, with every returned category and
                        // subcategory, and its response replaces the list adapter.
                        searchResults(categoryIds, subCategoryIds);
                    }

                }




            }

            @Override
            public void onFailure(Call<seach_category_model> call, Throwable t) {

                // Only a network or conversion failure reaches here. An HTTP error status goes to
                // onResponse and is ignored there.
                Toast.makeText(getActivity(), "error", Toast.LENGTH_SHORT).show();

            }
        });
    }










    /**
     * Builds the same tree as getCategories, but for videoData's user with a fixed second
     * argument, and shows it with UpdateVideoExpandableAdapter. It needs videoData to be non-null
     * when the call is made.
     */
    private void categories() {

        // The fields are emptied at once, but lvCategory keeps its old adapter until a usable
        // reply arrives.
        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        APIClient.getClient().create(APIInterface.class).uploadVideo_Category(videoData.getUserid(), "293").enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Response<VideoSelectCategoryModel> response) {
                if (response.isSuccessful()
                        && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> data = response.body().getData();

                    // Empty or missing data returns before any adapter change, so the old tree
                    // stays visible.
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> parentDataList = new HashMap<>();

                        List<VideoSelectCategoryModel.Subcategory> subcategory = data.get(i).getSubcategory();

                        parentDataList.put("category_id", data.get(i).getCategoryId());
                        parentDataList.put("category_name", data.get(i).getCategoryName());
                        // The flag is turned into text with String.valueOf, so the adapters and
                        // the Done handlers see it as a String, as with the catalogue's
                        // "is_checked".
                        parentDataList.put("is_checked", String.valueOf(data.get(i).getCategoryFlag()));

                        ArrayList<HashMap<String, String>> childArray = new ArrayList<>();

                        if (subcategory != null && subcategory.size() > 0) {
                            for (VideoSelectCategoryModel.Subcategory subcategory1 : subcategory) {
                                HashMap<String, String> childDataList = new HashMap<>();
                                childDataList.put("sub_id", subcategory1.getSubcategoryId());
                                childDataList.put("sub_category_name", subcategory1.getSubcategoryName());
                                childDataList.put("category_id", subcategory1.getParentId());
                                childDataList.put("is_checked", String.valueOf(subcategory1.getSubcategoryFlag()));
                                childArray.add(childDataList);
                            }
                        }
                        childItems.add(childArray);
                        parentItems.add(parentDataList);
                    }

                    // Helper receives the same list objects, not copies, so later changes to these
                    // lists are visible through Helper too.
                    Helper.parentItems = parentItems;
                    Helper.childItems = childItems;
                    UpdateVideoExpandableAdapter myCategoriesExpandableListAdapter = new UpdateVideoExpandableAdapter(getActivity(), parentItems, childItems, data,checkable);
                    lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Loads the full catalogue, which takes no user or video id, and shows it with
     * UploadVideoExpnadblerAdapter. Every step of the reply runs inside a try, so any exception is
     * printed instead of reaching the main thread.
     */
    private void setupReferences() {

        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        Call<AllCategoryModel> call1 = APIClient.getClient().create(APIInterface.class).getSubcategoryData();
        call1.enqueue(new Callback<AllCategoryModel>() {
            @Override
            public void onResponse(@NonNull Call<AllCategoryModel> call, @NonNull Response<AllCategoryModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {

                            arCategory = response.body().getData();
                            // If getData returns null, size() throws here and the catch below
                            // prints it, so the list stays as it was.
                            int i = arCategory.size();

                            if (arCategory != null && arCategory.size() > 0) {
                                arSubCategory = new ArrayList<>();
                                // Each reply fills its own lists, so overlapping loads never mix.
                                parentItems = new ArrayList<>();
                                childItems = new ArrayList<>();
                                for (int j = 0; j < arCategory.size(); j++) {
                                    HashMap<String, String> parentDataList = new HashMap<>();
                                    arSubCategory = arCategory.get(j).getSubCategory();

                                    parentDataList.put("category_id", arCategory.get(j).getCategoryId());
                                    parentDataList.put("category_name", arCategory.get(j).getCategoryName());
                                    // The catalogue sends is_checked as a string. getIds later
                                    // treats it as checked only when it equals "true", ignoring
                                    // case.
                                    parentDataList.put("is_checked", arCategory.get(j).getIsChecked());

                                    ArrayList<HashMap<String, String>> childArray = new ArrayList<>();
                                    if (arSubCategory != null && arSubCategory.size() > 0) {
                                        for (SubCategoryItem categoryItem : arSubCategory) {
                                            HashMap<String, String> childDataList = new HashMap<>();
                                            childDataList.put("sub_id", categoryItem.getSubId());
                                            childDataList.put("sub_category_name", categoryItem.getSubCategoryName());
                                            childDataList.put("category_id", categoryItem.getCategoryId());
                                            childDataList.put("is_checked", categoryItem.getIsChecked());
                                            if (arSubCategory.size() > 0) {
                                                boolean isCatagoryChecked = categoryItem.getIsChecked().equalsIgnoreCase("true");
                                            }
                                            childArray.add(childDataList);
                                        }
                                    }
                                    childItems.add(childArray);
                                    parentItems.add(parentDataList);
                                }

                                Helper.parentItems = parentItems;
                                Helper.childItems = childItems;
                                // Unlike the search and video loaders, the catalogue's own item
                                // list, not the raw reply, is passed to this adapter.
                                myCategoriesExpandableListAdapter = new UploadVideoExpnadblerAdapter(getActivity(), parentItems, childItems, arCategory, checkable);
                                lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                            }
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllCategoryModel> call, @NonNull Throwable t) {

                // Prints the throwable's message. The empty-string prefix keeps a null message
                // from becoming a null argument.
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Asks the server to resolve the search ids into a category tree with selection flags for the
     * current video. otherUserDetail is chosen first. If both it and videoData are null, building
     * the call throws.
     */
    private void searchResults(int[] categoryIds, int[] subCategoryIds) {

        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        // convert drops zero ids from both arrays before they are sent.
        Call<VideoSelectCategoryModel> call = otherUserDetail != null ?
                apiInterface.search_results(otherUserDetail.getUserid(), otherUserDetail.getVideoid(), convert(categoryIds),convert(subCategoryIds)) :
                apiInterface.search_results(videoData.getUserid(), videoData.getId(),  convert(categoryIds),convert(subCategoryIds));

        call.enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Response<VideoSelectCategoryModel> response) {
                if (response.isSuccessful()
                        && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> data = response.body().getData();

                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    // Each reply fills its own lists, so overlapping loads never mix.
                    parentItems = new ArrayList<>();
                    childItems = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> parentDataList = new HashMap<>();

                        List<VideoSelectCategoryModel.Subcategory> subcategory = data.get(i).getSubcategory();

                        parentDataList.put("category_id", data.get(i).getCategoryId());
                        parentDataList.put("category_name", data.get(i).getCategoryName());
                        parentDataList.put("is_checked", String.valueOf(data.get(i).getCategoryFlag()));

                        ArrayList<HashMap<String, String>> childArray = new ArrayList<>();

                        if (subcategory != null && subcategory.size() > 0) {
                            for (VideoSelectCategoryModel.Subcategory subcategory1 : subcategory) {
                                HashMap<String, String> childDataList = new HashMap<>();
                                childDataList.put("sub_id", subcategory1.getSubcategoryId());
                                childDataList.put("sub_category_name", subcategory1.getSubcategoryName());
                                childDataList.put("category_id", subcategory1.getParentId());
                                childDataList.put("is_checked", String.valueOf(subcategory1.getSubcategoryFlag()));
                                childArray.add(childDataList);
                            }
                        }
                        childItems.add(childArray);
                        parentItems.add(parentDataList);
                    }

                    Helper.parentItems = parentItems;
                    Helper.childItems = childItems;
                    // Because this tree is shown with UpdateVideoExpandableAdapter, a later Done
                    // press goes to getSelectedIds even when the dialog was opened for an upload.
                    UpdateVideoExpandableAdapter myCategoriesExpandableListAdapter = new UpdateVideoExpandableAdapter(getActivity(), parentItems, childItems, data, checkable);
                    lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                    myCategoriesExpandableListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Throwable t) {

            }
        });
    }









    //Load the video's categories with their selection state

    private void getCategories() {

        // Only called after otherUserDetail has been set from the "key" argument, since its ids
        // are read when the call is built.
        parentItems = new ArrayList<>();
        childItems = new ArrayList<>();

        APIClient.getClient().create(APIInterface.class).uploadVideo_Category(otherUserDetail.getUserid(), otherUserDetail.getVideoid()).enqueue(new Callback<VideoSelectCategoryModel>() {
            @Override
            public void onResponse(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Response<VideoSelectCategoryModel> response) {
                if (response.isSuccessful()
                        && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> data = response.body().getData();


                    // An empty reply keeps whatever tree is already showing, for example the
                    // catalogue if "video_upload" was also passed.
                    if (data == null || data.size() <= 0) {
                        return;
                    }
                    // Each reply fills its own lists, so overlapping loads never mix.
                    parentItems = new ArrayList<>();
                    childItems = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> parentDataList = new HashMap<>();

                        List<VideoSelectCategoryModel.Subcategory> subcategory = data.get(i).getSubcategory();

                        parentDataList.put("category_id", data.get(i).getCategoryId());
                        parentDataList.put("category_name", data.get(i).getCategoryName());
                        parentDataList.put("is_checked", String.valueOf(data.get(i).getCategoryFlag()));

                        ArrayList<HashMap<String, String>> childArray = new ArrayList<>();

                        if (subcategory != null && subcategory.size() > 0) {
                            for (VideoSelectCategoryModel.Subcategory subcategory1 : subcategory) {
                                HashMap<String, String> childDataList = new HashMap<>();
                                childDataList.put("sub_id", subcategory1.getSubcategoryId());
                                childDataList.put("sub_category_name", subcategory1.getSubcategoryName());
                                childDataList.put("category_id", subcategory1.getParentId());
                                childDataList.put("is_checked", String.valueOf(subcategory1.getSubcategoryFlag()));
                                childArray.add(childDataList);
                            }
                        }
                        childItems.add(childArray);
                        parentItems.add(parentDataList);
                    }

                    Helper.parentItems = parentItems;
                    Helper.childItems = childItems;
                    UpdateVideoExpandableAdapter myCategoriesExpandableListAdapter = new UpdateVideoExpandableAdapter(getActivity(), parentItems, childItems, data,checkable);
                    lvCategory.setAdapter(myCategoriesExpandableListAdapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Throwable t) {

            }
        });
    }

    //Post Categories to Server
    private void getIds() {

        selectedItems = new ArrayList<>();
        String mcategory = "";
        String mSubcategory = "";

        for (int i = 0; i < UploadVideoExpnadblerAdapter.parentItems.size(); i++) {
            try {
                // A parent map without "is_checked" throws a NullPointerException. The outer catch
                // prints it, and the child loop below still runs for that index.
                boolean mChecked = UploadVideoExpnadblerAdapter.parentItems.get(i).get("is_checked").equalsIgnoreCase("true");
                if (mChecked) {
                    mcategory += UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_name");
                    int category_id = Integer.parseInt(String.valueOf(UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_id")));

                    try {
                        if (UploadVideoExpnadblerAdapter.childItems.get(i).size() < 1) {
                            CategoryId categoryId = new CategoryId();
                            // A category with no subcategories uses its own id and name as the
                            // subcategory fields, so both arrays get an entry at this index.
                            categoryId.setSubcat_id(UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_id"));
                            categoryId.setSubcat_name(UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_name"));
                            categoryId.setCategoryName(UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_name"));
                            categoryId.setCategoryId(UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_id"));
                            selectedItems.add(categoryId);

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // This only checks that childItems is non-empty. If it is shorter than parentItems,
            // get(i) throws, and the catch skips that index's children.
            if (UploadVideoExpnadblerAdapter.childItems.size() > 0) {
                try {
                    for (int j = 0; j < UploadVideoExpnadblerAdapter.childItems.get(i).size(); j++) {

                        boolean mChecked = UploadVideoExpnadblerAdapter.childItems.get(i).get(j).get("is_checked").equalsIgnoreCase("true");
                        if (mChecked) {
                            CategoryId selectedCategoryIdsitem = new CategoryId();
                            mSubcategory += " , " + UploadVideoExpnadblerAdapter.parentItems.get(i).get("category_name") + " " + (j + 1);
                            String category_id = UploadVideoExpnadblerAdapter.childItems.get(i).get(j).get("category_id");
                            String mySubCategoryId = UploadVideoExpnadblerAdapter.childItems.get(i).get(j).get("sub_id");
                            String mySubCategoryName = UploadVideoExpnadblerAdapter.childItems.get(i).get(j).get("sub_category_name");
                            selectedCategoryIdsitem.setCategoryId(String.valueOf(category_id));
                            selectedCategoryIdsitem.setSubcat_id(mySubCategoryId);
                            selectedCategoryIdsitem.setSubcat_name(mySubCategoryName);
                            selectedItems.add(selectedCategoryIdsitem);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sized by selectedItems, so categoryIds[k] and subCategoryIds[k] describe the same pick.
        categoryIds = new int[selectedItems.size()];
        List<CategoryId> mlist = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            CategoryId selectedCategoryIdsitem = new CategoryId();
            selectedCategoryIdsitem.setSubcat_name(selectedItems.get(i).getSubcat_name());
            selectedCategoryIdsitem.setSubcat_id(selectedItems.get(i).getSubcat_id());
            mlist.add(selectedCategoryIdsitem);
        }

        subCategoryIds = new int[mlist.size()];
        if (mlist.size() > 0) {

            for (int i = 0; i < mlist.size(); i++) {
                // Integer.parseInt throws on a null or non-numeric sub id, and nothing in this
                // method catches it.
                subCategoryIds[i] = Integer.parseInt(mlist.get(i).getSubcat_id());
            }
        }

        for (int k = 0; k < selectedItems.size(); k++) {
            categoryIds[k] = Integer.parseInt(selectedItems.get(k).getCategoryId());
        }
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // This path always uses videoData's ids, so it needs videoData to be non-null even when
        // otherUserDetail is set. After convert drops zero ids, the two arrays can differ in
        // length.
        Call<VideoSelectCategoryModel> call = api.update_category_edit_time(videoData.getUserid(), videoData.getId(), convert(categoryIds), convert(subCategoryIds));


        call.enqueue(new Callback<VideoSelectCategoryModel>() {

            @Override
            public void onFailure(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Throwable t) {

                // The dialog stays open and selectedItems keeps this attempt's picks until the
                // next press rebuilds it.
                Toast.makeText(getContext(), "failure", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<VideoSelectCategoryModel> call, Response<VideoSelectCategoryModel> response) {
                progressBar.setVisibility(View.GONE);

                // The dialog closes (if the user has not cancelled it already) and the callback
                // fires only when the server reports success "1". Any other value, or an HTTP
                // error status, hides the spinner and leaves the dialog open so the user can retry.
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> catagories = response.body().getData();

                    // The callback receives the server's returned category list together with the
                    // local picks, not the arrays that were sent.
                    callback.onData(catagories, selectedItems);
                    dismissAllowingStateLoss();

                }


            }
        });
    }

    /**
     * The counterpart of getIds for trees shown with UpdateVideoExpandableAdapter, reading that
     * class's static lists. It has no outer catch, so a parent map without "is_checked", or a
     * category id that fails to parse, throws out of the click handler.
     */
    private void getSelectedIds() {

        selectedItems = new ArrayList<>();
        String mcategory = "";
        String mSubcategory = "";

        for (int i = 0; i < UpdateVideoExpandableAdapter.parentItems.size(); i++) {
            boolean mChecked = UpdateVideoExpandableAdapter.parentItems.get(i).get("is_checked").equalsIgnoreCase("true");
            if (mChecked) {

                // mcategory keeps every checked category name seen so far. Example: with "A" then
                // "B" checked, the second entry's name is "AB".
                mcategory += UpdateVideoExpandableAdapter.parentItems.get(i).get("category_name");

                // The parsed value is not used afterwards, but parseInt still throws here if the
                // category id is not numeric.
                int category_id = Integer.parseInt(String.valueOf(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_id")));

                CategoryId selectedIds = new CategoryId();
                selectedIds.setCategoryId(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_id"));
                selectedIds.setCategoryName(mcategory);
                selectedCategoryIds.add(selectedIds);

                try {
                    if (UpdateVideoExpandableAdapter.childItems.get(i).size() < 1) {
                        CategoryId object = new CategoryId();
                        object.setSubcat_id(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_id"));
                        object.setSubcat_name(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_name"));
                        object.setCategoryName(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_name"));
                        object.setCategoryId(UpdateVideoExpandableAdapter.parentItems.get(i).get("category_id"));
                        selectedItems.add(object);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            if (UpdateVideoExpandableAdapter.childItems.size() > 0) {

                try {
                    for (int j = 0; j < UpdateVideoExpandableAdapter.childItems.get(i).size(); j++) {

                        mChecked = UpdateVideoExpandableAdapter.childItems.get(i).get(j).get("is_checked").equalsIgnoreCase("true");
                        if (mChecked) {
                            CategoryId selectedCategoryIdsitem = new CategoryId();
                            mSubcategory += " , " + UpdateVideoExpandableAdapter.parentItems.get(i).get("category_name") + " " + (j + 1);
                            String category_id = UpdateVideoExpandableAdapter.childItems.get(i).get(j).get("category_id");
                            String mySubCategoryId = UpdateVideoExpandableAdapter.childItems.get(i).get(j).get("sub_id");
                            String mySubCategoryName = UpdateVideoExpandableAdapter.childItems.get(i).get(j).get("sub_category_name");
                            selectedCategoryIdsitem.setCategoryId(String.valueOf(category_id));
                            selectedCategoryIdsitem.setSubcat_id(mySubCategoryId);
                            selectedCategoryIdsitem.setSubcat_name(mySubCategoryName);
                            // Subcategory entries get the same running concatenation of checked
                            // category names, not their own parent's name alone.
                            selectedCategoryIdsitem.setCategoryName(mcategory);
                            selectedItems.add(selectedCategoryIdsitem);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
        categoryIds = new int[selectedItems.size()];
        List<CategoryId> mlist = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            CategoryId selectedCategoryIdsitem = new CategoryId();
            selectedCategoryIdsitem.setSubcat_name(selectedItems.get(i).getSubcat_name());
            selectedCategoryIdsitem.setSubcat_id(selectedItems.get(i).getSubcat_id());
            mlist.add(selectedCategoryIdsitem);
        }

        subCategoryIds = new int[mlist.size()];
        if (mlist.size() > 0) {

            for (int i = 0; i < mlist.size(); i++) {
                subCategoryIds[i] = Integer.parseInt(mlist.get(i).getSubcat_id());
            }
        }

        for (int k = 0; k < selectedItems.size(); k++) {
            categoryIds[k] = Integer.parseInt(selectedItems.get(k).getCategoryId());
        }

        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // The same choice as searchResults: otherUserDetail's ids win over videoData's.
        Call<VideoSelectCategoryModel> call = otherUserDetail != null ?
                api.update_category_edit_time(otherUserDetail.getUserid(), otherUserDetail.getVideoid(), convert(categoryIds), convert(subCategoryIds)) :
                api.update_category_edit_time(videoData.getUserid(), videoData.getId(), convert(categoryIds), convert(subCategoryIds));


        call.enqueue(new Callback<VideoSelectCategoryModel>() {

            @Override
            public void onFailure(@NonNull Call<VideoSelectCategoryModel> call, @NonNull Throwable t) {

                Toast.makeText(getContext(), "failure", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<VideoSelectCategoryModel> call, Response<VideoSelectCategoryModel> response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    List<VideoSelectCategoryModel.Category> catagories = response.body().getData();

                    callback.onData(catagories, selectedItems);
                    dismissAllowingStateLoss();

                }


            }
        });

    }

    /**
     * Returns a new array holding the non-zero ids in their original order. The first pass counts
     * zeros to size it. Example: [3, 0, 8, 0] counts 2 zeros, so temp has length 2 and holds [3,
     * 8]. An empty array gives an empty array, and a null array throws.
     */
    public int[] convert(int[] ids) {
        int index = 0;

        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 0) {
                index += 1;
            }
        }
        int[] temp = new int[ids.length - index];
        int cardIndex = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) {
                temp[cardIndex] = ids[i];
                cardIndex += 1;
            }
        }
        return temp;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout also holds a RecyclerView, which stays hidden while the expandable list and
        // search view are shown.
        View view = inflater.inflate(R.layout.postvideocategory_dialog, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        lvCategory.setVisibility(View.VISIBLE);
        SqliteOpenHelper sqliteOpenHelper = new SqliteOpenHelper();
        sessionManager = new SharedprefreanceManager(getContext());
        // This covers the no-argument constructor. If the host activity does not implement
        // arraydata, the cast throws ClassCastException.
        if (callback == null) {
            callback = (arraydata) getActivity();
        }
        searchView.setQueryHint(getString(R.string.hint));

        // With no arguments, nothing is loaded and the list stays empty until a search reply
        // arrives.
        if (getArguments() != null) {

            Bundle data = getArguments();

            try {

                // Both keys can be present. Then both loaders run, and whichever reply comes last
                // sets the adapter.
                if (data.get("key") != null) {
                    otherUserDetail = (OtherUserProfileModel.Detail) data.getSerializable("key");
                    getCategories();
                }

                if (data.get("video_upload") != null) {
                    videoData = (VideoModel.Data) data.getSerializable("video_upload");
                    setupReferences();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button reads the tree on screen: "key" (otherUserDetail) or a search
                // shows UpdateVideoExpandableAdapter; otherwise the upload tree of
                // UploadVideoExpnadblerAdapter is used.
                if (otherUserDetail != null || lvCategory.getExpandableListAdapter() instanceof UpdateVideoExpandableAdapter) {
                    getSelectedIds();
                } else {
                    getIds();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the callback, so the host gets no result on cancel.
                getDialog().dismiss();

            }
        });


        searchView.setBackgroundColor(Color.TRANSPARENT);
        // Both listeners search, so typing and submitting each send a request. Returning false
        // leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                SearchCategory(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                SearchCategory(newText);
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the dialog's window exists. It stretches the window to the
        // full screen width and fits its height to the content.
        final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }


    /**
     * The host receives the server's category list for the video and the CategoryId picks built by
     * getIds or getSelectedIds.
     */
    public interface arraydata {
        void onData(List<VideoSelectCategoryModel.Category> category, List<CategoryId> ids);
    }

}
