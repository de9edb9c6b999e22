/*
 * Shows a feed of user videos in an autoplaying list, fetched from either the recent or the
 * trending endpoint for the signed-in user. getVideoDetails runs the request, keeps only items
 * whose user and video status are both "1", hands them to the ExoPlayerRecyclerView and wraps them
 * in a new SubjectAdapter. The adapter binds each row through ViewHolder, sends follow taps to the
 * local database and sends profile taps back to the fragment, which swaps in a profile fragment.
 * Lifecycle callbacks pause, resume and release the shared video player. A pull to refresh flips
 * between the two feeds before fetching again.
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
import com.zalririx.cruxido.Model.CategoryId;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.Model.Subject;
import com.zalririx.cruxido.Model.TrendingModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.DividerItemDecoration;
import com.zalririx.cruxido.Utils.EndlessRecyclerViewScrollListener;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.ItemsPositionGetter;
import com.zalririx.cruxido.Utils.OnClickListner;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;
import com.zalririx.cruxido.Utils.VisibilityItem;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the swipe-to-refresh handler, the HomeActivity click target and the visibility callback
 * for the feed list.
 */
public class TrendingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, HomeActivity.onClick, VisibilityItem.ItemCallback {

    public static final int REQUEST_CODE = 101;
    /**
     * Request code checked in onActivityResult to read the comment count and volume choice sent
     * back by the comments screen.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;
    public ExoPlayerRecyclerView rvSubject;
    public int mScrollState;
    public ItemsPositionGetter mItemsPositionGetter;
    public SwipeRefreshLayout swipeContainer;
    public LinearLayoutManager layoutManager;
    public String VIDEO = "video";
    public String IMAGE = "image";
    public String YOUTUBE_URL = "url";
    /**
     * Rebuilt on each successful non-empty response, and given as the same list to both the player
     * view and the adapter.
     */
    public List<MediaObject> videodetailslist;
    public SubjectAdapter adapter;
    public EndlessRecyclerViewScrollListener scrollListener;
    public int lastPosition = 0;
    public ProgressBar progressBar;
    public boolean loading = true;
    public int[] categoryIds;
    public SqliteOpenHelper dbHelper;
    public ArrayList<Subject> alCopySubjects;
    public Button btnSelection;
    public OnClickListner listener;
    public HomeActivity homeActivity;
    /**
     * Picks the endpoint in getVideoDetails: true loads the recent list and false loads the
     * trending list. onRefresh flips it on every pull.
     */
    public boolean showRecent;
    /**
     * When true, getVideoDetails shows the progress bar while a request is running.
     */
    public boolean showLoader = true;
    public Toast mToast;
    public VisibilityUtilsCallback mVisibilityUtilsCallback;
    public boolean firstTime = true;
    public int position = 0;
    public SharedprefreanceManager prefManager;

    public TrendingFragment() {

    }

    /**
     * Registers this fragment as the activity's click handler. When the framework recreates the
     * fragment it uses the empty constructor, so homeActivity stays null, showRecent stays false
     * and listener is taken from the host in onAttach.
     */
    public TrendingFragment(OnClickListner listener, HomeActivity activity, boolean showRecent) {
        this.listener = listener;
        this.homeActivity = activity;
        activity.setClick(this);
        this.showRecent = showRecent;


    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a listener passed to the constructor, and otherwise takes it from the host. A host
        // that does not implement OnClickListner throws ClassCastException here.
        if (listener == null) {
            listener = (OnClickListner) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trending, null);
        initComponents(view);
        return view;
    }

    /*===========================find view here=======================*/
    private void initComponents(View view) {
        // Sets the flag on the host activity's window, so the screen stays awake while videos play
        // and also for other content in that window.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        dbHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(getActivity());
        rvSubject = view.findViewById(R.id.rvSubject);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        progressBar = view.findViewById(R.id.progress_view);
        btnSelection = view.findViewById(R.id.btnShow);
        // Needs dbHelper, so it must run after the helper is created above.
        getCategoryId();

        layoutManager = new LinearLayoutManager(getActivity());
        rvSubject.setLayoutManager(layoutManager);
        rvSubject.setHasFixedSize(true);
        swipeContainer.setOnRefreshListener(this);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable);
        rvSubject.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        rvSubject.setItemAnimator(new DefaultItemAnimator());

        // The first fetch starts only when a connection is reported. Otherwise the list stays
        // empty until a successful refresh.
        if (checkConnection()) {
            getVideoDetails();
        } else {
            Toast.makeText(getActivity(), "No Internet Available", Toast.LENGTH_SHORT).show();
        }


    }

    private void getCategoryId() {

        // Each stored category id string is parsed to an int. An empty table gives a zero-length
        // array, and a non-numeric id throws NumberFormatException, which stops view setup.
        ArrayList<CategoryId> arrayList = dbHelper.getCategorylist();
        categoryIds = null;
        categoryIds = new int[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            categoryIds[i] = Integer.parseInt(arrayList.get(i).getCategoryId());

        }

    }

    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }


    /*=========================update next page=============================*/
    private void loadNextDataFromApi(int offset) {
        Toast.makeText(homeActivity, "page" + offset, Toast.LENGTH_SHORT).show();
    }

    /*============================set Request Manager=====================*/
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        // Binding Glide to the activity ties image loads to its lifecycle. The options object adds
        // nothing beyond Glide's defaults.
        return Glide.with(getActivity())
                .setDefaultRequestOptions(options);
    }



    /*=========================get Video Details=========================*/
    public void getVideoDetails() {
        Call<TrendingModel> call;
        if (showLoader)
            progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        // The user id is sent as a string to whichever endpoint showRecent selects.
        if (showRecent) {
            call = apiInterface.recentlist(String.valueOf(prefManager.getUserId()));
        } else {
            call = apiInterface.trendinglist(String.valueOf(prefManager.getUserId()));
        }
        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                progressBar.setVisibility(View.GONE);
                // If the HTTP response fails or the success flag is anything but "1", only the
                // progress bar is hidden. The current rows and the refresh indicator stay as they
                // were.
                if (!response.isSuccessful() || !response.body().getSucess().equals("1")) {
                    return;
                }
                try {
                    if (response.isSuccessful() && response.body().getSucess().equals("1")) {
                        swipeContainer.setRefreshing(false);
                        List<MediaObject> datumList = response.body().getData();
                        // An empty data list leaves the previous adapter and rows in place.
                        if (datumList.size() > 0) {
                            videodetailslist = new ArrayList<>();

                            for (int i = 0; i < datumList.size(); i++) {
                                MediaObject model = datumList.get(i);
                                // Only items active on both flags are shown. For example, if three
                                // items arrive and one has video status "0", two rows appear.
                                if (model.getUserStatus().equals("1") && model.getVideoStatus().equals("1")) {
                                    // Builds a new MediaObject from the response item's fields, so
                                    // the list holds its own instances.
                                    MediaObject model1 = new MediaObject(model.getUserid(),
                                            model.getUsername(),
                                            model.getUserStatus(),
                                            model.getVideoStatus(),
                                            model.getUsericon(),
                                            model.getCaption(),
                                            model.getTotalVideoDuration(),
                                            model.getEntrydate(),
                                            model.getUvid(),
                                            model.getLikestatus(),
                                            model.getViewstatus(),
                                            model.getCommentStatus(),
                                            model.getFollowstatus(),
                                            model.getTotalView(),
                                            model.getTotalLike(),
                                            model.getTotalComment(),
                                            model.getTotalFollow(),
                                            model.getVideoUrl(),
                                            model.getVideoid(),
                                            model.getVideoimage(),
                                            model.getVideopath(),
                                            model.getHashtag());
                                    videodetailslist.add(model1);
                                }
                            }
                            // The player view and the adapter get the same list, so the player's
                            // positions match the adapter's rows.
                            rvSubject.setMediaObjects(videodetailslist);
                            // A new adapter is made on each load, so a refresh replaces the rows
                            // instead of appending to them.
                            adapter = new SubjectAdapter(videodetailslist,
                                    initGlide(),
                                    getActivity(),
                                    rvSubject,
                                    layoutManager,
                                    TrendingFragment.this);
                            rvSubject.setAdapter(adapter);

                            swipeContainer.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }


                    }
                } catch (RuntimeException e) {
                    // A runtime error while building the list is only logged, and that response's
                    // rows are dropped.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                // A network failure clears both loading indicators and leaves the current rows
                // unchanged.
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
            }
        });
    }

    public interface ApiCallback {
        void onResponse(boolean success, String response, String followStatus);
    }

    /*============================Adapter======================================*/
    public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {

        public LayoutInflater layoutInflater;
        public List<MediaObject> subjects;
        public ExoPlayerRecyclerView playerRecyclerView;

        public RequestManager requestManager;
        /**
         * Holds the most recently bound holder, which is the one updateCommnet writes to.
         */
        public ViewHolder viewHolder;
        public SqliteOpenHelper dbHelper;
        public Context context;
        /**
         * Starts at 0, so getSelected returns the first item until another position is set. A
         * value of -1 makes it return null.
         */
        public int checkedPosition = 0;  // Check selected
        public SharedprefreanceManager prefManager;

        /*=========================Constructor=====================*/
        public SubjectAdapter(List<MediaObject> subjects,
                              RequestManager requestManager,
                              FragmentActivity activity,
                              ExoPlayerRecyclerView playerRecyclerView,
                              LinearLayoutManager manager,
                              TrendingFragment fragment) {
            context = activity;
            this.subjects = subjects;
            this.layoutInflater = LayoutInflater.from(activity);
            this.playerRecyclerView = playerRecyclerView;
            this.dbHelper = new SqliteOpenHelper();
            this.requestManager = requestManager;
            prefManager = new SharedprefreanceManager(context);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is never reused for a row at another
            // position and every row inflates its own view.
            return position;
        }

        /*========================Here createViewHolder============================*/
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.single_subject1, parent, false);
            return new ViewHolder(view);
        }

        /*=========================Here onBindViewHolder===========================*/
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Recorded before binding so that later updateCommnet calls reach this holder.
            viewHolder = holder;
            holder.bind(subjects.get(position),
                    requestManager, position, context, rvSubject);

            MediaObject mediaObject = subjects.get(position);
            try {
                holder.setFollowUser(new ViewHolder.followUser() {
                    @Override
                    public void followUserStatus(int userId, int status) {
                        String userid = String.valueOf(prefManager.getUserId());
                        // Refreshes every other row by the same user. For example, if user 7 fills
                        // rows 0, 3 and 5 and the follow tap comes from row 3, rows 0 and 5 are
                        // refreshed and the status is saved twice. If the user has no other rows,
                        // nothing happens.
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getUserid().equals(String.valueOf(userId))) {
                                if (i != position) {
                                    notifyItemChanged(i, subjects.size());
                                    rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                                    holder.mediaCoverImage.setVisibility(View.INVISIBLE);
                                    // Stores the follow status locally, keyed by the signed-in
                                    // user's id and the bound row's user id and uvid.
                                    dbHelper.setstatus_followers(userid, mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(status));
                                }
                            }
                        }

                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                holder.setUpdate(new ViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {

                    }
                });
                // A profile tap goes to openOtherUserDetails with the row's user id, which was
                // captured when the row was bound.
                holder.setOpenUserProfile(new ViewHolder.openUserProfile() {
                    @Override
                    public void onProfile() {
                        openOtherUserDetails(mediaObject.getUserid());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        public MediaObject getSelected() {
            if (checkedPosition != -1) {
                return subjects.get(checkedPosition);
            }
            return null;
        }

        /**
         * Uses the item at position but writes to the last holder bound, which may be showing a
         * different row.
         */
        public void updateCommnet(int position) {
            viewHolder.getTotalComments(subjects.get(position));
        }

        private void followStatus(final int position, String friendId, ApiCallback apiCallback) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<CheckFollowerModel> follower = apiInterface.checkFollowStatus(
                    friendId, String.valueOf(prefManager.getUserId()));

            follower.enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    String followStatus = null;
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getSucess().equals("1")) {
                                List<CheckFollowerModel.Datum> datumList = response.body().getData();
                                for (CheckFollowerModel.Datum datum : datumList) {
                                    followStatus = datum.getStatus();
                                }
                                apiCallback.onResponse(true, "", followStatus);

                            }
                            if (response.body().getSucess().equals("0")) {
                                apiCallback.onResponse(false, "0", followStatus);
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
        public int getItemCount() {
            return subjects.size();
        }

        public void addAll(List<MediaObject> mediaObjectList) {
            // Appends to the shared list and redraws every row, because per-row notifications are
            // not used.
            subjects.addAll(mediaObjectList);
            notifyDataSetChanged();
        }

        public void clear() {
            subjects.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
            try {
                // Any recycled row pauses the single shared player, whichever row it was showing.
                playerRecyclerView.videoPlayer.setPlayWhenReady(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void swap(List<MediaObject> mediaObjects) {
            // mediaObjects must be a different list from subjects, because subjects is cleared
            // before the copy and the same list would end up empty.
            subjects.clear();
            subjects.addAll(mediaObjects);
            notifyDataSetChanged();

        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                // The player pauses when a row scrolls away only for short lists. With 3 items it
                // pauses, and with 10 it keeps playing.
                if (subjects.size() < 4) {
                    playerRecyclerView.videoPlayer.setPlayWhenReady(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onRefresh() {

        if (checkConnection()) {
            try {
                // Stops playback before the list is reloaded, and clears the pull indicator at
                // once so the progress bar shows the fetch.
                rvSubject.videoPlayer.setPlayWhenReady(false);
                swipeContainer.setRefreshing(false);
                // Each pull switches the feed: starting from trending, the first pull loads recent
                // and the next loads trending again.
                if (showRecent) {
                    showRecent = false;
                } else {
                    showRecent = true;
                }
                getVideoDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEvent() {
    }


    @Override
    public void onDestroyView() {
        // The player is released before the view is torn down, while rvSubject still exists.
        if (rvSubject != null)
            rvSubject.releasePlayer();

        super.onDestroyView();
    }

    @Override
    public void makeToast(String message) {
        // Cancels the previous toast so quick messages replace each other instead of queuing.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    @Override
    public void onActiveViewChangedActive(View view, int newPosition) {
        String title = "Active view at position " + newPosition;
        mVisibilityUtilsCallback.setTitle(title);
        Toast.makeText(homeActivity, "new position" + newPosition, Toast.LENGTH_SHORT).show();

    }

    public interface VisibilityUtilsCallback {
        void setTitle(String title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENTS && resultCode == Activity.RESULT_OK) {
            try {
                int comments = data.getIntExtra("total_comments", 0);
                // Assumes the comment screen was opened from the first fully visible row. If no
                // row is fully visible the lookup fails, and the caught exception leaves the count
                // as it was.
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                TextView textView = layoutManager.findViewByPosition(firstVisiblePosition).findViewById(R.id.txt_comment);
                // A zero or negative count is shown as "0".
                textView.setText(comments > 0 ? String.valueOf(comments) : String.valueOf(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == REQUEST_CODE_COMMENTS) {
            // A missing "volume" extra defaults to true, which turns sound off. An explicit false
            // turns it on.
            boolean volume = data.getBooleanExtra("volume", true);
            if (volume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.OFF);
            } else if (!volume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.ON);
            }
        }

    }

    @Override
    public void onResume() {
        try {
            if (rvSubject != null) {
                // Restores autoplay before calling super. The try block catches the case where no
                // player is ready yet.
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PLAY);
                rvSubject.videoPlayer.setPlayWhenReady(true);
                rvSubject.videoPlayer.getPlaybackState();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            if (rvSubject != null) {
                // Pauses playback whenever the fragment leaves the foreground, so audio does not
                // keep playing behind other screens.
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                rvSubject.videoPlayer.setPlayWhenReady(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    public void openOtherUserDetails(String userId) {
        Fragment fragment;
        String title;
        // The host listener is notified before the profile fragment is chosen.
        listener.itemClickListner();
        // Opens the signed-in user's own profile screen when the id is theirs, and another user's
        // details otherwise.
        if (AppHelper.isCurrentUser(prefManager, userId)) {
            fragment = new ProfileDetailsFragment();
            title = "profile";
        } else {
            fragment = OtherUserProfileFragment.newInstance(userId);
            title = "User details";
        }
        loadFragment(fragment, title);
    }

    private boolean loadFragment(Fragment fragment, String title) {
        if (fragment != null) {
            // Replaces the host's fragment_container and adds the change to the back stack, so
            // Back returns to the feed. The title is used as the fragment tag.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, title)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }
}
