/*
 * Lists profile search results inside a parent SearchFragment and opens the chosen user's profile.
 * onCreateView inflates the layout, registers with the parent as its refreshAllProfile listener
 * and builds an AllSearchRecyclerAdapter over profileResult. The adapter's click callback records
 * selectedId and calls OpenUserDetails, which picks the fragment to show and hands it to
 * loadFragment to swap into the activity's container. The parent pushes new results or a clear
 * through refresh, which needs the adapter created in onCreateView.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.AllSearchRecyclerAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

public class SearchProfileFragment extends Fragment implements SearchFragment.refreshAllProfile {

    public List<AllSearchModel.Datum> profileResult = new ArrayList<>();
    public View rootView;
    public RecyclerView recyclerView;
    public AllSearchRecyclerAdapter adapter;
    public SharedprefreanceManager prefManager;
    public SearchFragment searchFragment;
    public String selectedId;

    /**
     * The framework re-creates the fragment through this constructor; onCreateView then finds the
     * parent SearchFragment.
     */
    public SearchProfileFragment() {
    }

    public SearchProfileFragment(List<AllSearchModel.Datum> searchResult, SearchFragment searchFragment) {
        this.profileResult = searchResult;
        this.searchFragment = searchFragment;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_profile_layout, container, false);
        // A parent that is not a SearchFragment makes this cast throw ClassCastException.
        searchFragment = (SearchFragment) getParentFragment();
        searchFragment.setAllProfile(this);
        prefManager = new SharedprefreanceManager(getContext());

        recyclerView = rootView.findViewById(R.id.recycler_view_profile);
        final LinearLayoutManager timeLineManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(timeLineManager);
        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {
                selectedId = id;
                OpenUserDetails(id);
            }
        }, getActivity(), profileResult, "all", " search_txt");

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return rootView;
    }

    /**
     * AppHelper.isCurrentUser decides from prefManager and id which screen opens: a match opens
     * ProfileDetailsFragment tagged "profile", otherwise OtherUserProfileFragment is opened for
     * that id, tagged "User details".
     */
    private void OpenUserDetails(String id) {
        Fragment fragment;
        String title;
        if (AppHelper.isCurrentUser(prefManager, id)) {
            fragment = new ProfileDetailsFragment();
            title = "profile";
        } else {
            fragment = OtherUserProfileFragment.newInstance(id);
            title = "User details";
        }

        loadFragment(fragment, title);
    }

    /**
     * Replaces whatever is in R.id.fragment_container of the hosting activity and adds the
     * transaction to the back stack, so Back pops the new fragment again. Returns false only when
     * given null, and the result is unused here.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null).commit();

            return true;
        }
        return false;
    }


    @Override
    public void refresh(List<AllSearchModel.Datum> list, boolean isRefreshOrClear) {
        if (isRefreshOrClear) {
            adapter.updateData(list);
        } else {
            list.clear();
            adapter.updateData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }
}
