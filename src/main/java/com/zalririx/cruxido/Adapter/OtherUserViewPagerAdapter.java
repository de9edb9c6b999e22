/*
 * Supplies a two-page ViewPager for another user's profile. Page 0 lists followers and page 1
 * lists followed accounts, and each page is built as a fragment from the adapter's own copy of its
 * list. The titles follow the same page order.
 */
package com.zalririx.cruxido.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalririx.cruxido.Fragments.OtherUserFollowerFragment;
import com.zalririx.cruxido.Fragments.OtherUserFollowingFragment;
import com.zalririx.cruxido.Model.OtherUserProfileModel;

import java.util.ArrayList;
import java.util.List;

public class OtherUserViewPagerAdapter extends FragmentPagerAdapter {
    public List<OtherUserProfileModel.FollowerList> followers=new ArrayList<>();
    public List<OtherUserProfileModel.FollowingList> followings=new ArrayList<>();

    public OtherUserViewPagerAdapter(FragmentManager fm, List<OtherUserProfileModel.FollowerList> followerList, List<OtherUserProfileModel.FollowingList> followingLists) {
        super(fm);

        followers.clear();
        followings.clear();
        // addAll copies the entries into this adapter's own lists, so later additions to or
        // removals from the caller's lists do not reach the pages. A null argument throws
        // NullPointerException here.
        followers.addAll(followerList);
        followings.addAll(followingLists);
    }

    @Override
    public int getCount() {

            // Must stay in step with getItem and getPageTitle, which handle only positions 0 and 1
            // and return null for any other.
            return 2;
    }

    @Override
    public Fragment getItem(int i) {
        if(i==0)
        {
            return new OtherUserFollowerFragment(followers);
        }
        else if(i==1)
        {
            return new OtherUserFollowingFragment(followings);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if(position==0)
        {
            return "Follower";
        }
        else if (position==1)
        {
            return "Following";
        }
        return null;
    }
}
