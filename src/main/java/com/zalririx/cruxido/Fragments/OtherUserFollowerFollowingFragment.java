/*
 * Shows another user's name above a tabbed pager and opens the pager at a chosen page. newInstance
 * packs the name, id, both lists and the tab index into the arguments, and onCreate unpacks them.
 * onCreateView passes the lists to the pager adapter and makes the back image open a profile.
 * currentUserId is read from shared preferences in onCreateView, before the back image can be
 * tapped.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalririx.cruxido.Adapter.OtherUserViewPagerAdapter;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A header with the other user's name above a tab pager of followers and following. The lists,
 * ids, name and tab are kept in each instance's arguments, set by newInstance.
 */
public class OtherUserFollowerFollowingFragment extends Fragment {

    public List<OtherUserProfileModel.FollowerList> followerList = new ArrayList<>();
    public List<OtherUserProfileModel.FollowingList> followingList = new ArrayList<>();

    /**
     * The page index to open. For example, 1 opens the pager's second page.
     */
    public int selectedTab = 0;
    public String otherUserId, userName;

    public SharedprefreanceManager sharedPrefs;
    /**
     * Set in onCreateView, then compared as text with otherUserId in openUserProfile.
     */
    public int currentUserId;

    /**
     * Copies the lists into the new instance's arguments, so later changes to the caller's lists
     * are not seen here.
     */
    public static OtherUserFollowerFollowingFragment newInstance(String userId, String uName, List<OtherUserProfileModel.FollowerList> fList, List<OtherUserProfileModel.FollowingList> followingList, int tab) {
        OtherUserFollowerFollowingFragment fragment = new OtherUserFollowerFollowingFragment();
        Bundle args = new Bundle();
        args.putString("userName", uName);
        args.putString("otherUserId", userId);

        // ArrayList is Serializable, which lets the copies go into the Bundle.
        args.putSerializable("followerList", new ArrayList<>(fList));
        args.putSerializable("followingList", new ArrayList<>(followingList));

        args.putInt("selectedTab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the contents of fragment_container and adds the change to the back stack. It
     * returns false only for a null fragment.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
            return true;
        }
        return false;
    }

    /**
     * The back image opens a profile rather than popping the back stack. If the stored id as text
     * equals otherUserId, as with 42 and "42", it opens the user's own profile. Otherwise it opens
     * that user's profile.
     */
    public void openUserProfile() {
        String strHeding;
        Fragment destinationFrag;
        if (String.valueOf(currentUserId).equals(otherUserId)) {
            strHeding = "profile";
            destinationFrag = new ProfileDetailsFragment();
        } else {
            strHeding = "User details";
            destinationFrag = OtherUserProfileFragment.newInstance(otherUserId);
        }
        loadFragment(destinationFrag, strHeding);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments that newInstance sets. A fragment made only with the empty
        // constructor has none, and getArguments returns null here.
        Bundle args = getArguments();
        userName = args.getString("userName");
        otherUserId = args.getString("otherUserId");
        // These casts are unchecked. newInstance stored the values as ArrayLists of these types.
        followerList = (List<OtherUserProfileModel.FollowerList>) args.getSerializable("followerList");
        followingList = (List<OtherUserProfileModel.FollowingList>) args.getSerializable("followingList");
        selectedTab = args.getInt("selectedTab");
    }

    public OtherUserFollowerFollowingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_user_follower_following, container, false);
        ImageView imgBack = view.findViewById(R.id.imgBackFFOtherUser);
        TextView txtHeding = view.findViewById(R.id.txtOtherUserName);

        txtHeding.setText(userName);

        sharedPrefs = new SharedprefreanceManager(getActivity());
        currentUserId = sharedPrefs.getUserId();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProfile();
            }
        });

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The pager receives this instance's lists.
        viewPager.setAdapter(new OtherUserViewPagerAdapter(getChildFragmentManager(), followerList, followingList));

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The current page is set after the tabs are linked, so the tab strip and the pager show
        // the same page.
        viewPager.setCurrentItem(selectedTab);
        return view;
    }
}
