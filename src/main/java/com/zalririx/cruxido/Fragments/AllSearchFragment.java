/*
 * Shows search results for the parent SearchFragment in a RecyclerView and opens a profile when a
 * result is tapped. onCreateView registers this fragment with the parent through
 * setRefreshAllSearch, so the parent can later push new results by calling refresh. The first list
 * is shown as a two-column grid with the adapter in "category" mode. Each refresh swaps in a
 * one-column list with a new adapter in "all" mode. Taps go through OpenUserDetails, which
 * replaces the activity's fragment_container and keeps the search on the back stack.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.AllSearchRecyclerAdapter;
import com.zalririx.cruxido.Model.AllSearchModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

public class AllSearchFragment extends Fragment implements SearchFragment.refreshAllSearch {

    public RecyclerView recyclerView;

    public View rootView;
    public SharedprefreanceManager sharedPreferenceManager;
    public String selectedUserId;

    public SearchFragment searchFragment;
    public AllSearchRecyclerAdapter adapter;
    /**
     * Starts as an empty list, so an instance made through the no-argument constructor still hands
     * the adapter a non-null list.
     */
    public List<AllSearchModel.Datum> datumList = new ArrayList<>();
    /**
     * Android re-creates fragments through this public no-argument constructor, and in that case
     * datumList stays empty.
     */
    public AllSearchFragment() {

    }

    /**
     * onCreateView takes searchFragment from the parent fragment, so a re-created instance has it
     * too.
     */
    public AllSearchFragment(List<AllSearchModel.Datum> datumList, SearchFragment searchFragment) {
        this.searchFragment=searchFragment;
        this.datumList = datumList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.all_search_layout,container,false);
        searchFragment = (SearchFragment) getParentFragment();
        // refresh uses recyclerView, which is only assigned below, so the parent must not call
        // refresh until this method has returned.
        searchFragment.setRefreshAllSearch(this);

        sharedPreferenceManager=new SharedprefreanceManager(getContext());
        recyclerView = rootView.findViewById(R.id.recycler_view_search);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first adapter gets the constructor's list in "category" mode with an empty last
        // argument. Each tap stores the id in selectedUserId and opens that profile.
        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {
                selectedUserId=id;
                OpenUserDetails(id);
            }
        },getActivity(), datumList,"category","");
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    private void OpenUserDetails(String id) {
        Fragment mFragment;
        String mTag;
        // the logged-in user's own id opens the own profile, any other id the other user's profile
        if(AppHelper.isCurrentUser(sharedPreferenceManager,id)){
            mFragment=new ProfileDetailsFragment();
            mTag="profile";
        }
        else{
            mFragment=OtherUserProfileFragment.newInstance(id);
            mTag="User details";
        }
        loadFragment(mFragment,mTag);
    }

    /**
     * Returns false only for a null fragment. OpenUserDetails never passes null and ignores the
     * result. The activity's support manager is used, so the whole fragment_container is replaced,
     * and addToBackStack lets Back return to the search.
     */
    private boolean loadFragment(Fragment fragment, String tagname) {
        // load fragment
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment,tagname)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }


    @Override
    public void refresh(List<AllSearchModel.Datum> newDeta,boolean is_searchbutton) {

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AllSearchRecyclerAdapter(new AllSearchRecyclerAdapter.OnAllSearch() {
            @Override
            public void onClick(String id) {
                selectedUserId=id;
                OpenUserDetails(id);
            }
        },getActivity(), newDeta,"all","search_txt");
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
