/*
 * Shows the signed-in user's video feed in an ExoPlayerRecyclerView inside a pull-to-refresh
 * container, or a sign-in prompt when no user is logged in. onCreateView inflates the layout, and
 * initComponents wires the views and reads the category ids from the local database. onViewCreated
 * then checks connectivity and login and calls getVideoDetails, which requests the feed with those
 * ids, keeps only rows whose user and video status are both "1", and installs a fresh
 * SubjectAdapter. The inner adapter binds rows, asks the server for each poster's follow status
 * and opens profile fragments. Lifecycle callbacks pause, resume and release the shared player.
 */
package com.zalririx.cruxido.Fragments;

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
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zalririx.cruxido.Model.TrendingModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.DividerItemDecoration;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.OnClickListner;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;
import com.zalririx.cruxido.Utils.totalComments;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the swipe-refresh listener, the HomeActivity click target (onEvent does nothing) and
 * the back-press handler, and owns the feed list and the player view for its whole lifetime.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HomeActivity.onClick, IOnBackPressed {
    public SubjectAdapter subjectAdapter;
    public SqliteOpenHelper dbHelper;
    public SharedprefreanceManager prefManager;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Replaced by a new list on each successful fetch. The current adapter and the player view are
     * handed this same list, and onViewDetachedFromWindow reads its size.
     */
    public List<MediaObject> videodetailslist = new ArrayList<>();
    /**
     * Filled by getCategoryId before any fetch and sent as the category filter of the feed
     * request; it stays null until initComponents has run.
     */
    public int categoryIds[];
    public int lastPosition = 0;

    public ExoPlayerRecyclerView rvSubject;
    public Button btnSelection;
    public View rootView;
    public Button signInButton;
    public View loginView;
    public boolean loading = true;
    public boolean firstTime = true;
    public ProgressBar progressBar;
    public String VIDEO = "video";
    public String IMAGE = "image";
    public String YOUTUBE_URL = "url";
    /**
     * Called by the adapter just before a profile fragment replaces the feed.
     */
    public OnClickListner clickListener;
    /**
     * Request code for the sign-in screen; onActivityResult re-checks login under it and reloads
     * the feed. LoginDialog uses the same value.
     */
    public static final int REQUEST_CODE = 101;
    /**
     * Results under this code carry the row position, the new comment total and a volume flag.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets clickListener and registers the fragment with HomeActivity. A
     * fragment the system re-creates through the empty constructor takes clickListener from its
     * host in onAttach.
     */
    public HomeFragment(OnClickListner clickListener, HomeActivity activity) {
        this.clickListener = clickListener;
        activity.setClick(this);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A listener set by the two-argument constructor is kept. Otherwise the host context must
        // implement OnClickListner, or the cast throws ClassCastException.
        if (clickListener == null) {
            clickListener = (OnClickListner) context;
        }
    }

    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }

    /**
     * Builds one int per stored category, in the order the database returns them. An empty table
     * gives an empty array, and a stored id that is not a number makes parseInt throw
     * NumberFormatException out of this method.
     */
    private void getCategoryId() {
        ArrayList<CategoryId> categorylist = dbHelper.getCategorylist();
        categoryIds = null;
        categoryIds = new int[categorylist.size()];
        for (int i = 0; i < categorylist.size(); i++) {
            categoryIds[i] = Integer.parseInt(categorylist.get(i).getCategoryId());
        }
    }

    /**
     * Must run before onViewCreated and getVideoDetails, because both use prefManager, the views
     * and categoryIds set here. It runs again after sign-in, which creates new helpers and
     * re-reads the categories.
     */
    private void initComponents(View view) {
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(getActivity());
        // Keeps the display awake while the feed plays. The flag is set on the host window, so it
        // outlasts this fragment.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        rvSubject = view.findViewById(R.id.rvSubject);
        progressBar = view.findViewById(R.id.progress_view);
        btnSelection = view.findViewById(R.id.btnShow);
        signInButton = view.findViewById(R.id.signin_btn);
        loginView = view.findViewById(R.id.loginview);
        getCategoryId();
        rvSubject.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        swipeContainer.setOnRefreshListener(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable);
        rvSubject.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        rvSubject.setItemAnimator(new DefaultItemAnimator());
        swipeContainer.setOnRefreshListener(this);
    }

    /**
     * Gives a Glide request manager tied to the host activity with empty default options. Rows get
     * it in bind, and the adapter loads follow icons through it.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(getActivity())
                .setDefaultRequestOptions(options);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isConnected = checkConnection();
        if (isConnected) {
            loginView.setVisibility(View.INVISIBLE);
            rvSubject.setVisibility(View.VISIBLE);
                // Only a logged-in user gets the feed. Otherwise the list is hidden, and the
                // sign-in button starts MainActivity for a result under REQUEST_CODE, which
                // onActivityResult handles.
                if (prefManager.isUserLogin()) {
                    getVideoDetails();
                } else {
                    loginView.setVisibility(View.VISIBLE);
                    rvSubject.setVisibility(View.INVISIBLE);
                    signInButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    });
                }
        } else {
            // Offline: no fetch is made and no sign-in listener is set. A later pull to refresh
            // retries the fetch.
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asynchronous. Retrofit on Android runs the callbacks on the main thread, so they touch views
     * directly. The request sends the user id as a string, categoryIds and the current timestamp.
     */
    public void getVideoDetails() {
        String userid = String.valueOf(prefManager.getUserId());
        progressBar.setVisibility(View.VISIBLE);
        Call<TrendingModel> call = APIClient.getClient().create(APIInterface.class).foryouvideolist(userid, categoryIds, Helper.getCurrentTimeStamp());
        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                progressBar.setVisibility(View.GONE);
                // A failed HTTP status or a success flag other than "1" leaves the previous list
                // and adapter on screen, with only the progress bar hidden.
                if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                    try {
                        if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                            List<MediaObject> videoList = response.body().getData();
                            // An empty data list also keeps the previous adapter, so a refresh
                            // never blanks the feed.
                            if (videoList.size() > 0) {
                                // A new list is built instead of clearing the old one, so the
                                // adapter still on screen keeps its own list until it is replaced.
                                videodetailslist = new ArrayList<>();
                                for (int i = 0; i < videoList.size(); i++) {
                                    MediaObject videoDetailsModel = videoList.get(i);
                                    // Example: a row with user status "1" and video status "0" is
                                    // dropped, so the shown list can be shorter than the response
                                    // and positions differ from it.
                                    if (videoDetailsModel.getUserStatus().equals("1") && videoDetailsModel.getVideoStatus().equals("1")) {
                                        MediaObject modelData = new MediaObject(videoDetailsModel.getUserid(), videoDetailsModel.getUsername(),
                                                videoDetailsModel.getUserStatus(), videoDetailsModel.getVideoStatus(), videoDetailsModel.getUsericon(),
                                                videoDetailsModel.getCaption(), videoDetailsModel.getTotalVideoDuration(), videoDetailsModel.getEntrydate(),
                                                videoDetailsModel.getUvid(), videoDetailsModel.getLikestatus(), videoDetailsModel.getViewstatus(),
                                                videoDetailsModel.getCommentStatus(), videoDetailsModel.getFollowstatus(), videoDetailsModel.getTotalView(),
                                                videoDetailsModel.getTotalLike(), videoDetailsModel.getTotalComment(), videoDetailsModel.getTotalFollow(),
                                                videoDetailsModel.getVideoUrl(), videoDetailsModel.getVideoid(), videoDetailsModel.getVideoimage(),
                                                videoDetailsModel.getVideopath(), videoDetailsModel.getHashtag());

                                        videodetailslist.add(modelData);
                                    }
                                }
                                // The player view and the new adapter get the same list, so an
                                // adapter position names the same video in both.
                                rvSubject.setMediaObjects(videodetailslist);
                                subjectAdapter = new SubjectAdapter(videodetailslist, initGlide(), getActivity(), rvSubject, HomeFragment.this);
                                rvSubject.setAdapter(subjectAdapter);
                                swipeContainer.setRefreshing(false);
                                subjectAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Internet Failure", Toast.LENGTH_SHORT).show();
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        initComponents(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Frees the player before the views go, because the player view is rebuilt with the next
        // view.
        if (rvSubject != null)
            rvSubject.releasePlayer();
        super.onDestroyView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Updates only the comment counter of the row at the returned position. If that row is not
        // laid out, findViewHolderForAdapterPosition gives null, and the resulting exception is
        // caught and printed.
        if (requestCode == REQUEST_CODE_COMMENTS && resultCode == Activity.RESULT_OK) {
            try{
                int position = data.getIntExtra("vid_position", 0);
                int comments = data.getIntExtra("total_comments", 0);
                ((ViewHolder) rvSubject.findViewHolderForAdapterPosition(position)).txt_comments.setText(String.valueOf(comments));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Runs for any result code. A true "volume" extra, which is also the default when it is
        // absent, turns the player's volume off; false turns it on.
        if (requestCode == REQUEST_CODE_COMMENTS) {
            boolean isVolume = data.getBooleanExtra("volume", true);
            if (isVolume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.OFF);
            } else if (!isVolume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.ON);
            }
        }
        // After the sign-in screen returns, whatever the result code, login state is checked
        // again and the screen is rebuilt accordingly.
        if (requestCode == REQUEST_CODE) {
            boolean isConnected = checkConnection();
            if (isConnected) {
                if (prefManager.isUserLogin()) {
                    loginView.setVisibility(View.INVISIBLE);
                    rvSubject.setVisibility(View.VISIBLE);
                    if (rootView != null) {
                        initComponents(rootView);
                        getVideoDetails();
                    }
                } else {
                    loginView.setVisibility(View.VISIBLE);
                    rvSubject.setVisibility(View.INVISIBLE);
                    signInButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    });
                }
            } else {
                Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pauses the playing video before refetching. The swipe spinner is hidden at once, and the
        // progress bar covers the fetch instead.
        boolean isConnected = checkConnection();
        if (isConnected) {
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                rvSubject.videoPlayer.setPlayWhenReady(false);
            }
            swipeContainer.setRefreshing(false);
            getVideoDetails();
        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Resumes playback when the feed comes back to the front. Any exception from the player is
        // printed so that super.onResume is still reached.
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
        // Pauses playback when the fragment leaves the front, with the same guard as onResume.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void setComments(totalComments totalComments) {

    }


    /**
     * Binds MediaObject rows into ViewHolder rows and turns row callbacks into follow refreshes
     * and profile navigation. As an inner class it uses the fragment's rvSubject, clickListener,
     * videodetailslist and host activity.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {
        public List<MediaObject> subjects;
        public LayoutInflater layoutInflater;
        public ExoPlayerRecyclerView recyclerView;
        public Context context;
        public RequestManager requestManager;
        public int checkedPosition = 0;
        public SharedprefreanceManager prefManager;

        public SubjectAdapter(List<MediaObject> subjects, RequestManager requestManager,
                              FragmentActivity activity, ExoPlayerRecyclerView videoRv, HomeFragment fragment) {
            this.subjects = subjects;
            this.context = activity;
            this.layoutInflater = LayoutInflater.from(activity);
            this.recyclerView = videoRv;
            SqliteOpenHelper dbHelper = new SqliteOpenHelper();
            this.requestManager = requestManager;
            this.prefManager = new SharedprefreanceManager(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.single_subject1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Binding passes the fragment's rvSubject, which is the same player view as the
            // recyclerView field.
            holder.bind(subjects.get(position), requestManager, position, context, rvSubject);
            MediaObject mediaObject = subjects.get(position);
            try {
                holder.setFollowUser(new ViewHolder.followUser() {
                    @Override
                    public void followUserStatus(int userId, int status) {
                        // userId is the id of the user just followed. Every other row by that user
                        // is rebound, with the list size as the payload, so its follow icon
                        // refreshes. Playback is paused and this row's cover image is hidden.
                        int i;
                        for (i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getUserid().equals(String.valueOf(userId))) {
                                if (i != position) {
                                    notifyItemChanged(i, subjects.size());
                                    rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                                    holder.mediaCoverImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                // Each bind starts one follow-status request for this row's poster. The icon is
                // set whenever that request answers.
                getFollowStatus(mediaObject, position, holder);

                holder.setUpdate(new ViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {

                    }
                });
                holder.setOpenUserProfile(new ViewHolder.openUserProfile() {
                    @Override
                    public void onProfile() {
                        // mediaObject is captured per bind, so the tap opens the poster of the row
                        // as it was bound.
                        openOtherUserDetails(mediaObject.getUserid());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Notifies the host through clickListener first. It then shows ProfileDetailsFragment when
         * AppHelper.isCurrentUser matches the id, and otherwise OtherUserProfileFragment for that
         * id.
         */
        public void openOtherUserDetails(String userid) {
            clickListener.itemClickListner();
            Fragment fragment;
            String name;
            if (AppHelper.isCurrentUser(prefManager, userid)) {
                fragment = new ProfileDetailsFragment();
                name = "profile";
            } else {
                fragment = OtherUserProfileFragment.newInstance(userid);
                name = "User details";
            }
            loadFragment(fragment, name);
        }

        private boolean loadFragment(Fragment fragment, String name) {
            //switching fragment
            if (fragment != null) {
                // Replaces whatever is in fragment_container and adds the step to the back stack,
                // so Back returns to the feed.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container, fragment, name)
                        .addToBackStack(null)
                        .commit();
                return true;
            }
            return false;
        }

        /**
         * Outcome per row: the viewer's own video, or status "1", hides the follow icon. A null or
         * other status, or a success flag of "0", shows the follow drawable. Example: success "1"
         * with status "0" shows the icon.
         */
        public void getFollowStatus(MediaObject mediaObject, int position, ViewHolder viewHolder) {
            followStatus(prefManager.getUserId(), mediaObject.getUserid(), new TrendingFragment.ApiCallback() {
                @Override
                public void onResponse(boolean mystatus, String statusresult, String statuscode) {
                    Integer followIcon = R.drawable.follow;
                    if (mystatus) {
                        String userid = mediaObject.getUserid();
                        // && binds tighter than ||, so this reads as own user, or a status that is
                        // non-null and equal to "1".
                        if (AppHelper.isCurrentUser(prefManager, userid) || statuscode != null && statuscode.equals("1")) {
                            viewHolder.img_follow.setVisibility(View.GONE);
                        } else {
                            requestManager
                                    .load(followIcon)
                                    .into(viewHolder.img_follow);
                        }
                    } else {
                        requestManager
                                .load(followIcon)
                                .into(viewHolder.img_follow);
                    }
                }
            });
        }

        /**
         * Queries with the poster id and the viewer id read again from prefManager. apiCallback is
         * called only for success flags "1" and "0". Other flags, HTTP errors and network failures
         * leave the icon as it was bound.
         */
        private void followStatus(int userid, String followUserid, TrendingFragment.ApiCallback apiCallback) {
            Call<CheckFollowerModel> checkfollowstatus = APIClient.getClient().create(APIInterface.class).checkFollowStatus(followUserid, String.valueOf(prefManager.getUserId()));
            checkfollowstatus.enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getSucess().equals("1")) {
                                String status = null;
                                // The status of the last datum wins. An empty data array leaves
                                // null, which counts as not followed.
                                for (CheckFollowerModel.Datum datum : response.body().getData()) {
                                    status = datum.getStatus();
                                }
                                apiCallback.onResponse(true, "", status);
                            }
                            if (response.body().getSucess().equals("0")) {
                                apiCallback.onResponse(false, "0", null);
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

        /**
         * Appends to the list the fragment also holds, so the player view sees the new rows too.
         */
        public void addAll(List<MediaObject> mediaObjects) {
            subjects.addAll(mediaObjects);
            notifyDataSetChanged();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            try {
                // Recycling any row pauses the one shared player, whichever row it was playing.
                recyclerView.videoPlayer.setPlayWhenReady(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                // Example: with three rows, a row scrolling off pauses playback. With four or
                // more, pausing is left to the player view.
                if (videodetailslist.size() < 4) {
                    recyclerView.videoPlayer.setPlayWhenReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a recycled holder is only ever reused for the
            // same position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears and refills the list object the fragment holds in videodetailslist, instead of
         * installing a new one.
         */
        public void swap(List<MediaObject> mediaObjects) {
            subjects.clear();
            subjects.addAll(mediaObjects);
            notifyDataSetChanged();
        }

        public void clear() {
            subjects.clear();
            notifyDataSetChanged();
        }

        /**
         * checkedPosition stays 0 here, so this returns the first row, and an empty list makes get
         * throw IndexOutOfBoundsException.
         */
        public MediaObject getSelected() {
            if (checkedPosition != -1) {
                return subjects.get(checkedPosition);
            }
            return null;
        }
    }

    public interface onVideoVideo {
        void Video(VideoView videoView, int position);
    }

    public interface ApiCallback {
        void onResponse(boolean status, String statusMessage);
    }

}
