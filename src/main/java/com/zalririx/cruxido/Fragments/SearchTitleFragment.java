/*
 * Shows title search results in a grid inside a parent SearchFragment. onCreateView registers with
 * the parent as its refreshTitleSearch listener. It starts with a two-column grid and an adapter
 * in "category" mode with an empty search string. refresh then replaces both layout manager and
 * adapter with a three-column grid in "video_title" mode that carries the search text, and clicks
 * in either adapter only record selectedTitle.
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

import com.zalririx.cruxido.Adapter.AllSearchRecyclerAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

public class SearchTitleFragment extends Fragment implements SearchFragment.refreshTitleSearch {

    public View rootView;
    public RecyclerView recyclerView;
    public AllSearchRecyclerAdapter adapter;
    public SearchFragment searchFragment;
    public List<AllSearchModel.Datum> items = new ArrayList<>();
    public String selectedTitle;

    /**
     * The framework recreates fragments through this constructor; items then stays empty and
     * onCreateView finds the parent SearchFragment.
     */
    public SearchTitleFragment() {
    }


    public SearchTitleFragment(List<AllSearchModel.Datum> data, SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
        this.items = data;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.all_search_layout, container, false);
        // Throws ClassCastException if the parent is not a SearchFragment.
        searchFragment = (SearchFragment) getParentFragment();
        searchFragment.setAllTitle(this);
        new SharedprefreanceManager(getContext());

        recyclerView = rootView.findViewById(R.id.recycler_view_search);
        // Two columns until the first refresh: 5 items fill rows of 2, 2 and 1.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {
                selectedTitle = id;

            }
        }, getActivity(), items, "category", "");

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void refresh(List<AllSearchModel.Datum> list, boolean isRefreshOrClear, String search) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {
                selectedTitle = id;

            }
        }, getActivity(), list, "video_title", search);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
