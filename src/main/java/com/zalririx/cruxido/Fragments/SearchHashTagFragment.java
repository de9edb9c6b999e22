/*
 * Shows hashtag search results in a single-column list inside a parent SearchFragment.
 * onCreateView binds the RecyclerView through ButterKnife, looks up the parent, registers itself
 * as its refreshAllHashTag listener and builds an AllSearchRecyclerAdapter over items. The parent
 * then pushes new results or a clear through refresh. Registration and adapter creation both
 * happen in onCreateView, so refresh relies on the view having been created first, since adapter
 * is null until then.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalririx.cruxido.Adapter.AllSearchRecyclerAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHashTagFragment extends Fragment implements SearchFragment.refreshAllHashTag {


    public View rootView;

    @BindView(R.id.recycler_view_profile)
    public RecyclerView recycler_view_search;
    public AllSearchRecyclerAdapter adapter;
    public Unbinder unbinder;
    public List<AllSearchModel.Datum> items = new ArrayList<>();
    public SearchFragment searchFragment;

    /**
     * The framework re-creates the fragment through this constructor; onCreateView then finds the
     * parent SearchFragment.
     */
    public SearchHashTagFragment() {
    }

    public SearchHashTagFragment(List<AllSearchModel.Datum> hashTagResult, SearchFragment searchFragment) {
        this.items = hashTagResult;
        this.searchFragment = searchFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_hashtag_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The cast fails with ClassCastException if this fragment is not a child of a
        // SearchFragment, and a null parent would make the next line throw.
        searchFragment = (SearchFragment) getParentFragment();
        searchFragment.setRefreshAllHashTag(this);

        LinearLayoutManager timeLineManager = new LinearLayoutManager(getContext());
        recycler_view_search.setLayoutManager(timeLineManager);
        // Row clicks do nothing here; the adapter gets the "all" mode string and "search_txt".
        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {

            }
        }, getActivity(), items, "all", "search_txt");
        recycler_view_search.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clears the bound RecyclerView field. Unbinding the same binding twice throws; a
        // re-created tab that was never shown has no binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }


    @Override
    public void refresh(List<AllSearchModel.Datum> hashTagResult, boolean isRefreshOrClear) {
        adapter.updateData(hashTagResult);
        if (isRefreshOrClear) {
            adapter.updateData(hashTagResult);
        } else {
            hashTagResult.clear();
            adapter.updateData(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }
}
