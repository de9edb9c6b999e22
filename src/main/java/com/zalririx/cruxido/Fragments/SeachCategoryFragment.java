/*
 * Shows category search results in a two-column grid as one page under SearchFragment. When its
 * view is built it finds that parent and registers itself as the parent's category listener. The
 * parent then pushes each category search reply through refresh, or asks it to clear when the
 * category tab is left.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.AllSearchCategoryAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.List;

public class SeachCategoryFragment extends Fragment implements SearchFragment.refreshAllCategory {
    public RecyclerView recyclerView;
    public SearchFragment searchFragment;
    public List<AllSearchModel.Datum> categories = new ArrayList<>();
    public View rootView;
    public AllSearchCategoryAdapter adapter;

    /**
     * The framework re-creates the fragment through this constructor; onCreateView then finds the
     * parent SearchFragment.
     */
    public SeachCategoryFragment() {
    }

    /**
     * The list here only seeds the adapter; searchFragment is overwritten from the real parent in
     * onCreateView.
     */
    public SeachCategoryFragment(List<AllSearchModel.Datum> categories, SearchFragment searchFragment) {
        this.categories = categories;
        this.searchFragment = searchFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_category_layout, container, false);
        recyclerView = rootView.findViewById(R.id.recyler_All_Styles);
        // The cast requires this fragment to be hosted as a child of a SearchFragment. Registering
        // on each view creation means the newest view gets the parent's replies.
        searchFragment = (SearchFragment) getParentFragment();
        searchFragment.setRefreshAllCategory(this);
        adapter = new AllSearchCategoryAdapter(categories, getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void refresh(List<AllSearchModel.Datum> data, boolean isRefreshOrClear) {
        // true shows the new reply; false is what the parent sends when the category tab is left.
        if (isRefreshOrClear) {
            adapter.updateData(data);
        } else {
            // Clearing the passed list also empties the parent's categoryResults, which is the
            // list it passes, before the adapter gets a fresh empty list.
            data.clear();
            data = new ArrayList<>();
            adapter.updateData(data);
            adapter.notifyDataSetChanged();
        }
    }
}
