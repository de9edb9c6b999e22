/*
 * Feeds a ViewPager one VideoViewFragment per Subject in videolist, and keeps each fragment it
 * creates in a SparseArray keyed by position so getMapItem can return it later. getItemPosition
 * always returns POSITION_NONE, so each notifyDataSetChanged makes the pager drop its fragments
 * and rebuild them through getItem. The page count follows the size of the list the caller passes
 * in.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalririx.cruxido.Fragments.VideoViewFragment;
import com.zalririx.cruxido.Model.Subject;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public Context context;
    public boolean mIsUpdating;
    public List<Subject> videolist = new ArrayList<>();
    /**
     * Maps a position to the last fragment getItem made for it; entries are overwritten but never
     * removed here, destroyItem included.
     */
    public SparseArray<VideoViewFragment> mFragmentsHolded;


    public ViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Subject> videolist, FragmentActivity context) {
        super(fragmentManager);
        mFragmentsHolded = new SparseArray<>();
        this.mIsUpdating = false;
        this.context = context;
        this.videolist = videolist;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (videolist != null && !videolist.isEmpty() && videolist.size() > 0) {
            return videolist.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null for any position getItem has not created a fragment for yet.
     */
    public VideoViewFragment getMapItem(int position) {
        return mFragmentsHolded.get(position);
    }


    @Override
    public int getItemPosition(Object object) {
        // Marking every fragment as gone makes a data change rebuild all pages instead of keeping
        // stale ones.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        VideoViewFragment videoViewFragment = VideoViewFragment.newInstance(videolist.get(position), position);
        if (videoViewFragment != null) {
            // The new fragment replaces any earlier one for the same slot, so getMapItem returns
            // the latest.
            mFragmentsHolded.put(position, videoViewFragment);
            return videoViewFragment;
        }
        mFragmentsHolded.put(position, videoViewFragment);
        return videoViewFragment;
    }
}
