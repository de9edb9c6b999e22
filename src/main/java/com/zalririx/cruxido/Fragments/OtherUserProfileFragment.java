/*
 * Shows another user's profile: counts, bio, name, photo, follow state and a three-column grid of
 * their posts. All of it comes from one profile request, sent in onCreateView and sent again after
 * every successful follow or unfollow. That reply also fills the follower, following and post
 * lists, which the follower/following screen and the grid adapter then read. Taps open that
 * screen, a full-size photo dialog or a login dialog, or send a follow or unfollow request chosen
 * by isFollowing and otherUserId from the last reply. Back goes to the notifications screen when
 * the fragment was opened with a notification argument.
 */
package com.zalririx.cruxido.Fragments;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Adapter.OtherUserImageAdapter;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserProfileFragment extends Fragment implements View.OnClickListener, IOnBackPressed {

    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    @BindView(R.id.header_top)
    public RelativeLayout layoutview;
    /**
     * Passed to LoginDialog under the "key" argument when a signed-out user taps the follow
     * button.
     */
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.user_pic_user)
    public CircleImageView user_pic_user;
    @BindView(R.id.post_number_count_user)
    public TextView post_number_count_user;
    @BindView(R.id.followers_number_count_user)
    public TextView followers_number_count_user;
    @BindView(R.id.following_number_count_user)
    public TextView following_number_count_user;
    @BindView(R.id.userbio_txt_user)
    public TextView userbio_txt_user;
    @BindView(R.id.crxd_username_user)
    public TextView crxd_username_user;
    @BindView(R.id.rv_userpics_user)
    public RecyclerView rv_userpics_user;
    @BindView(R.id.linear_user_followers)
    public LinearLayout linear_user_followers;
    @BindView(R.id.linear_user_following)
    public LinearLayout linear_user_following;
    @BindView(R.id.follow_btn)
    public ImageView follow_btn;
    @BindView(R.id.more_info_other_user_profile)
    public ImageView more_info_other_user_profile;


    public Unbinder unbinder;
    /**
     * The profile this instance shows, set by newInstance.
     */
    public String userId;
    /**
     * Cleared and refilled in place on each reply that has data, then handed with followingList to
     * the follower/following screen.
     */
    public List<OtherUserProfileModel.FollowerList> followerList = new ArrayList<>();
    public List<OtherUserProfileModel.FollowingList> followingList = new ArrayList<>();
    /**
     * Holds only posts whose user status and video status are both "1"; the grid adapter is built
     * over this list.
     */
    public List<OtherUserProfileModel.Detail> detailList = new ArrayList<>();
    /**
     * Non-empty only when the arguments carry a notification string, which makes onBackPressed
     * open the notifications screen.
     */
    public String notification;
    /**
     * Stays false unless the arguments hold "refresh"; it is passed on to the post details screen
     * that a grid tap opens.
     */
    public boolean refresh;
    /**
     * Profile id taken from the reply's userdata and used as the target of follow and unfollow
     * requests, unlike userId, which is the id the profile request asks for.
     */
    public String otherUserId;
    /**
     * Follow state from the last userdata entry of the last reply; it decides whether a button tap
     * follows or unfollows.
     */
    public boolean isFollowing;
    public SqliteOpenHelper dbHelper;
    public String fullName;
    /**
     * Full picture URL from the last reply; while it is empty, the photo dialog shows a default
     * banner instead.
     */
    public String profileImageUrl = "";
    public SharedprefreanceManager prefManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created fragment is built without newInstance, so the id comes back only from the
        // state saved below.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userId", userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_other_user_profile, container, false);
        // Must come first: every view field used below and in the reply callbacks is null until
        // this call.
        unbinder = ButterKnife.bind(this, view);
        linear_user_followers.setOnClickListener(this);
        linear_user_following.setOnClickListener(this);


        // Both helpers must exist before getOtherUserDetails, which reads the login state from
        // prefManager.
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(getActivity());

        // Starts an asynchronous load, so the views are filled later, after this method has
        // already returned the view.
        getOtherUserDetails(userId);

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.containsKey("notification");
            notification = bundle.getString("notification");
        }

        if (bundle != null && bundle.containsKey("refresh")){
            refresh = bundle.getBoolean("refresh");
        }

        follow_btn.setOnClickListener(this);
        user_pic_user.setOnClickListener(this);
        more_info_other_user_profile.setOnClickListener(this);
        return view;
    }

    /**
     * The id is stored in the instance field, not in the arguments Bundle, which callers may
     * replace; onSaveInstanceState keeps it for a re-created fragment.
     */
    public static OtherUserProfileFragment newInstance(String userId) {
        OtherUserProfileFragment fragment = new OtherUserProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.userId = userId;
        return fragment;
    }


    @Override
    public void onClick(View view) {
        // Following passes index 1 and followers passes index 0 to the shared follower/following
        // screen.
        switch (view.getId()) {
            case R.id.linear_user_following:
                OpenOtherUserFollowerFollowing(1);
                break;

            case R.id.linear_user_followers:
                OpenOtherUserFollowerFollowing(0);
                break;

            case R.id.follow_btn:
                // Only a signed-in user may follow; otherwise a login dialog is shown and no
                // request is sent.
                if (prefManager.isUserLogin()) {
                    follow_unfollow_btn();
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.user_pic_user:
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                @SuppressLint("InflateParams") View dialogLayout = inflater.inflate(R.layout.image_dialog, null);
                dialog.setView(dialogLayout);
                // The title feature is requested before show, and the image view is looked up
                // after show, because the dialog's content views exist only once it is shown.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                ImageView imgAdBanner = dialog.findViewById(R.id.goProDialogImage);
                try {
                    RequestBuilder<Drawable> image;
                    // profileImageUrl is empty until a reply with a picture arrives, so a tap
                    // before that shows the default banner.
                    if (profileImageUrl != null && profileImageUrl.length() > 0)
                        image = Glide.with(getActivity())
                                .load(profileImageUrl);
                    else
                        image = Glide.with(getActivity())
                                .load(R.drawable.video_banner_default);

                    image.into(imgAdBanner);

                } catch (Exception e) {
                    // An image load error is only logged.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Writes "1" or "0" to the local database row at once, then sends the server request. On
     * success the icon flips, a toast is shown and the whole profile is reloaded, so the counts
     * and isFollowing match the server. When the request fails, or the reply's success field is
     * not "1", the callback never runs, so the icon and isFollowing stay unchanged while the local
     * row already holds the new value.
     */
    private void follow_unfollow_btn() {
        String userIdPref = String.valueOf(prefManager.getUserId());
        try {
            if (isFollowing) {
                dbHelper.setstatus_followers(userIdPref, otherUserId, "", "0");
                followUser(otherUserId, "", String.valueOf(prefManager.getUserId()), "un_follow", new HomeFragment.ApiCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String message) {
                        if (isSuccess) {
                            follow_btn.setImageResource(R.drawable.follow);
                            Toast.makeText(getContext(), "Unfollowed user successfully", Toast.LENGTH_SHORT).show();
                            getOtherUserDetails(userId);
                        }
                    }
                });
            } else {
                dbHelper.setstatus_followers(userIdPref, otherUserId, "", "1");
                followUser(otherUserId, "", String.valueOf(prefManager.getUserId()), "follow", new HomeFragment.ApiCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, String message) {
                        if (isSuccess) {
                            follow_btn.setImageResource(R.drawable.unfollow_btn_icon);
                            Toast.makeText(getContext(), "folllowed user successfully", Toast.LENGTH_SHORT).show();
                            getOtherUserDetails(userId);
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the follower/following screen over this one with the lists from the last reply; before
     * any reply they are empty and fullName is null.
     */
    public void OpenOtherUserFollowerFollowing(int index) {
        Fragment fragment =
                OtherUserFollowerFollowingFragment.newInstance(userId, fullName, followerList, followingList, index);
        loadFragment(fragment, "User details");
    }

    /**
     * Replaces the activity's fragment_container and adds the change to the back stack, so Back
     * returns to this profile; a null fragment does nothing and returns false.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    /**
     * Sends the current user's follow or unfollow request on otherUserId. type must be exactly
     * "follow" or "un_follow", which picks the endpoint. callback gets true and the reply's data
     * only for an HTTP success whose success field is "1"; any other reply, and any network
     * failure, calls nothing.
     */
    public void followUser(String otherUserId, String profileid, String userId, String type, HomeFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> call = null;

        // follow_user also sends the fixed source value "ref_trending".
        if (type.equals("follow"))
            call = apiInterface.follow_user(otherUserId, userId, "ref_trending");

        if (type.equals("un_follow"))
            call = apiInterface.unfollow_user(otherUserId, userId);

        call.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    callback.onResponse(true, response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<GetViewData> call, Throwable t) {
            }
        });
    }

    /**
     * progressBar stays visible from here until a reply or a failure arrives.
     */
    public void getOtherUserDetails(String otheruserid) {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<OtherUserProfileModel> call;
        // A signed-in viewer's id is sent with the request; a signed-out viewer uses a separate
        // call that sends only the profile id.
        if (prefManager.isUserLogin()) {
            call = apiInterface.getOtherUserDetails(otheruserid, String.valueOf(prefManager.getUserId()));
        }
        else {
            call = apiInterface.getOtherUserDetails_without_login(otheruserid);
        }
        call.enqueue(new Callback<OtherUserProfileModel>() {
            @Override
            public void onFailure(Call<OtherUserProfileModel> call, Throwable t) {
                call.cancel();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<OtherUserProfileModel> call, Response<OtherUserProfileModel> response) {
                final OtherUserProfileModel otherUserProfileModel = response.body();
                // The header is shown for any reply, even one without a body.
                layoutview.setVisibility(View.VISIBLE);
                if (otherUserProfileModel != null) {
                    progressBar.setVisibility(View.GONE);

                    if (otherUserProfileModel.getData() != null) {
                        // The profile is reloaded after follow/unfollow, so drop the previous lists first
                        followerList.clear();
                        followingList.clear();
                        // When data is present, both lists it returns must be non-null, or addAll
                        // throws.
                        followerList.addAll(otherUserProfileModel.getData().getFollowerList());
                        followingList.addAll(otherUserProfileModel.getData().getFollowingList());

                        post_number_count_user.setText(String.valueOf(otherUserProfileModel.getData().getTotalVideo()));
                        followers_number_count_user.setText(String.valueOf(otherUserProfileModel.getData().getTotalFollower()));
                        following_number_count_user.setText(String.valueOf(otherUserProfileModel.getData().getTotalFollowing()));
                    }

                    // Each userdata entry overwrites otherUserId, isFollowing, the photo and the
                    // name, so the last entry decides what is shown. A reply without data has none.
                    for (int i = 0; otherUserProfileModel.getData() != null && i < otherUserProfileModel.getData().getUserdata().size(); i++) {
                        final String profilePic = otherUserProfileModel.getData().getUserdata().get(i).getProfilePic();
                        String username = otherUserProfileModel.getData().getUserdata().get(i).getUsername();
                        otherUserId = otherUserProfileModel.getData().getUserdata().get(i).getUserid();

                        try {
                            // Only the status "1" counts as following; null or any other value
                            // shows the follow icon and makes the button visible.
                            if (otherUserProfileModel.getData().getUserdata().get(i).getFollowStatus() != null && otherUserProfileModel.getData().getUserdata().get(i).getFollowStatus().equals("1")) {
                                follow_btn.setImageResource(R.drawable.unfollow_btn_icon);
                                isFollowing = true;
                            } else {
                                isFollowing = false;
                                follow_btn.setVisibility(View.VISIBLE);
                                follow_btn.setImageResource(R.drawable.follow);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (profilePic != null && profilePic.length() > 0) {
                            // The stored path loses its first two characters before
                            // Helper.BASE_URL is put in front, for example "ab/x.jpg" becomes
                            // BASE_URL followed by "/x.jpg".
                            String subProfile = otherUserProfileModel.getData().getUserdata().get(i).getProfilePic().substring(2);
                            String imagProfile = Helper.BASE_URL + subProfile;

                            profileImageUrl = imagProfile;

                            // If the load fails, ic_image is shown in the avatar.
                            Picasso.get().load(imagProfile).error(R.drawable.ic_image).into(user_pic_user);
                        }

                        // The bio and name are updated only when the entry has a non-empty
                        // username.
                        if (username != null && username.length() > 0) {
                            String textBio = otherUserProfileModel.getData().getUserdata().get(i).getBio();
                            userbio_txt_user.setText(textBio);

                            String firstname = otherUserProfileModel.getData().getUserdata().get(i).getFirstName();
                            String lastname = otherUserProfileModel.getData().getUserdata().get(i).getLastName();
                            String name = otherUserProfileModel.getData().getUserdata().get(i).getUsername();


                            // A null first or last name shows up as "null" in fullName, which the
                            // follower/following screen also receives.
                            fullName = firstname + " " + lastname;

                            if (name.length() > 0) {
                                String userName = fullName + "(" + name + ")";
                                // A label of 26 characters or more is cut to its first 26 followed
                                // by "...": a 30-character label becomes 29 characters, and one of
                                // exactly 26 also gets the dots.
                                if (userName.length() >= 26) {
                                    userName = userName.substring(0, 26) + "...";
                                }
                                crxd_username_user.setText(userName);
                            }
                        }
                    }

                    // detailList is cleared only when the reply has a detail list; otherwise the
                    // previous posts stay in it.
                    if (otherUserProfileModel.getData() != null && otherUserProfileModel.getData().getDetail() != null) {
                        detailList.clear();
                        for (OtherUserProfileModel.Detail detail : response.body().getData().getDetail()) {
                            // getUserStatus and getVideoStatus must be non-null here, since equals
                            // is called on them.
                            if (detail.getUserStatus().equals("1") && detail.getVideoStatus().equals("1")) {
                                OtherUserProfileModel.Detail detail1 = new OtherUserProfileModel.Detail(detail.getUserid(), detail.getUsername(), detail.getUserStatus(), detail.getVideoStatus(), detail.getUsericon(),
                                        detail.getCaption(), detail.getTotalVideoDuration(), detail.getEntrydate(), detail.getUvid(), detail.getTotalLike(), detail.getTotalView(), detail.getTotalComment(),
                                        detail.getLikestatus(), detail.getViewstatus(), detail.getCommentStatus(), detail.getFollowstatus(), detail.getVideoUrl(), detail.getVideoid(), detail.getVideoimage(), detail.getVideopath(), detail.getHashtag());
                                detailList.add(detail1);
                                // The adapter and the three-column grid are set again for each
                                // kept post, all over the same detailList, so after the loop the
                                // grid covers every kept post.
                                OtherUserImageAdapter adapter = new OtherUserImageAdapter(new OtherUserImageAdapter.OtherUserImageClickListener() {
                                    @Override
                                    public void OtherUserImageClick(int uvid, int position) {
                                        Fragment userProfileDetailsFragment =
                                                UserProfileDetailsFragment.newInstance(Integer.parseInt(otheruserid), position);
                                        // Relies on newInstance having set an arguments Bundle;
                                        // the refresh flag is added to it before the screen opens.
                                        Bundle args = userProfileDetailsFragment.getArguments();
                                        args.putBoolean("refresh", refresh);
                                        userProfileDetailsFragment.setArguments(args);
                                        loadFragment(userProfileDetailsFragment, "Other User Profile Details");
                                    }
                                }, detailList, getActivity());

                                GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
                                rv_userpics_user.setLayoutManager(mLayoutManager);
                                rv_userpics_user.setItemAnimator(new DefaultItemAnimator());
                                rv_userpics_user.setAdapter(adapter);
                                rv_userpics_user.setNestedScrollingEnabled(false);
                            }
                        }
                    }
                }
                // Runs for every reply, including one with no body, so the spinner is hidden after
                // any response.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Only when the fragment was opened from a notification does Back open a new notifications
        // screen and check menu item index 3; returning false leaves Back to the activity.
        if (notification != null && notification.length() > 0) {
                NotificatgionFragment notificatgionFragment = new NotificatgionFragment();
                loadFragment(notificatgionFragment, "notfication");
                HomeActivity.navigationView.getMenu().getItem(3).setChecked(true);
                return true;
        }
        return false;
    }

    public void showLoginDialog() {

        LoginDialog loginDialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key", REQUEST_CODE);
        loginDialog.setArguments(bundle);
        loginDialog.show(getActivity().getSupportFragmentManager(), loginDialog.getTag());
    }

}
