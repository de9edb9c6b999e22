/*
 * Fills two two-column grids with fixed lists of labels, each entry using the same default banner
 * drawable, through TrendingExploreAdapter. onCreateView inflates the layout, and init looks up
 * both RecyclerViews. onViewCreated runs after that and builds the lists and adapters. The order
 * matters because the view fields hold nothing from this view until init runs. Both grids turn off
 * their own nested scrolling and are marked fixed-size.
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

import com.zalririx.cruxido.Adapter.TrendingExploreAdapter;
import com.zalririx.cruxido.Model.ItemData;
import com.zalririx.cruxido.R;

import java.util.ArrayList;

public class ChildTrending_ExploreFragment extends Fragment {
    /**
     * Static, so the most recently inflated view's lists are the ones every instance sees. init
     * assigns both fields before onViewCreated reads them.
     */
    public static RecyclerView rvFirst;
    public static RecyclerView rvSeconds;

    /**
     * Replaced in onViewCreated by the result of firstlist. The initial empty list is only held
     * until then.
     */
    public ArrayList<ItemData> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_explore,null);
        init(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items=firstlist();
        TrendingExploreAdapter adapter=new TrendingExploreAdapter(items,getActivity());

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rvFirst.setLayoutManager(layoutManager);
        rvFirst.setItemAnimator(new DefaultItemAnimator());
        rvFirst.setAdapter(adapter);
        // With nested scrolling off, a scrolling parent, if there is one, handles the gestures
        // instead of this grid. setHasFixedSize tells RecyclerView that adapter changes do not
        // change its own size, so it can skip re-measuring.
        rvFirst.setNestedScrollingEnabled(false);
        rvFirst.setHasFixedSize(true);

        // The second grid gets a freshly built list on each onViewCreated, and the list is not
        // kept in a field.
        TrendingExploreAdapter adapter1=new TrendingExploreAdapter(secondArraylist(),getActivity());

        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 2);
        rvSeconds.setLayoutManager(layoutManager1);
        rvSeconds.setItemAnimator(new DefaultItemAnimator());
        rvSeconds.setAdapter(adapter1);
        rvSeconds.setNestedScrollingEnabled(false);
        rvSeconds.setHasFixedSize(true);

    }

    /**
     * Four fixed entries, which fill two rows in the two-column grid, all with the same default
     * banner drawable.
     */
    private ArrayList<ItemData> firstlist() {
        ArrayList<ItemData> itemData=new ArrayList<>();
        itemData.add(new ItemData("Cricket", R.drawable.video_banner_default));
        itemData.add(new ItemData("Women's Cricket", R.drawable.video_banner_default));
        itemData.add(new ItemData("M S Dhoni", R.drawable.video_banner_default));
        itemData.add(new ItemData("Englend", R.drawable.video_banner_default));

        return itemData;
    }
    /**
     * Eight fixed entries, which fill four rows in a two-column grid.
     */
    private ArrayList<ItemData> secondArraylist(){
        ArrayList<ItemData> itemData=new ArrayList<>();
        itemData.add(new ItemData("Priyanka Chopra", R.drawable.video_banner_default));
        itemData.add(new ItemData("Varun Dhawan", R.drawable.video_banner_default));
        itemData.add(new ItemData("Aishwarya Rai Bachchan", R.drawable.video_banner_default));
        itemData.add(new ItemData("Deepika Singh", R.drawable.video_banner_default));
        itemData.add(new ItemData("Ratan Tata", R.drawable.video_banner_default));
        itemData.add(new ItemData("Akash Chopra", R.drawable.video_banner_default));
        itemData.add(new ItemData("Kapil Sharma", R.drawable.video_banner_default));
        itemData.add(new ItemData("M.S Dhoni", R.drawable.video_banner_default));

        return itemData;
    }


    /**
     * Both ids must exist in the inflated layout, or the fields are null when onViewCreated
     * configures them.
     */
    private void init(View rootView) {
        rvFirst= rootView.findViewById(R.id.recyler_explore);
        rvSeconds= rootView.findViewById(R.id.recyler_All_Styles);
    }
}
