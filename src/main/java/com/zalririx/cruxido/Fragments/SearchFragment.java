/*
 * Runs the search screen: a search field, four tabs (all, profile, category, hashtag) paged by a
 * ViewPager, and a selectable grid of categories. Building the view starts two loads at once: one
 * sets up the pager with the four result lists, and one fills the grid. Each text change runs the
 * server search for the selected tab. Its reply replaces that tab's result field and is pushed to
 * the page that registered for it through a setter. Leaving tabs 1 to 3 tells their page to clear,
 * and the all-style button opens DisplaySearchActivity for the chosen categories.
 */
package com.zalririx.cruxido.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalririx.cruxido.Activity.DisplaySearchActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Adapter.ExploreAllStyleAdapter;
import com.zalririx.cruxido.Adapter.SearchViewPagerAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.Model.CategoryModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment implements IOnBackPressed {
    /**
     * Set from the category list reply; the grid adapter is built over it.
     */
    public List<CategoryModel.Datum> categoryList = new ArrayList<>();
    static List<CategoryModel.Datum> selectedItemList = new ArrayList<>();
    /**
     * Emptied when the first load starts, then replaced by each all-tab reply. Reassigning the
     * field does not change the list already handed to the pager adapter.
     */
    public List<AllSearchModel.Datum> allSearchResults = new ArrayList<AllSearchModel.Datum>();
    /**
     * userResults, categoryResults and hashtagResults start as the empty lists handed to the pager
     * adapter. Each search reply replaces the field, and leaving a tab hands the list it then
     * holds to that tab's page to clear.
     */
    public List<AllSearchModel.Datum> userResults = new ArrayList<>();
    public List<AllSearchModel.Datum> categoryResults = new ArrayList<>();
    public List<AllSearchModel.Datum> hashtagResults = new ArrayList<>();
    public ExploreAllStyleAdapter exploreAdapter;
    /**
     * Rebuilt on each button press from the grid's selection.
     */
    public int[] selectedCategoryIds;
    public SharedprefreanceManager prefManager;
    public SearchView searchView;
    public View allStyleButton;
    public ProgressBar progressBar;
    public TextView notFoundText;
    /**
     * Each listener is null until a page registers through the matching setter below. A page must
     * register before its tab's search reply or tab change reaches it.
     */
    public refreshAllSearch allSearchListener;
    public refreshAllProfile allProfileListener;
    public refreshAllCategory allCategoryListener;
    public refreshAllHashTag allHashTagListener;
    public refreshTitleSearch titleSearchListener;
    /**
     * Static, so shared by every instance; init reassigns both each time a view is built.
     */
    public static RecyclerView rvFirst;
    public static RecyclerView rvSeconds;
    public ViewPager viewPager;

    public TabLayout tabLayout;
    /**
     * Text last typed on tab 0; the all-tab reply passes this field, not its own query, to the
     * title listener.
     */
    public String currentQuery = "";


    /**
     * These interfaces let each page receive results. Callers here pass true with a fresh reply
     * and false when the tab is left; refreshTitleSearch also carries the query.
     */
    public interface refreshAllSearch {
        void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear);

    }
    public interface refreshTitleSearch {
        void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear, String query);

    }

    public interface refreshAllCategory {
        void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear);

    }

    public interface refreshAllProfile {
        void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear);

    }

    public interface refreshAllHashTag {
        void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear);

    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SearchFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fills the options menu from search_menu. The search view found there is a local, separate
     * from the searchView field that init takes from the layout.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, null);
        init(view);
        return view;
    }

    /**
     * Views are looked up first because the two loads started below and all the listeners use
     * them. Both loads show the shared progress bar, and the first reply to hide it wins, so it
     * can vanish while the other load is still running.
     */
    private void init(final View v) {
        progressBar = v.findViewById(R.id.progress_view);
        rvFirst = v.findViewById(R.id.recyler_explore);
        rvSeconds = v.findViewById(R.id.recyler_All_Styles);
        searchView = v.findViewById(R.id.searchView);
        notFoundText = v.findViewById(R.id.txt_notfound);
        allStyleButton = v.findViewById(R.id.txt_allStyle);
        new SharedprefreanceManager(getContext());
        viewPager = v.findViewById(R.id.viewPager);
        tabLayout = v.findViewById(R.id.tabs);
        getAllCategory();
        secondArraylist();
        allStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exploreAdapter is assigned only in secondArraylist; until that load has
                // finished nothing can be selected.
                if (exploreAdapter != null && exploreAdapter.getSelected().size() > 0) {
                    // Holds one id per selected item, in the order getSelected returns them. sb
                    // joins names with newlines for the toast, sb1 joins them with tabs for the
                    // extra, and trim drops the trailing separator, so names A and B give "A\nB"
                    // and "A\tB".
                    selectedCategoryIds = new int[exploreAdapter.getSelected().size()];
                    StringBuilder sb = new StringBuilder();
                    StringBuilder sb1 = new StringBuilder();
                    for (int i = 0; i < exploreAdapter.getSelected().size(); i++) {
                        selectedCategoryIds[i] = Integer.valueOf(exploreAdapter.getSelected().get(i).getId());
                        sb.append(exploreAdapter.getSelected().get(i).getName());
                        sb.append("\n");
                        sb1.append(exploreAdapter.getSelected().get(i).getName());
                        sb1.append("\t");
                    }
                    showToast(sb.toString().trim());
                    // For ids 3 and 7, Arrays.toString gives "[3, 7]"; stripping brackets and
                    // spaces below leaves "3,7".
                    Intent intent = new Intent(getActivity(), DisplaySearchActivity.class);
                    // DisplaySearchActivity reads the keys "cat_id" (ids joined by commas) and "cat_name".
                    intent.putExtra("cat_id", Arrays.toString(selectedCategoryIds).replaceAll("[\\[\\] ]", ""));
                    intent.putExtra("cat_name", sb1.toString().trim());
                    startActivity(intent);


                } else {
                    showToast("No Selection");
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView's default handling; searches run
                // on each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Tabs 0 to 3 pick the all, profile, category and hashtag searches. Each keystroke
                // sends a new request and none is cancelled, so replies can arrive out of order
                // and whichever lands last is shown.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    searchView.setQueryHint(getString(R.string.all));
                    all_Type_Title(newText);
                    // Set after the call is queued, but the reply is handled later on the main
                    // thread, so it reads this value or a newer one.
                    currentQuery = newText;

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    searchView.setQueryHint(getString(R.string.profile));
                    // Only tab 0 records currentQuery.
                    all_User(newText);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    searchView.setQueryHint(getString(R.string.category));

                    all_Category(newText);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    searchView.setQueryHint(getString(R.string.hashtag));
                    all_Hashtag(newText);
                }



                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a tab empties the query without submitting it and sets that tab's hint.
                // Tab 0 also reloads the all list using the localized "all" string as the query,
                // while currentQuery keeps its last value.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    searchView.setQuery("", false);
                    searchView.setQueryHint(getString(R.string.all));
                    all_Type_Title(getString(R.string.all));
                } else

                    if (tabLayout.getSelectedTabPosition() == 1) {
                        searchView.setQuery("", false);
                        searchView.setQueryHint(getString(R.string.profile));
                    } else
                        if (tabLayout.getSelectedTabPosition() == 2) {
                            searchView.setQuery("", false);
                            searchView.setQueryHint(getString(R.string.category));
                        } else
                            if (tabLayout.getSelectedTabPosition() == 3) {
                                searchView.setQuery("", false);
                                searchView.setQueryHint(getString(R.string.hashtag));
                            }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // TabLayout reports the old tab as unselected before the new one is selected. Tab
                // 0 keeps its results, while tabs 1 to 3 have their page cleared, which relies on
                // that page having registered its listener.
                if (tab.getPosition() == 0){

                }else if (tab.getPosition() == 1){

                    allProfileListener.refresh(userResults,false);
                }else if (tab.getPosition() == 2){

                    allCategoryListener.refresh(categoryResults,false);
                }else if (tab.getPosition() == 3){

                    allHashTagListener.refresh(hashtagResults,false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping tab 0 again reloads it just as selecting it does; other tabs do nothing
                // on reselect.
                if (tab.getPosition() == 0) {
                    searchView.setQuery("", false);
                    searchView.setQueryHint(getString(R.string.all));
                    all_Type_Title(getString(R.string.all));
                }
            }
        });

    }

    /**
     * Loads the categories for the grid. Only a reply whose flag is "1", compared without case,
     * builds the adapter and hides the progress bar. Other replies leave the bar shown and
     * exploreAdapter unset, so the button keeps reporting no selection.
     */
    private void secondArraylist() {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<CategoryModel> call = apiService.categorylist();
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                if (response.body().getSucess().equalsIgnoreCase("1")) {
                    progressBar.setVisibility(View.GONE);
                    categoryList = response.body().getData();
                    exploreAdapter = new ExploreAllStyleAdapter(categoryList, getActivity());
                    // Two columns. Nested scrolling is turned off for the grid, and fixed size
                    // tells the RecyclerView its size does not depend on the adapter's contents.
                    GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
                    rvSeconds.setLayoutManager(manager);
                    rvSeconds.setItemAnimator(new DefaultItemAnimator());
                    rvSeconds.setAdapter(exploreAdapter);
                    rvSeconds.setNestedScrollingEnabled(false);
                    rvSeconds.setHasFixedSize(true);

                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the all search for a query. A successful reply with flag "1", arriving while the
     * fragment is added, replaces allSearchResults and goes to the title listener with
     * currentQuery.
     */
    private void all_Type_Title(final String search) {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<AllSearchModel> call = apiService.getAllSearch(search);
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && isAdded()) {
                    if (response.body().getSucess().equals("1")) {
                        allSearchResults = response.body().getData();
                        titleSearchListener.refresh(allSearchResults, true, currentQuery);

                    }
                }
            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
                // On failure only a toast is shown, and only while the screen is still shown. The
                // progress bar is left visible.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "all  search" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request as all_Type_Title, but the reply goes to the refreshAllSearch listener without
     * a query.
     */
    private void all_Type_Search(String search) {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<AllSearchModel> call = apiService.getAllSearch(search);
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && isAdded()) {
                    if (response.body().getSucess().equals("1")) {
                        allSearchResults = response.body().getData();
                        allSearchListener.refresh(allSearchResults, true);

                    }
                }

            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "all  search" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Profile search; a reply with flag "1" replaces userResults and reaches the profile page.
     * Unlike the all search it does not check isAdded, and a failure does nothing, so the progress
     * bar stays shown.
     */
    private void all_User(final String search) {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<AllSearchModel> call = apiService.getAllUser(search);
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        userResults = response.body().getData();
                        allProfileListener.refresh(userResults, true);

                    }
                }

            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
            }
        });
    }

    /**
     * Category search, handled like the profile search; a reply with flag "1" replaces
     * categoryResults and reaches the category page.
     */
    private void all_Category(final String search){
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<AllSearchModel> call = apiService.getAllCategory(search);
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        categoryResults = response.body().getData();
                        allCategoryListener.refresh(categoryResults, true);

                    }
                }

            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
            }
        });
    }

    /**
     * Hashtag search, handled the same way for hashtagResults and the hashtag page.
     */
    private void all_Hashtag(final String search) {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);

        Call<AllSearchModel> call = apiService.getAllHashtag(search);
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        hashtagResults = response.body().getData();
                        allHashTagListener.refresh(hashtagResults, true);

                    }
                }

            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
            }
        });
    }

    /**
     * Each setter keeps one listener, and a later call replaces the earlier one. The category page
     * calls setRefreshAllCategory from its onCreateView.
     */
    public void setRefreshAllCategory (refreshAllCategory listener){
        this.allCategoryListener = listener;
    }

    public void setAllTitle (refreshTitleSearch listener){
        this.titleSearchListener = listener;
    }
    public void setRefreshAllSearch (refreshAllSearch listener){
        this.allSearchListener = listener;
    }

    public void setAllProfile (refreshAllProfile listener){
        this.allProfileListener = listener;
    }
    public void setRefreshAllHashTag (refreshAllHashTag listener){
        this.allHashTagListener = listener;
    }

    /**
     * First load for the tabs. On a "1" reply it builds the pager adapter with the child fragment
     * manager, this fragment and the four result lists. It then links the tabs to the pager and
     * keeps the search field expanded.
     */
    private void getAllCategory() {
        progressBar.setVisibility(View.VISIBLE);
        allSearchResults = new ArrayList<>();
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<AllSearchModel> call = apiService.getAllCategroylist();
        call.enqueue(new Callback<AllSearchModel>() {
            @Override
            public void onResponse(Call<AllSearchModel> call, Response<AllSearchModel> response) {
                progressBar.setVisibility(View.GONE);
                // A reply that comes after the screen was left is dropped, here and in the searches.
                if (response.isSuccessful() && isAdded()) {
                    if (response.body().getSucess().equals("1")) {

                        allSearchResults = response.body().getData();
                        SearchViewPagerAdapter adapter = new SearchViewPagerAdapter(getChildFragmentManager(), SearchFragment.this,
                                allSearchResults, userResults, categoryResults, hashtagResults);
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        searchView.setIconifiedByDefault(false);
                    }
                }
            }

            @Override
            public void onFailure(Call<AllSearchModel> call, Throwable t) {
            }
        });
    }

    /**
     * Checks the stored user's status. When the first returned item's status is not "1", it clears
     * the saved login, opens MainActivity with FLAG_ACTIVITY_CLEAR_TASK and finishes this
     * activity.
     */
    private void getUserStatus(final View view) {
        prefManager = new SharedprefreanceManager(getActivity());
        APIInterface apiService =
                APIClient.getClient().create(APIInterface.class);
        Call<UserStatusModel> call = apiService.getUserStatus(String.valueOf(prefManager.getUserId()));
        call.enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        if (!response.body().getData().get(0).getUserStatus().equals("1")) {
                            prefManager.clearLoginData();
                            Intent mainIntent = new Intent(getContext(), MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainIntent);
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {
            }
        });
    }




    /**
     * Uses getContext, so it must run while the fragment is attached.
     */
    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onBackPressed() {
        // Hides the progress bar and the not-found text, and clears FLAG_NOT_TOUCHABLE so the
        // activity window takes touches again; it returns false every time.
        progressBar.setVisibility(View.GONE);
        notFoundText.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        return false;
    }
}
