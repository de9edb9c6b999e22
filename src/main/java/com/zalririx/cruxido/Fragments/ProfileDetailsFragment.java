/*
 * Shows the logged-in user's own profile: name, bio and picture are read from shared preferences,
 * and the post, follower and following data come from three asynchronous Retrofit calls started by
 * initComponents. Their callbacks write into views bound by ButterKnife in onCreateView. They also
 * fill userPosts, followers and followings, which the click handlers they install later pass to
 * other fragments through loadFragment. With no logged-in user only a sign-in view is shown, and a
 * return from MainActivity with REQUEST_CODE rebinds the layout and runs initComponents again. The
 * fragment also takes over the item clicks of HomeActivity's static drawer list for contact,
 * share, about and logout, and its options menu item opens that drawer.
 */
package com.zalririx.cruxido.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Activity.AboutUsActivity;
import com.zalririx.cruxido.Activity.ContactUsActivity;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.Activity.RegisterActivity;
import com.zalririx.cruxido.Adapter.HighlightsStoryAdapter;
import com.zalririx.cruxido.Adapter.UserUploadPicAdapter;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.FollowPeople;
import com.zalririx.cruxido.Model.ItemData;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Model.ProfileMain;
import com.zalririx.cruxido.Model.UserFollowing;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IOnBackPressed only to close HomeActivity's drawer; its onBackPressed always returns
 * false.
 */
public class ProfileDetailsFragment extends Fragment implements IOnBackPressed {

    public static String TAG_FRAGMENT = "profile";
    /**
     * Request code for the sign-in activity started from the login button; onActivityResult acts
     * on this value alone.
     */
    public static final int REQUEST_CODE = 101;
    @BindView(R.id.user_pic)
    public CircleImageView user_pic;
    @BindView(R.id.crxd_username)
    public TextView crxd_username;
    @BindView(R.id.crxd_username1)
    public TextView textusername;
    /**
     * Kept so onActivityResult can bind and initialize the same inflated layout again after a
     * sign-in.
     */
    public View rootView;
    /**
     * Filled from the preference keys "uname" and "Lname"; the header shows the two joined with no
     * separator.
     */
    public String userName, lastName;
    public String bio;
    @BindView(R.id.userbio_txt)
    public TextView crxd_user_bio;
    @BindView(R.id.post_number_count)
    public TextView txt_user_post;
    @BindView(R.id.followers_number_count)
    public TextView txt_user_followers;
    @BindView(R.id.following_number_count)
    public TextView txt_user_following;
    @BindView(R.id.editprofilebtn_txt)
    public TextView btn_edit_profile;
    @BindView(R.id.rv_highlights)
    public RecyclerView RVhighlights;
    @BindView(R.id.rv_userpics)
    public RecyclerView RVuserUploadPic;
    @BindView(R.id.signin_btn)
    public Button login_btn;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    @BindView(R.id.Rl_main)
    public View mainview;
    @BindView(R.id.header_top)
    public RelativeLayout layoutview;
    @BindView(R.id.loginview)
    public View loginview;
    @BindView(R.id.linear_user_followers)
    public View vfollowers;
    @BindView(R.id.linear_user_following)
    public View vfollow;
    /**
     * Replaced each time ButterKnife.bind runs, here and in onActivityResult; getUserStatus
     * unbinds through it before leaving.
     */
    public Unbinder unbinder;
    public SharedprefreanceManager sharedPrefManager;
    /**
     * Logged-in user's id from SharedprefreanceManager, set in initComponents and sent to the
     * profile, follower and following endpoints.
     */
    public int userId;
    public String userImage;
    /**
     * Null until the first tap on a highlights item.
     */
    public String selectedUserId;

    /**
     * Passed to UserUploadPicAdapter as the same list object, so a tap position in the grid is an
     * index into this list.
     */
    public List<ProfileMain.Datum> userPosts = new ArrayList<>();
    /**
     * Holds only followers with user status "1"; it is filled before the follower view gets its
     * click listener, so a tap always sees a filled list.
     */
    public List<OtherUserProfileModel.FollowerList> followers = new ArrayList<>();
    /**
     * Holds only followed users with user status "1", filled in getUserFollowing before the
     * following view's listener is installed.
     */
    public List<OtherUserProfileModel.FollowingList> followings = new ArrayList<>();

    public ProfileDetailsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_saved, null);
        // Binding must come before initComponents, which touches the bound views right away;
        // otherwise those fields would still be null.
        unbinder = ButterKnife.bind(this, rootView);
        // Shown by default; initComponents hides it again when no user is logged in.
        mainview.setVisibility(View.VISIBLE);
        initComponents(rootView);
        return rootView;
    }

    /**
     * Picks the profile view or the sign-in view from the stored login flag. When logged in it
     * fills the header from preferences whether or not the device is online. Only when online does
     * it wire the edit button and start the three requests, whose callbacks can arrive in any
     * order.
     */
    private void initComponents(View rootView) {
        sharedPrefManager = new SharedprefreanceManager(getActivity());
        userId = sharedPrefManager.getUserId();
        // Name, bio and picture path come straight from this preferences file under "uname",
        // "Lname", "bio" and "uimage", not through SharedprefreanceManager.
        SharedPreferences pref = getActivity().getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        int validity = pref.getInt("UserValidity", 0);
        if (sharedPrefManager.isUserLogin()) {
            // Offline, no request is sent and the counts keep the values set below.
            if (!checkConnection()) {
                Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
            } else {
                // The edit button gets its click listener only in this online branch.
                onClickEditProfile();
                getUserData();
                getFollowPeopleByUser();
                getUserFollowing();
            }
            // INVISIBLE hides the login view but keeps its space in the layout.
            loginview.setVisibility(View.INVISIBLE);
            layoutview.setVisibility(View.VISIBLE);

            userName = pref.getString("uname", "");
            lastName = pref.getString("Lname", "");
            bio = pref.getString("bio", "");
            // Account user name in parentheses, for example "sam" shows as "(sam)".
            textusername.setText("(" + sharedPrefManager.getUserName() + ")");

            // Counts are reset to "0" only when a first name is stored. The request callbacks
            // arrive later on the main thread and overwrite a count only when it is above zero, so
            // a server count of 0 leaves "0" here.
            if (!userName.equals("")) {
                crxd_username.setText(userName + lastName);
                crxd_user_bio.setText(bio);
                txt_user_post.setText("0");
                txt_user_followers.setText("0");
                txt_user_following.setText("0");
            }
            userImage = pref.getString("uimage", "");
            // The first two characters of the stored path are dropped before it is joined to
            // Helper.BASE_URL; for example a stored "xyimg/p.jpg" loads Helper.BASE_URL +
            // "img/p.jpg".
            if (userImage != null && userImage.length() > 0) {
                String imagePath = userImage.substring(2);
                String profileurl = Helper.BASE_URL + imagePath;
                Glide.with(this)
                        .load(profileurl)
                        .into(user_pic);
            }
            // A tap on the picture opens a dialog that shows it large.
            user_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    dialog.setView(inflater.inflate(R.layout.image_dialog, null));
                    // Window features must be requested before show, because they cannot change
                    // once the dialog's content is installed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // The view passed to setView is added to the window during show, so this
                    // lookup only works after show.
                    ImageView goProDialogImage = dialog.findViewById(R.id.goProDialogImage);
                    try {
                        // Preferences are read again at tap time, so a picture saved since
                        // initComponents ran is used. An empty path falls back to the default
                        // drawable.
                        userImage = pref.getString("uimage", "");
                        if (userImage != null && userImage.length() > 0) {
                            String imagePath = userImage.substring(2);
                            String profileurl = Helper.BASE_URL + imagePath;
                            Glide.with(getActivity())
                                    .load(profileurl)
                                    .into(goProDialogImage);
                        } else {
                            Glide.with(getActivity())
                                    .load(R.drawable.video_banner_default)
                                    .into(goProDialogImage);
                        }
                    } catch (Exception e) {
                        // A load error is only printed; the dialog stays open.
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Without a login the profile is hidden and only the sign-in view and its button
            // remain.
            mainview.setVisibility(View.GONE);
            mainview.setVisibility(View.INVISIBLE);
            loginview.setVisibility(View.VISIBLE);
            login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // Started for a result so onActivityResult, with REQUEST_CODE, can rebuild the
                    // profile after a sign-in.
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }

        // The drawer list is a static field of HomeActivity. Each run of initComponents replaces
        // its item listener with one bound to this fragment instance.
        HomeActivity.mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        HomeActivity.mDrawerList.setSelection(1);
        HomeActivity.mDrawerList.setSelection(1);
    }

    private boolean checkConnection() {
        // Reads the connection state kept statically by ConnectionReceiver.
        return ConnectionReceiver.isConnected();
    }

    /**
     * Builds a one-entry list holding a "New" item with the add icon.
     */
    private ArrayList<ItemData> firstlist() {

        ArrayList<ItemData> listdata = new ArrayList<ItemData>();
        ItemData listh = new ItemData("New", R.drawable.ic_add);
        listdata.add(listh);

        return listdata;
    }

    /**
     * Asks the server for the stored user's status. When the reply has flag "1" and the first data
     * entry's status is anything but "1", it unbinds the views, clears the login data and restarts
     * at MainActivity. Failures are ignored.
     */
    private void getUserStatus(View view) {
        sharedPrefManager = new SharedprefreanceManager(getActivity());
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserStatusModel> call = apiInterface.getUserStatus(String.valueOf(sharedPrefManager.getUserId()));
        call.enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    String userstatuscheck = response.body().getData().get(0).getUserStatus();
                    if (!userstatuscheck.equals("1")) {
                        unbinder.unbind();
                        sharedPrefManager.clearLoginData();
                        Intent i = new Intent(getContext(), MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // finish() also ends the host activity, not just this fragment.
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the horizontal highlights row from the follower data as received, including entries
     * whose user status is not "1", unlike the followers list.
     */
    private void initView(List<FollowPeople.Datum> fdata) {
        LinearLayoutManager horizontalLayout
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        RVhighlights.setLayoutManager(horizontalLayout);
        // Tells the RecyclerView its size does not change with adapter content, so updates skip a
        // new layout pass of the row.
        RVhighlights.setHasFixedSize(true);
        HighlightsStoryAdapter mAdapter = new HighlightsStoryAdapter(new HighlightsStoryAdapter.OnCLickFollowing() {
            @Override
            public void onClick(String selectedUserId) {
                // The field has to be set first because openSelectedUserProfile reads it,
                // not a parameter.
                ProfileDetailsFragment.this.selectedUserId = selectedUserId;
                openSelectedUserProfile();
            }
        }, fdata, getActivity());
        RVhighlights.setAdapter(mAdapter);
    }

    /**
     * Replaces whatever is in fragment_container and pushes an unnamed back-stack entry, so back
     * returns to this profile. Returns false only for a null fragment.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        //switching fragment
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    private void showCustomDialog(View view) {
        // The content view is used only to resolve layout parameters, since the inflated dialog
        // view is not attached to it.
        ViewGroup viewGroup = view.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_login, viewGroup, false);
        ImageButton clearButton = dialogView.findViewById(R.id.clear_btn);
        Button okButton = dialogView.findViewById(R.id.buttonOk);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // OK opens RegisterActivity with the stored mobile number, a fixed "code" extra and
        // skip_hide set. It then clears the task flag and finishes the host activity.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                intent.putExtra("mobile", sharedPrefManager.getUserMobileNumber());
                intent.putExtra("code", "+91");
                intent.putExtra("skip_hide", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    /**
     * Opens the profile of the user id stored by the last highlights tap.
     */
    public void openSelectedUserProfile() {
        Fragment fragment = OtherUserProfileFragment.newInstance(selectedUserId);
        loadFragment(fragment, "User details");
    }

    /**
     * Tab position 0 comes from the follower count view and 1 from the following count view. The
     * name is built as "first last" from stored preferences, and both filtered lists are passed as
     * they stand at tap time.
     */
    public void OpenOtherUserFollowerFollowings(int tabPosition) {
        String name = sharedPrefManager.getfname() + " " + sharedPrefManager.getlname();
        Fragment fragment = OtherUserFollowerFollowingFragment.newInstance(String.valueOf(sharedPrefManager.getUserId()), name, followers, followings, tabPosition);
        loadFragment(fragment, "User details");
    }

    /**
     * The confirmation cannot be dismissed by back or an outside touch. "Yes" shows the progress
     * bar and sends the stored user id to logout_user.
     */
    private void logoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure you want to Logout ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        progressBar.setVisibility(View.VISIBLE);
                        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                        Call<DeleteModel> call = apiInterface.logout_user(String.valueOf(sharedPrefManager.getUserId()));
                        call.enqueue(new Callback<DeleteModel>() {
                            @Override
                            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                                progressBar.setVisibility(View.GONE);
                                // Success flag "1" clears the stored login and restarts at
                                // MainActivity. Flag "0" only shows the server message. Any other
                                // value, or an error status without a body, does nothing beyond
                                // hiding the progress bar.
                                if (response.body() == null) {
                                    return;
                                }
                                if (response.body().getSucess().equals("1")) {
                                    String msg = response.body().getMessage();
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                    sharedPrefManager.clearLoginData();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    // The host activity is finished after MainActivity starts, so
                                    // the user cannot navigate back into the logged-out profile.
                                    getActivity().finish();
                                }
                                if (response.body().getSucess().equals("0")) {
                                    String msg = response.body().getMessage();
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<DeleteModel> call, Throwable t) {
                                // On a network failure the stored login is kept and only a short
                                // "failure" toast appears.
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "failure", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" just closes the dialog without contacting the server.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the user's followers. It shows the count, copies active followers into followers,
     * fills the highlights row, then makes the follower view clickable.
     */
    public void getFollowPeopleByUser() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<FollowPeople> call = apiInterface.getFollowPeople(userId);
        call.enqueue(new Callback<FollowPeople>() {
            @Override
            public void onResponse(Call<FollowPeople> call, Response<FollowPeople> response) {
                FollowPeople followPeople = response.body();
                // No body on an unsuccessful response
                if (followPeople == null) {
                    return;
                }

                // A count of zero leaves the text as it was, normally the "0" set in
                // initComponents.
                if (followPeople.getCount() > 0) {
                    txt_user_followers.setText(String.valueOf(followPeople.getCount()));
                }

                List<FollowPeople.Datum> userFollowerData = followPeople.getData();

                // Cleared before refilling, so a second run after a rebind does not duplicate
                // entries.
                followers.clear();
                for (int i = 0; i < userFollowerData.size(); i++) {
                    FollowPeople.Datum single = userFollowerData.get(i);
                    // Only status "1" entries are copied, so the list can be shorter than the
                    // shown count: a count of 5 with one status "0" shows "5" but holds 4 entries.
                    if (single.getUserStatus().equals("1")) {
                        OtherUserProfileModel.FollowerList object = new OtherUserProfileModel.FollowerList();
                        object.setUserid(single.getUserid());
                        object.setProfilePic(single.getProfilePic());
                        object.setUsername(single.getUsername());
                        object.setBio(single.getBio());
                        followers.add(object);
                    }
                }

                // Receives the unfiltered data, not the followers list built above.
                initView(userFollowerData);
                vfollowers.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The check uses the server count, not the filtered list size, so a
                        // nonzero count with no active followers still opens tab 0 with an empty
                        // list.
                        if (followPeople.getCount() > 0) {
                            OpenOtherUserFollowerFollowings(0);
                        } else {
                            Toast.makeText(getContext(), "No Following User.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<FollowPeople> call, Throwable t) {
                // On failure the call is cancelled and the counts and lists stay as they were.
                call.cancel();
            }
        });
    }

    /**
     * Fetches the user's posts. It shows the progress bar, sets the post count from the raw list,
     * and rebuilds userPosts and the three-column grid from entries with user status "1" and video
     * status "1".
     */
    public void getUserData() {
        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ProfileMain> call = apiInterface.getUserData(userId);
        call.enqueue(new Callback<ProfileMain>() {
            @Override
            public void onResponse(Call<ProfileMain> call, Response<ProfileMain> response) {
                ProfileMain profilemain = response.body();
                // An error status has no body, which counts as no posts.
                List<ProfileMain.Datum> dlist = profilemain == null ? new ArrayList<>() : (List<ProfileMain.Datum>) profilemain.getData();

                // Hidden before the list is examined, so an empty or missing list still ends the
                // spinner.
                progressBar.setVisibility(View.GONE);

                // The count is the raw size, before filtering: 4 entries with one video status "0"
                // show "4" while the grid shows 3.
                int postCount = dlist.size();
                if (postCount > 0) {
                    txt_user_post.setText(String.valueOf(postCount));
                    // Cleared only when the reply has entries, so an empty reply leaves the
                    // earlier posts and grid in place.
                    userPosts.clear();
                    for (int i = 0; i < dlist.size(); i++) {
                        ProfileMain.Datum single = dlist.get(i);

                        // Each entry whose user status is null or not "1" shows the toast again,
                        // once per such entry.
                        if (single.getUserStatus() != null && single.getUserStatus().equals("1")) {
                            // Entries with video status other than "1" are skipped with no
                            // message.
                            if (single.getVideoStatus().equals("1")) {
                                String id = single.getUvid();
                                String userid = single.getUserid();
                                String userName = single.getUsername();
                                String userStatus = single.getUserStatus();
                                String videoStatus = single.getVideoStatus();
                                String videoLike = single.getTotalLike();
                                String videoTitle = single.getCaption();
                                String duration = single.getTotalVideoDuration();
                                String thumbnail = single.getVideoimage();
                                String video = single.getVideoUrl();
                                String entrydate = single.getEntrydate();
                                Boolean hashtag = single.getHashtag();
                                String view = single.getTotalView();
                                String comment = single.getTotalComment();
                                String usericon = single.getUsericon();
                                String follow = single.getTotalFollower();
                                List<ProfileMain.Videopath> vpath = single.getVideopath();

                                // Arguments must follow the constructor's parameter order, which
                                // differs from the order of the locals above (usericon is sixth,
                                // videoLike thirteenth).
                                ProfileMain.Datum object = new ProfileMain.Datum(
                                        id,
                                        userid,
                                        userName,
                                        userStatus,
                                        videoStatus,
                                        usericon,
                                        videoTitle,
                                        duration,
                                        thumbnail,
                                        video,
                                        entrydate,
                                        hashtag,
                                        videoLike,
                                        view,
                                        comment,
                                        follow,
                                        vpath

                                );
                                // The adapter is created again for each accepted item and given
                                // the whole list.
                                userPosts.add(object);

                                UserUploadPicAdapter userimagesAdapter = new UserUploadPicAdapter(new UserUploadPicAdapter.UserImageClickListener() {
                                    @Override
                                    public void userImageClick(String uvid, boolean isLongClick, int position) {
                                        // Long clicks are ignored.
                                        if (isLongClick) {

                                        } else {

                                            // position is the index in userPosts, and it is passed
                                            // along with the logged-in userId.
                                            UserProfileDetailsFragment fragment = UserProfileDetailsFragment.newInstance(userId, position);
                                            loadFragment(fragment, "ProfileDetails");
                                        }
                                    }
                                }, userPosts, getActivity());
                                // Three columns; nested scrolling is off so the enclosing scroll
                                // container moves the grid with the rest of the profile.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                                RVuserUploadPic.setLayoutManager(gridLayoutManager);
                                RVuserUploadPic.setAdapter(userimagesAdapter);
                                RVuserUploadPic.setNestedScrollingEnabled(false);
                            }
                        } else {
                            Toast.makeText(getContext(), "You are not Authorized user", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileMain> call, Throwable t) {
                // On failure the call is cancelled and the spinner hidden; the post count and grid
                // stay as they were.
                call.cancel();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the accounts the user follows. It shows their count, copies active entries into
     * followings, then makes the following view clickable.
     */
    public void getUserFollowing() {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserFollowing> call = apiInterface.getUserFollowing(userId);
        call.enqueue(new Callback<UserFollowing>() {
            @Override
            public void onResponse(Call<UserFollowing> call, Response<UserFollowing> response) {
                UserFollowing userFollowing = response.body();

                if (userFollowing != null) {
                    // As with followers, a zero count leaves the existing text.
                    if (userFollowing.getCount() > 0) {
                        txt_user_following.setText(String.valueOf(userFollowing.getCount()));
                    }
                }

                // No body on an unsuccessful response
                if (userFollowing == null) {
                    return;
                }

                List<UserFollowing.Datum> followerData = userFollowing.getData();

                // Only followed users with user status "1" are kept; the list is filled anew.
                followings.clear();
                for (int i = 0; i < followerData.size(); i++) {
                    UserFollowing.Datum single = followerData.get(i);
                    // A new list entry is built on each pass, but only status "1" entries are
                    // added.
                    OtherUserProfileModel.FollowingList singleFollower = new OtherUserProfileModel.FollowingList();

                    if (single.getUserStatus().equals("1")) {
                        singleFollower.setUserid(single.getUserid());
                        singleFollower.setProfilePic(single.getProfilePic());
                        singleFollower.setUsername(single.getUsername());
                        singleFollower.setBio(single.getBio());
                        followings.add(singleFollower);
                    }
                }

                vfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the server count, so tab 1 can open with an empty list when no
                        // followed user is active.
                        if (userFollowing.getCount() > 0) {
                            OpenOtherUserFollowerFollowings(1);
                        } else {
                            Toast.makeText(getContext(), "No Following User.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<UserFollowing> call, Throwable t) {
                call.cancel();
            }
        });
    }

    /**
     * Drawer item click listener
     */
    public class DrawerItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Drawer positions are handled by selectItem; the row view and id are not used.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }

        /**
         * Handles the selected drawer entry: contact, share, about or logout
         */

        private void selectItem(int position) {
            // Position 1 opens contact, 2 shares the app, 3 opens about and 4 asks to log out; any
            // other position does nothing.
            switch (position) {
                case 1:
                    HomeActivity.mDrawerLayout.closeDrawer(HomeActivity.mDrawerList);
                    startActivity(new Intent(getContext(), ContactUsActivity.class));
                    break;
                case 2:

                    // Any error while building or launching the share is caught and ignored.
                    try {
                        HomeActivity.mDrawerLayout.closeDrawer(HomeActivity.mDrawerList);
                        String shareBody = "";
                        // The shared text is one fixed address followed by two newlines.
                        shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + "com.example.app" + "\n\n";
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // The chooser makes the user pick the receiving app each time.
                        startActivity(Intent.createChooser(sendIntent, "choose one"));

                    } catch (Exception e) {

                    }

                    break;
                case 3:

                    // About opens without closing the drawer first.
                    startActivity(new Intent(getContext(), AboutUsActivity.class));

                    break;


                case 4:
                    HomeActivity.mDrawerLayout.closeDrawer(HomeActivity.mDrawerList);
                    // Logout waits for the confirmation dialog; nothing is cleared until the
                    // server replies with flag "1".
                    logoutDialog();
                    break;

                default:
                    break;
            }


        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            // isShown tests whether the drawer layout view is visible, not whether a drawer is
            // open; closeDrawers does nothing when none are open.
            if (HomeActivity.mDrawerLayout.isShown()) {
                HomeActivity.mDrawerLayout.closeDrawers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always false, whatever the drawer state.
        return false;
    }

    /**
     * Sets the edit button to open RegisterActivity in edit mode for the stored user id.
     */
    public void onClickEditProfile() {
        btn_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                intent.putExtra("userid", sharedPrefManager.getUserId());
                intent.putExtra("edit", "editable");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedprefreanceManager(getActivity());
        // The options menu exists only if a user was logged in when the fragment was created;
        // onActivityResult turns it on after a later sign-in.
        setHasOptionsMenu(sharedPrefManager.isUserLogin());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The logout item opens the drawer, where logout is item 4, rather than logging out; if
        // the drawer is already open the item falls through to the superclass.
        if (id == R.id.action_logout && !HomeActivity.mDrawerLayout.isDrawerOpen(HomeActivity.mDrawerList)) {
            HomeActivity.mDrawerLayout.openDrawer(HomeActivity.mDrawerList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Inflates menu_profile, whose logout item onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_profile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            try {
                // Null if the activity returns before onCreateView ever ran, in which case there
                // is nothing to rebind.
                if (rootView != null) {
                    sharedPrefManager = new SharedprefreanceManager(getActivity());
                    if (sharedPrefManager.isUserLogin()) {
                        unbinder = ButterKnife.bind(this, rootView);
                        mainview.setVisibility(View.VISIBLE);
                        initComponents(rootView);
                        setHasOptionsMenu(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
