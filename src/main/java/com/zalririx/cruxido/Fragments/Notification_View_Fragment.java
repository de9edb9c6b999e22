/*
 * Fetches the media for one notification from the server and shows it in a list that plays video,
 * with a follow icon and a profile link on each row. onCreateView runs initComponents, which sets
 * up the list, reads the two ids from the arguments and calls viewUseNotification. On a good
 * reply, that method builds the inner SubjectAdapter over the returned list and passes the same
 * list to the list view's player. Each bound row then sends its own follow-status request, and the
 * reply either hides the follow icon or loads it. The lifecycle methods pause, resume and release
 * the player, and a comments result updates the count on the first fully visible row.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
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
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the media for one notification in a list that plays video. The ids it loads come from
 * the arguments newInstance set.
 */
public class Notification_View_Fragment extends Fragment {

    public String VIDEO = "video";
    public String IMAGE = "image";
    public String YOUTUBE_URL = "url";

    /**
     * The same list object that the adapter holds as subjects and that is passed to
     * setMediaObjects, so adapter edits such as clear, addAll or swap change it too.
     */
    public List<MediaObject> videodetailslist;

    public int lastPosition = 0;

    public Toast mToast;
    public boolean loading = true;
    public SharedprefreanceManager sharedPrefs;


    public SubjectAdapter subjectAdapter;
    public ArrayList<Subject> alCopySubjects;

    public ProgressBar progressView;

    public LinearLayoutManager layoutManager;


    public boolean firstTime = true;
    public int position = 0;

    public Button btnSelection;

    public EndlessRecyclerViewScrollListener scrollListener;


    public static final int REQUEST_CODE = 101;
    /**
     * onActivityResult matches this request code to read a new comment total.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;

    public int mScrollState;
    public ItemsPositionGetter mItemsPositionGetter;


    /**
     * Null until initComponents runs, so onPause, onResume and onDestroyView check it before
     * touching the player.
     */
    public ExoPlayerRecyclerView rvSubject;

    public Notification_View_Fragment() {

    }

    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }


    private void initComponents(View view) {
        // Keeps the screen on for the hosting activity's window while videos play.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new SqliteOpenHelper();
        sharedPrefs = new SharedprefreanceManager(getActivity());

        rvSubject = view.findViewById(R.id.rvSubject);
        progressView = view.findViewById(R.id.progress_view);

        btnSelection = view.findViewById(R.id.btnShow);

        layoutManager = new LinearLayoutManager(getActivity());
        rvSubject.setLayoutManager(layoutManager);
        rvSubject.setHasFixedSize(true);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable);
        rvSubject.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        rvSubject.setItemAnimator(new DefaultItemAnimator());



        // Reads this instance's ids from its arguments, which a re-created fragment keeps.
        userId = getArguments().getInt("mediaId");
        videoId = getArguments().getInt("notificationId");
        // Starts the network load while the view is being built. It uses the progress bar and list
        // found above, so this call must come after them.
        viewUseNotification(userId, videoId);
    }

    /**
     * Glide's request manager is tied to the activity's lifecycle and uses default options. A new
     * one is made for each successful load.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(getActivity()).setDefaultRequestOptions(options);
    }

    /**
     * Ids go into the arguments, so each instance keeps its own.
     */
    public static Notification_View_Fragment newInstance(int userId, int videoId) {
        // newInstance stores userId under mediaId and videoId under notificationId, and
        // initComponents reads them back under the same keys. For example, newInstance(5, 9) gives
        // userId 5 and videoId 9.
        Notification_View_Fragment fragment = new Notification_View_Fragment();
        Bundle args = new Bundle();
        args.putInt("mediaId", userId);
        args.putInt("notificationId", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces whatever is in fragment_container and adds the change to the back stack, so Back
     * returns here. It returns false only for a null fragment.
     */
    private boolean loadFragment(Fragment fragment, String tag) {

        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
            return true;
        }

        return false;
    }

    /**
     * This instance's ids, read from its arguments in initComponents.
     */
    public int videoId, userId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a comments result with RESULT_OK updates a row. Other request codes and cancelled
        // results only reach super.
        if (requestCode == REQUEST_CODE_COMMENTS) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String commentsCount = String.valueOf(data.getIntExtra("total_comments", 0));

                    // The row updated is the first one fully on screen, not a stored position. If
                    // no row is fully visible, the index is -1 and no view is found. The exception
                    // that follows is caught below, so the count stays unchanged. A null data
                    // intent is handled the same way.
                    int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                    View itemView = layoutManager.findViewByPosition(index);
                    TextView txtCM = itemView.findViewById(R.id.txt_comment);
                    // Totals of zero or less show as 0, and a missing extra defaults to 0. For
                    // example, a total of -1 shows "0" and 12 shows "12".
                    if (Integer.parseInt(commentsCount) > 0) {
                        txtCM.setText(commentsCount);
                    } else {
                        txtCM.setText(String.valueOf(0));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the root's layout parameters from XML are
        // not applied.
        View v = inflater.inflate(R.layout.notification_view, null);

        initComponents(v);

        return v;
    }


    /**
     * A row's profile callback calls this. If AppHelper says the id is the signed-in user, it
     * opens the user's own profile screen. Otherwise it opens that user's profile. Either way the
     * screen goes onto the back stack.
     */
    public void openOtherUserDetails(String otherUser) {
        if (AppHelper.isCurrentUser(sharedPrefs, otherUser)) {
            loadFragment(new ProfileDetailsFragment(), "profile");
        } else {
            loadFragment(OtherUserProfileFragment.newInstance(otherUser), "User details");
        }
    }

    /**
     * Shows the progress bar, then requests the notification's media asynchronously. The request
     * sends the stored signed-in user id and videoId; the userId argument is not part of it.
     */
    public void viewUseNotification(int userId, int videoId) {
        progressView.setVisibility(ProgressBar.VISIBLE);
        APIInterface apiService = APIClient.getClient().create(APIInterface.class);
        final Call<TrendingModel> call = apiService.viewNotification(sharedPrefs.getUserId(), videoId);

        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                // A reply after the user left this screen finds no view to fill.
                if (getView() == null) return;
                progressView.setVisibility(ProgressBar.INVISIBLE);

                if (response.isSuccessful()) {
                    // Only a reply whose success field equals "1" fills the list. Any other value,
                    // or an HTTP error, just hides the progress bar. Each good reply builds a
                    // fresh adapter instead of swapping data into the old one.
                    if (response.body().getSucess().equals("1")) {
                        videodetailslist = response.body().getData();
                        // The player view gets the list before the adapter is set, so both refer
                        // to the same entries when rows bind.
                        rvSubject.setMediaObjects(videodetailslist);
                        subjectAdapter = new SubjectAdapter(videodetailslist, initGlide(),
                                getActivity(), rvSubject, Notification_View_Fragment.this);

                        rvSubject.setAdapter(subjectAdapter);
                        subjectAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                if (getView() == null) return;
                progressView.setVisibility(ProgressBar.INVISIBLE);
                // The toast joins "failure" and the throwable's message with no space between
                // them.
                Toast.makeText(getContext(), "failure" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the video player while the list is still attached, before super tears the view
        // down.
        if (rvSubject != null) {
            rvSubject.releasePlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pauses both the list's play control and the player. Any exception from these calls is
        // printed, so super.onPause still runs.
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
    public void onResume() {
        // Mirrors onPause: it resumes play control and sets the player to play when ready.
        // Exceptions are printed so that super.onResume always runs.
        try {
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PLAY);
                rvSubject.videoPlayer.setPlayWhenReady(true);
                rvSubject.videoPlayer.getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    /**
     * As an inner class, the adapter reads the fragment's rvSubject and openOtherUserDetails
     * directly. Its rvSubject and fragment constructor arguments are not stored.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {

        public Context context;
        public LayoutInflater layoutInflater;
        public List<MediaObject> subjects;

        /**
         * Starts at 0, so getSelected returns the first item until this is set. A value of -1
         * means nothing is selected.
         */
        public int checkedPosition = 0;

        public SharedprefreanceManager sharedPrefs;
        public RequestManager requestManager;

        /**
         * Holds the last holder bound; every onBindViewHolder overwrites it. updateCommnet works
         * on this holder.
         */
        public ViewHolder viewHolder;


        public SubjectAdapter(List<MediaObject> subjects, RequestManager requestManager, FragmentActivity activity, ExoPlayerRecyclerView rvSubject, Notification_View_Fragment fragment) {
            this.subjects = subjects;
            this.context = activity;
            layoutInflater = LayoutInflater.from(context);
            new SqliteOpenHelper();
            this.requestManager = requestManager;
            sharedPrefs = new SharedprefreanceManager(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = layoutInflater.inflate(R.layout.single_subject1, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            SubjectAdapter.this.viewHolder = viewHolder;
            viewHolder.bind(subjects.get(position), requestManager, position, context, rvSubject);
            MediaObject mediaObject = subjects.get(position);
            try {
                // Each bind sends its own follow-status request, so a row that is bound again asks
                // the server again.
                getFollowStatus(mediaObject, position, viewHolder);


                viewHolder.setUpdate(new ViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {
                    }
                });


                viewHolder.setOpenUserProfile(new ViewHolder.openUserProfile() {
                    @Override
                    public void onProfile() {
                        openOtherUserDetails(mediaObject.getUserid());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position is its own view type, so a holder is reused only for the same
            // position. For example, a holder made for row 3 never shows row 5.
            return position;
        }

        public void updateCommnet(int pos) {
            // Passes the item at pos to the last bound holder, which may belong to a different
            // row.
            viewHolder.getTotalComments(subjects.get(pos));
        }

        public MediaObject getSelected() {
            // Returns null only for -1. Any other out-of-range value makes get throw.
            if (checkedPosition != -1) {
                return subjects.get(checkedPosition);
            }
            return null;
        }

        public void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        public void addAll(List<MediaObject> subjects) {

            // Adds to the shared list in place, then redraws every row.
            this.subjects.addAll(subjects);
            notifyDataSetChanged();
        }


        public void clear() {
            this.subjects.clear();
            notifyDataSetChanged();
        }

        public void swap(List<MediaObject> newSubjects) {
            // Clears and then refills the same list object, so anything else that holds it sees
            // the new items.
            subjects.clear();
            subjects.addAll(newSubjects);
            notifyDataSetChanged();
        }

        public void getFollowStatus(MediaObject mObj, int position, ViewHolder viewHolder) {
            // If the request succeeded and the user is followed, whether by AppHelper or by a
            // status of "1", the callback hides the follow icon. Every other reply, including
            // success "0", loads the follow drawable. If the request fails, the callback never
            // runs and the icon keeps its current state.
            followStatus(sharedPrefs.getUserId(), mObj.getUserid(), (success, message, followStatus) -> {
                int imageResource = R.drawable.follow;
                if (success) {
                    String userId = mObj.getUserid();
                    if (AppHelper.isFollowed(sharedPrefs, userId) || (followStatus != null && followStatus.equals("1"))) {
                        viewHolder.img_follow.setVisibility(View.GONE);
                        return;
                    }
                }
                requestManager.load(imageResource).into(viewHolder.img_follow);
            });
        }


        /**
         * The userId parameter is not used; the request takes the id from shared preferences. Only
         * replies whose success field is "1" or "0" reach the callback.
         */
        private void followStatus(int userId, String otherUserId, TrendingFragment.ApiCallback callback) {

            APIInterface apiService = APIClient.getClient().create(APIInterface.class);
            Call<CheckFollowerModel> call = apiService.checkFollowStatus(otherUserId, String.valueOf(sharedPrefs.getUserId()));
            call.enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getSucess().equals("1")) {
                                String fStatus = null;
                                // Keeps the status of the last entry. An empty data list leaves it
                                // null, which the caller treats as not followed unless AppHelper
                                // says otherwise.
                                for (CheckFollowerModel.Datum following : response.body().getData()) {
                                    fStatus = following.getStatus();

                                }

                                callback.onResponse(true, "", fStatus);
                            }

                            if (response.body().getSucess().equals("0")) {
                                callback.onResponse(false, "0", null);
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

    }

}
