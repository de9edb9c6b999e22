/*
 * Lists the users a profile follows and opens the profile of the tapped user. The list constructor
 * stores a copy in the arguments, onCreate reads it back, and onCreateView builds the adapter and
 * its click listener. Tapping the signed-in user opens ProfileDetailsFragment. Tapping anyone else
 * opens that user's profile, with a refresh flag as its arguments.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.OtherUserFollowingAdapter;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

public class OtherUserFollowingFragment extends Fragment {

    /**
     * Stays this empty list when no arguments were set, as with the empty or two-argument
     * constructor.
     */
    public List<OtherUserProfileModel.FollowingList> followingList = new ArrayList<>();

    /**
     * Read from shared preferences in onCreateView, before any row can be tapped.
     */
    public int currentUserId;
    public SharedprefreanceManager sharedPrefs;

    public OtherUserFollowingFragment() {
    }

    /**
     * Copies the entries into this instance's arguments, so later changes to the caller's list are
     * not seen here and a re-created instance shows them too.
     */
    public OtherUserFollowingFragment(List<OtherUserProfileModel.FollowingList> list) {
        Bundle args = new Bundle();
        args.putSerializable("followingList", new ArrayList<>(list));
        setArguments(args);
    }

    /**
     * Replaces the contents of fragment_container and adds the change to the back stack, so Back
     * returns to this list.
     */
    private boolean loadFragment(Fragment fragment, String tag) {

        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
            return true;
        }

        return false;
    }

    /**
     * Sets no arguments, so the given list is not shown and the fragment keeps its empty list.
     */
    public OtherUserFollowingFragment(List<OtherUserProfileModel.FollowingList> list, boolean z) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only after the one-list constructor. Without them, the field keeps its
        // empty list.
        if (getArguments() != null) {
            followingList = (List<OtherUserProfileModel.FollowingList>) getArguments().getSerializable("followingList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_user_following, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.RVFollowing);

        sharedPrefs = new SharedprefreanceManager(getActivity());
        currentUserId = sharedPrefs.getUserId();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        OtherUserFollowingAdapter followingAdapter = new OtherUserFollowingAdapter(followingList, getActivity(), new OtherUserFollowingAdapter.ItemClickListenerFollowing() {
            @Override
            public void OnClickFollowerUser(String userId) {

                String strHeding;
                Fragment destinationFrag;
                // The check compares as text. For example, currentUserId 7 matches the tapped id
                // "7".
                if (String.valueOf(currentUserId).equals(userId)) {
                    strHeding = "profile";
                    destinationFrag = new ProfileDetailsFragment();
                } else {
                    strHeding = "User details";
                    destinationFrag = OtherUserProfileFragment.newInstance(userId);

                    // setArguments replaces the Bundle that newInstance attached, so the
                    // destination holds only refresh=true and nothing that newInstance stored.
                    Bundle args = new Bundle();
                    args.putBoolean("refresh", true);
                    destinationFrag.setArguments(args);
                }
                loadFragment(destinationFrag, strHeding);
            }
        });

        recyclerView.setAdapter(null);
        recyclerView.setAdapter(followingAdapter);
        String s = String.valueOf(followingList.size());
        return view;
    }
}
