/*
 * Supplies the four search-result tabs: All, Profile, Category and Hashtag, in that order. Each
 * tab is a new fragment given this adapter's copy of its result list and the SearchFragment that
 * created the adapter.
 */
package com.zalririx.cruxido.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalririx.cruxido.Fragments.SeachCategoryFragment;
import com.zalririx.cruxido.Fragments.SearchFragment;
import com.zalririx.cruxido.Fragments.SearchHashTagFragment;
import com.zalririx.cruxido.Fragments.SearchProfileFragment;
import com.zalririx.cruxido.Fragments.SearchTitleFragment;
import com.zalririx.cruxido.Model.AllSearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    public SearchFragment searchFragment;
    public List<AllSearchModel.Datum> titleData=new ArrayList<>();
    public List<AllSearchModel.Datum> profileData=new ArrayList<>();
    public List<AllSearchModel.Datum> categoryData=new ArrayList<>();
    public List<AllSearchModel.Datum> hashtagData=new ArrayList<>();

    public SearchViewPagerAdapter(FragmentManager fm, SearchFragment searchFragment, List<AllSearchModel.Datum> title, List<AllSearchModel.Datum> profile, List<AllSearchModel.Datum> category, List<AllSearchModel.Datum> hashtag) {
        super(fm);

        titleData.clear();
        profileData.clear();
        categoryData.clear();
        hashtagData.clear();
        // Copies each argument into the adapter's own lists, so the pages see the results as they
        // were at construction. Passing a null list throws NullPointerException at addAll.
        titleData.addAll(title);
        profileData.addAll(profile);
        categoryData.addAll(category);
        hashtagData.addAll(hashtag);
        this.searchFragment = searchFragment;


    }

    @Override
    public int getCount() {
        // Must match the four branches in getItem and getPageTitle; any higher count would make
        // getItem return null for the extra pages.
        return 4;
    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            // Page 0, titled "All", is fed titleData, not a merge of the other three lists.
            return new SearchTitleFragment(titleData, this.searchFragment);
        } else if (i == 1) {
            return new SearchProfileFragment(profileData, this.searchFragment);
        } else if (i == 2) {
            return new SeachCategoryFragment(categoryData, this.searchFragment);
        } else if (i == 3) {
            return new SearchHashTagFragment(hashtagData,this.searchFragment);
        }
        return null;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "All";
        } else if (position == 1) {
            return "Profile";
        } else if (position == 2) {
            return "Category";
        } else if (position == 3) {
            return "Hashtag";
        }

        return null;

    }
}
