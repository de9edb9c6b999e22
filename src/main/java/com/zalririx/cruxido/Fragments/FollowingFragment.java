/*
 * Shows a vertical feed of videos posted by accounts the logged-in user follows, fetched with
 * Retrofit and played inline by an ExoPlayerRecyclerView. onCreateView runs initComponents, which
 * finds the views, loads category ids from SQLite, and then either requests the feed or shows a
 * sign-in panel, depending on connectivity and login state. getVideoDetails builds a new list and
 * a new SubjectAdapter for each response; swipe-to-refresh, a row's update callback and the return
 * from the login screen all go back through it. The lifecycle hooks pause, resume and release the
 * player that the list owns. The inner adapter binds each MediaObject to a ViewHolder, asks the
 * server for that author's follow status for each bound row, and passes profile taps to
 * openOtherUserDetails, which swaps fragments in the host's container.
 */
package com.zalririx.cruxido.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.Model.ReportModel;
import com.zalririx.cruxido.Model.TrendingModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.DividerItemDecoration;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.OnClickListner;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the SwipeRefreshLayout listener (onRefresh), as HomeActivity's click target (onEvent)
 * and as the back-press handler (onBackPressed, which returns false in every case).
 */
public class FollowingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HomeActivity.onClick, IOnBackPressed {
    public View rootView;
    public View loginView;
    /**
     * Owns the video player (videoPlayer) that the pause, resume, refresh and recycle hooks drive.
     * It is null until initComponents runs, which is why those hooks check it first.
     */
    public ExoPlayerRecyclerView rvSubject;
    /**
     * Replaced by a new instance on every handled feed response rather than updated in place.
     */
    public SubjectAdapter adapter;
    /**
     * Reassigned to a new list on each successful response and handed to the new adapter as its
     * subjects, so the adapter's addAll, swap and clear change this same list.
     * onViewDetachedFromWindow reads its size.
     */
    public List<MediaObject> videodetailslist = new ArrayList<>();
    public String VIDEO = "video";
    public String IMAGE = "image";
    public String YOUTUBE_URL = "url";
    /**
     * categoryIds is filled by getCategoryId from the local database each time initComponents
     * runs.
     */
    public int lastPosition = 0, categoryIds[];
    public ProgressBar progressBar;
    public OnClickListner clickListener;
    public SqliteOpenHelper dbHelper;
    public boolean loading = true;
    public SharedprefreanceManager prefManager;
    public Button signInButton;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Request code for the login screen; onActivityResult re-runs initComponents under this code
     * once the user is logged in.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * onActivityResult reads the vid_position, total_comments and volume extras from results that
     * come back under this code.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;
    public static OnIntentReceived mIntentListener;
    /**
     * Holds the label of the last reason button tapped in the report dialog. It is "" until a
     * button is tapped, and reportDialog does not reset it, so a new dialog starts with the
     * previous choice.
     */
    public String reportReason = "";
    public Button btnSelection;
    public HomeActivity homeActivity;
    public boolean firstTime = true;

    public interface OnIntentReceived {

        void onIntent(Intent mIntent, int requestCode);
    }

    /**
     * Two-argument callback; the adapter's follow lookup uses TrendingFragment.ApiCallback, which
     * takes three arguments, instead.
     */
    public interface ApiCallback {

        void onResponse(boolean status, String message);
    }

    public static void setmIntentListener(OnIntentReceived mIntentListener) {
    }

    /**
     * The FragmentManager uses this constructor when it re-creates the fragment; on that path
     * homeActivity stays null.
     */
    public FollowingFragment() {
    }

    /**
     * Only this constructor sets clickListener and homeActivity, and it registers this fragment as
     * the activity's click target. A fragment the system re-creates through the empty constructor
     * takes clickListener from its host in onAttach.
     */
    @SuppressLint("ValidFragment")
    public FollowingFragment(OnClickListner clickListener, HomeActivity homeActivity) {
        this.clickListener = clickListener;
        this.homeActivity = homeActivity;
        this.homeActivity.setClick(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the host only when the two-argument constructor supplied no listener, so a host
        // that does not implement OnClickListner throws ClassCastException here.
        if (clickListener == null) {
            clickListener = (OnClickListner) context;
        }
    }

    /**
     * Delegates to the static ConnectionReceiver state; initComponents, onRefresh and the login
     * result path all check it before touching the network.
     */
    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }

    /**
     * Turns the database's category rows into an int array in list order, e.g. ids "3" and "7"
     * give {3, 7}. An empty table gives a zero-length array, and a non-numeric id throws
     * NumberFormatException out of initComponents.
     */
    private void getCategoryId() {
        ArrayList<CategoryId> mArrayList = dbHelper.getCategorylist();
        categoryIds = null;
        categoryIds = new int[mArrayList.size()];

        for (int j = 0; j < mArrayList.size(); j++) {
            categoryIds[j] = Integer.parseInt(mArrayList.get(j).getCategoryId());
        }
    }

    /**
     * Asks the server for the current user's account status by prefManager's user id; the view
     * argument is not read. Only the first entry of the data list is checked, e.g. sucess "1" with
     * userStatus "0" logs the user out, while userStatus "1" does nothing.
     */
    private void getUserStatus(View view) {
        prefManager = new SharedprefreanceManager(getActivity());
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<UserStatusModel> call = apiService.getUserStatus(String.valueOf(prefManager.getUserId()));
        call.enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                // a blocked user is logged out and sent back to the login screen
                if (response.isSuccessful() && response.body().getSucess().equals("1")
                        && !response.body().getData().get(0).getUserStatus().equals("1")) {
                    prefManager.clearLoginData();
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Closes the host activity as well, so pressing back cannot return to this
                    // feed after logout.
                    getActivity().finish();
                    swipeContainer.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {
                // On network failure, hides both the swipe indicator and the progress bar so
                // neither keeps spinning.
                Toast.makeText(getContext(), "Internet Failure", Toast.LENGTH_SHORT).show();
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs from onCreateView and again from onActivityResult after a login, so every step here
     * must tolerate a second call on the same view tree.
     */
    private void initComponents(View view) {
        // Keeps the display awake during playback; the flag is set on the host activity's window,
        // not just on this fragment's views.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(getActivity());

        loginView = view.findViewById(R.id.loginview);

        rvSubject = view.findViewById(R.id.rvSubject);
        progressBar = view.findViewById(R.id.progress_view);
        btnSelection = view.findViewById(R.id.btnShow);
        signInButton = view.findViewById(R.id.signin_btn);

        swipeContainer = view.findViewById(R.id.swipeContainer);
        // Must come after dbHelper is created above, because getCategoryId reads from it.
        getCategoryId();
        rvSubject.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeContainer.setOnRefreshListener(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(dividerDrawable);
        rvSubject.addItemDecoration(dividerItemDecoration);
        rvSubject.setItemAnimator(new DefaultItemAnimator());
        // When offline only a toast appears, and the list and login panel keep their layout
        // defaults until a refresh or login result.
        if (checkConnection()) {
            if (prefManager.isUserLogin()) {
                loginView.setVisibility(View.INVISIBLE);
                rvSubject.setVisibility(View.VISIBLE);
                // Only the first argument is read by getVideoDetails: true makes the progress bar
                // visible while the request runs.
                getVideoDetails(true, 0, "");
            } else {
                loginView.setVisibility(View.VISIBLE);
                rvSubject.setVisibility(View.INVISIBLE);
                signInButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // Started for a result with REQUEST_CODE so that onActivityResult can
                        // rebuild the feed once login succeeds.
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        } else Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();

        swipeContainer.setOnRefreshListener(this);

    }

    /**
     * Gives each new adapter a Glide RequestManager tied to the host activity's lifecycle, with
     * empty default options.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(getActivity()).setDefaultRequestOptions(options);
    }

    /**
     * Loads the user's following feed by prefManager's user id; totalItemCount and name are not
     * read. Only entries whose user status and video status are both "1" are kept, then the player
     * list and a fresh adapter are set, e.g. five returned items with two inactive give a
     * three-row feed.
     */
    public void getVideoDetails(boolean isPaging, int totalItemCount, String name) {
        String userId = String.valueOf(prefManager.getUserId());
        if (isPaging)
            progressBar.setVisibility(View.VISIBLE);


        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<TrendingModel> call = apiService.followinglist(userId);
        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                // Hidden before parsing, so a response that fails inside the try block still
                // clears the spinner.
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        // A new list is made before the status is checked, so the adapter shown
                        // before this response keeps its old list untouched.
                        videodetailslist = new ArrayList<>();

                        if (response.body().getSucess().equals("1")) {
                            List<MediaObject> tempList = response.body().getData();
                            // An empty data list gives an empty feed, as sucess "0" does.
                            if (tempList != null) {
                                for (int i = 0; i < tempList.size(); i++) {
                                    MediaObject mediaObject = tempList.get(i);

                                    // Both flags must equal "1", e.g. userStatus "1" with
                                    // videoStatus "0" skips the entry; a null flag throws
                                    // NullPointerException, which the catch below absorbs, leaving
                                    // the feed unchanged.
                                    if (mediaObject.getUserStatus().equals("1") && mediaObject.getVideoStatus().equals("1")) {


                                        // Rebuilds the item from its own getters, passing fields
                                        // in the constructor's order; changing MediaObject's
                                        // constructor means updating this argument list.
                                        mediaObject = new MediaObject(mediaObject.getUserid(), mediaObject.getUsername(), mediaObject.getUserStatus(), mediaObject.getVideoStatus(), mediaObject.getUsericon(),
                                                mediaObject.getCaption(), mediaObject.getTotalVideoDuration(), mediaObject.getEntrydate(), mediaObject.getUvid(),
                                                mediaObject.getLikestatus(), mediaObject.getViewstatus(), mediaObject.getCommentStatus(), mediaObject.getFollowstatus(), mediaObject.getTotalView(), mediaObject.getTotalLike(), mediaObject.getTotalComment(),
                                                mediaObject.getTotalFollow(), mediaObject.getVideoUrl(), mediaObject.getVideoid(), mediaObject.getVideoimage(), mediaObject.getVideopath(), mediaObject.getHashtag());

                                        videodetailslist.add(mediaObject);

                                    }
                                }
                                // The player gets the same list reference that the adapter
                                // receives next, so the positions it plays line up with the rows
                                // bound.
                                rvSubject.setMediaObjects(videodetailslist);
                                adapter = new SubjectAdapter(videodetailslist, initGlide(), getActivity(), rvSubject, FollowingFragment.this);
                                rvSubject.setAdapter(adapter);
                                swipeContainer.setRefreshing(false);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (response.body().getSucess().equals("0")) {
                            videodetailslist = new ArrayList<>();
                            adapter = new SubjectAdapter(videodetailslist, initGlide(), getActivity(), rvSubject, FollowingFragment.this);
                            rvSubject.setAdapter(adapter);
                            swipeContainer.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                // On failure only the progress bar is hidden; the list keeps its previous adapter.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Replaces whatever is in the host's fragment_container and adds the change to the back stack,
     * so back returns to this feed; a null fragment does nothing and gives false.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so initComponents works on a tree that is not yet attached to
        // the container.
        rootView = inflater.inflate(R.layout.fragment_following, null);
        initComponents(rootView);


        return rootView;
    }

    @Override
    public void onResume() {
        // The catch covers a player that does not exist yet, e.g. before the first feed response
        // creates media, so resuming never throws.
        try {
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PLAY);
                rvSubject.videoPlayer.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: pauses playback and stops play-when-ready so video does not continue
        // behind another screen.
        try {
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                rvSubject.videoPlayer.setPlayWhenReady(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (rvSubject != null) {
            // Frees the player with the view; rvSubject still points at the released list
            // afterwards, so later hooks rely on their try blocks.
            rvSubject.releasePlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pauses the current video before reloading, because the reload replaces the adapter under
        // the playing row.
        if (checkConnection()) {
            if (rvSubject != null)
                rvSubject.videoPlayer.setPlayWhenReady(false);
            getVideoDetails(true, 0, "");
        } else {
            // Offline, the indicator is stopped here because no request will arrive to stop it.
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three request-code checks below are separate ifs, not else-ifs, so a comments result
        // also passes through the volume check.
        if (requestCode == REQUEST_CODE_COMMENTS && resultCode == Activity.RESULT_OK) {
            try {
                // Both extras default to 0, so a result with no position updates the row at
                // adapter position 0.
                int position = data.getIntExtra("vid_position", 0);
                int total_comments = data.getIntExtra("total_comments", 0);
                ((ViewHolder) rvSubject.findViewHolderForAdapterPosition(position)).txt_comments.setText(String.valueOf(total_comments));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for any result code, not just RESULT_OK. The flag is applied inverted: volume true
        // turns sound OFF, and false turns it ON, with true as the default when the extra is
        // missing.
        if (requestCode == REQUEST_CODE_COMMENTS) {
            boolean isVolume = data.getBooleanExtra("volume", true);
            if (isVolume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.OFF);
            } else if (!isVolume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.ON);
            }
        }
        if (requestCode == REQUEST_CODE) {
            try {
                if (checkConnection()) {

                    // A successful login re-runs the whole setup, which hides the login panel and
                    // requests the feed.
                    if (prefManager.isUserLogin()) {
                        if (rootView != null) {
                            initComponents(rootView);
                        }
                    } else {
                        loginView.setVisibility(View.VISIBLE);
                        rvSubject.setVisibility(View.INVISIBLE);
                        // Unlike the listener in initComponents, this one starts MainActivity
                        // without a request code, so returning from it does not reach
                        // onActivityResult.
                        signInButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onEvent() {

    }

    @Override
    public boolean onBackPressed() {
        try {
            if (rvSubject != null)
                rvSubject.releasePlayer();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Notifies the host's listener first, then opens ProfileDetailsFragment under tag "profile"
     * when the id is the logged-in user, otherwise OtherUserProfileFragment under "User details".
     */
    public void openOtherUserDetails(String userid) {
        clickListener.itemClickListner();
        String title = "User details";
        Fragment fragment;
        if (AppHelper.isCurrentUser(prefManager, userid)) {
            fragment = new ProfileDetailsFragment();
            title = "profile";
            loadFragment(fragment, title);
        } else {
            fragment = OtherUserProfileFragment.newInstance(userid);
            loadFragment(fragment, title);
        }
    }

    /**
     * Builds the report dialog; the view argument is not read. The six reason buttons act as a
     * single choice: the tapped one gets white text on background_home_btn, each other one gets
     * black_overlay text on capsule_shape_grey, and reportReason takes the tapped label.
     */
    public void reportDialog(View view) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Report");

        View dialogLayout = getLayoutInflater().inflate(R.layout.custom_report_dailog, null);
        mBuilder.setView(dialogLayout);
        TextView txtEmail = dialogLayout.findViewById(R.id.txt_email);
        TextView txtCancel = dialogLayout.findViewById(R.id.txt_cancel);

        TextView txtSubmit = dialogLayout.findViewById(R.id.txt_submit);
        final Button btn_nudity = dialogLayout.findViewById(R.id.btn_nudity);
        final Button btn_violance = dialogLayout.findViewById(R.id.btn_violance);
        final Button btn_harashment = dialogLayout.findViewById(R.id.btn_harashment);
        final Button btn_falsenews = dialogLayout.findViewById(R.id.btn_falsenews);
        final Button btn_hatespeech = dialogLayout.findViewById(R.id.btn_hatespeech);
        final Button btn_something = dialogLayout.findViewById(R.id.btn_something);
        final EditText editText_brief = dialogLayout.findViewById(R.id.editText);


        // Prefilled from preferences; the value submitted is read back from this TextView.
        txtEmail.setText(prefManager.getEmailaddress());

        // Each reason listener repeats the same pattern with a different highlighted button, so
        // adding a reason means adding it to all six listeners.
        btn_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_harashment);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_falsenews);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_something);
                reportReason = btn_nudity.getText().toString();

            }
        });
        btn_violance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_harashment);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_falsenews);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_something);
                reportReason = btn_violance.getText().toString();

            }
        });
        btn_harashment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_falsenews);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_something);
                reportReason = btn_harashment.getText().toString();

            }
        });
        btn_falsenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_harashment);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_something);

                reportReason = btn_falsenews.getText().toString();

            }
        });
        btn_hatespeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_hatespeech);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_harashment);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_harashment);

                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_falsenews);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_something);
                reportReason = btn_hatespeech.getText().toString();
            }

        });
        btn_something.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.applyTextColor(FollowingFragment.this, R.color.white, btn_something);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.background_home_btn, btn_something);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_harashment);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_harashment);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_falsenews);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_falsenews);
                AppHelper.applyBackground(FollowingFragment.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(FollowingFragment.this, R.color.black_overlay, btn_hatespeech);
                reportReason = btn_something.getText().toString();

            }

        });

        // The dialog is shown before the cancel and submit listeners are set; those are plain
        // views in its layout, so they can be wired after show.
        final AlertDialog mDialog = mBuilder.create();
        mDialog.show();

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDialog.dismiss();
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored email blocks sending; the dialog closes either way.
                if (prefManager.getEmailaddress().equals("")) {
                    mDialog.dismiss();
                    Toast.makeText(getContext(), "You are not able to send Report", Toast.LENGTH_SHORT).show();
                } else {
                    mDialog.dismiss();
                    // reportReason may still be "" if no button was tapped, and it is sent as is.
                    sendReportToserVer(prefManager.getUserId(), editText_brief.getText().toString(), txtEmail.getText().toString(), reportReason);
                }
            }
        });
    }

    /**
     * Posts the report with an empty second field. It toasts the server's message only for sucess
     * "1", toasts "response o" for a non-2xx reply, and shows nothing for any other sucess value.
     */
    private void sendReportToserVer(int userId, String msg, String email, String reason) {

        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        retrofit2.Call<ReportModel> call = apiService.sendreport(String.valueOf(userId), "", email, reason, msg);
        call.enqueue(new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {

                        Toast.makeText(getContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {

                    Toast.makeText(getContext(), "response o", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ReportModel> call, Throwable t) {

                Toast.makeText(getContext(), "failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner class, so it calls the fragment's getVideoDetails and openOtherUserDetails and
     * reads rvSubject and videodetailslist directly; the fragment constructor argument is not
     * stored.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {

        public List<MediaObject> subjects;
        public Context context;
        public RequestManager requestManager;
        public ExoPlayerRecyclerView playerView;
        public LayoutInflater layoutInflater;
        public SharedprefreanceManager prefManager;
        /**
         * getSelected treats -1 as no selection; it starts at 0, so getSelected returns the first
         * row until it is changed.
         */
        public int checkedPosition = 0;

        public SubjectAdapter(List<MediaObject> subjects, RequestManager requestManager, FragmentActivity context, ExoPlayerRecyclerView playerView, FollowingFragment fragment) {
            this.subjects = subjects;
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.playerView = playerView;
            new SqliteOpenHelper();
            this.requestManager = requestManager;
            this.prefManager = new SharedprefreanceManager(this.context);


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // One layout serves every view type, even though getItemViewType gives each position
            // its own type.
            View view = layoutInflater.inflate(R.layout.single_subject1, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Passes the fragment's rvSubject, which is the same object as playerView for adapters
            // built in getVideoDetails.
            holder.bind(subjects.get(position), requestManager, position, context, rvSubject);

            MediaObject mediaObject = subjects.get(position);
            {
                // Starts a network lookup on every bind, so scrolling a row back into view asks
                // the server again.
                getFollowStatus(mediaObject, position, holder);
            }

            try {
                holder.setFollowUser(new ViewHolder.followUser() {
                    @Override
                    public void followUserStatus(int userPosition, int status) {
                    }
                });
                holder.setUpdate(new ViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {
                        // A row's update request reloads the whole feed, which replaces this
                        // adapter with a new one.
                        getVideoDetails(true, 0, "");
                    }
                });

                holder.setOpenUserProfile(new ViewHolder.openUserProfile() {
                    @Override
                    public void onProfile() {
                        // Pauses the shared player before switching fragments so audio does not
                        // continue under the profile screen.
                        if (playerView.isPlaying()) {
                            playerView.videoPlayer.setPlayWhenReady(false);
                        }
                        // mediaObject is the item captured at bind time, so the profile opened is
                        // the one this row showed.
                        openOtherUserDetails(mediaObject.getUserid());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The userid argument is not read; the request uses toId and prefManager's user id. Only
         * sucess "1" or "0" reach the callback, as (true, "", status) or (false, "0", null), and
         * on any other value or a failure the callback is never called.
         */
        private void followStatus(int userid, String toId, final TrendingFragment.ApiCallback apiCallback) {
            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            retrofit2.Call<CheckFollowerModel> call = apiService.checkFollowStatus(toId, String.valueOf(prefManager.getUserId()));
            call.enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            String status = null;
                            if (response.body().getSucess().equals("1")) {
                                // Keeps the status of the last entry, e.g. entries with "0" then
                                // "1" give "1"; an empty list leaves status null.
                                for (CheckFollowerModel.Datum datum : response.body().getData()) {
                                    status = datum.getStatus();
                                }
                                apiCallback.onResponse(true, "", status);
                            }
                            if (response.body().getSucess().equals("0")) {
                                status = null;
                                apiCallback.onResponse(false, "0", status);
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CheckFollowerModel> call, Throwable t) {
                }
            });
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            try {
                playerView.videoPlayer.setPlayWhenReady(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the follow icon when the video is the user's own or the status is "1"; otherwise
         * it loads the follow drawable through Glide. E.g. (true, "", "0") for another user shows
         * the icon, and (false, "0", null) shows it too.
         */
        public void getFollowStatus(MediaObject mediaObject, int position, ViewHolder holder) {
            followStatus(prefManager.getUserId(), mediaObject.getUserid(), new TrendingFragment.ApiCallback() {
                @Override
                public void onResponse(boolean status, String error_codeData, String statusData) {
                    // Boxed so Glide's load(Integer) overload treats it as a drawable resource id.
                    Integer follow = R.drawable.follow;
                    if (status) {
                        String videouserid = mediaObject.getUserid();
                        if (AppHelper.isCurrentUser(prefManager, videouserid) || statusData != null && statusData.equals("1")) {

                            holder.img_follow.setVisibility(View.GONE);
                        } else requestManager
                                .load(follow)
                                .into(holder.img_follow);
                    } else requestManager
                            .load(follow)
                            .into(holder.img_follow);

                }
            });
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        public MediaObject getSelected() {
            // Only -1 means no selection; any other index outside the list makes List.get throw
            // IndexOutOfBoundsException.
            if (checkedPosition != -1) {
                return subjects.get(checkedPosition);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Item ids equal their positions, so they follow the row's place, not the video.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView only reuses a holder for the
            // same position it first showed.
            return position;
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                // Pauses on detach only for feeds with fewer than four items, e.g. 3 pauses while
                // 10 keeps playing; this reads the fragment's list, which is the same as subjects
                // after getVideoDetails.
                if (videodetailslist.size() < 4)
                    playerView.videoPlayer.setPlayWhenReady(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Appends to the shared subjects list and redraws every row.
         */
        public void addAll(List<MediaObject> subs) {
            this.subjects.addAll(subs);
            notifyDataSetChanged();
        }

        public void swap(List<MediaObject> mediaObjects) {
            // Clears before adding, so passing this adapter's own subjects list leaves it empty.
            this.subjects.clear();
            this.subjects.addAll(mediaObjects);
            notifyDataSetChanged();
        }

        public void clear() {
            // Empties the list shared with the fragment, so videodetailslist becomes empty as
            // well.
            this.subjects.clear();
            notifyDataSetChanged();
        }
    }
}
