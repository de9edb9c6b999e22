/*
 * Lists a user's followers and opens the profile of the tapped user. The one-list constructor
 * stores a copy of the list in the arguments, onCreate reads it back, and onCreateView builds the
 * adapter. The adapter's click listener picks the destination screen by comparing the tapped id
 * with the signed-in user's id.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.OtherUserFollowerAdapter;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance keeps its own follower list, in its arguments, so a re-created one shows it too.
 */
public class OtherUserFollowerFragment extends Fragment {

    /**
     * Stays this empty list when no arguments were set, as with the empty or two-argument
     * constructor.
     */
    public List<OtherUserProfileModel.FollowerList> followerList = new ArrayList<>();

    public OtherUserFollowerFragment() {
    }

    /**
     * Copies the entries into the arguments, so later changes to the caller's list are not seen
     * here.
     */
    public OtherUserFollowerFragment(List<OtherUserProfileModel.FollowerList> followerList) {
        Bundle args = new Bundle();
        args.putSerializable("followerList", new ArrayList<>(followerList));
        setArguments(args);
    }

    /**
     * Sets no arguments, so the given list is not shown and the fragment keeps its empty list.
     */
    public OtherUserFollowerFragment(List<OtherUserProfileModel.FollowerList> followerList, boolean z) {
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
     * Read from shared preferences in onCreateView, before any row can be tapped.
     */
    public int currentUserId;
    public SharedprefreanceManager sharedPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only after the one-list constructor. Without them, the field keeps its
        // empty list.
        if (getArguments() != null) {
            followerList = (List<OtherUserProfileModel.FollowerList>) getArguments().getSerializable("followerList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_user_follower, container, false);
        RecyclerView rvFollower = view.findViewById(R.id.RVFollower);

        sharedPrefs = new SharedprefreanceManager(getActivity());
        currentUserId = sharedPrefs.getUserId();

        rvFollower.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvFollower.setHasFixedSize(true);


        OtherUserFollowerAdapter followerAdapter = new OtherUserFollowerAdapter(followerList, getActivity(), new OtherUserFollowerAdapter.ItemClickListenerFollower() {
            @Override
            public void OnClickFollowerUser(String userId) {

                String strHeding;
                Fragment destinationFrag;
                // For example, currentUserId 7 with a tapped "7" opens ProfileDetailsFragment. Any
                // other id opens that user's profile.
                if (String.valueOf(currentUserId).equals(userId)) {
                    strHeding = "profile";
                    destinationFrag = new ProfileDetailsFragment();
                } else {
                    strHeding = "User details";
                    destinationFrag = OtherUserProfileFragment.newInstance(userId);
                }
                loadFragment(destinationFrag, strHeding);
            }
        });
        rvFollower.setAdapter(null);
        rvFollower.setAdapter(followerAdapter);
        return view;
    }
}
