/*
 * Shows one user's uploaded videos as a vertical, auto-playing list that is loaded from the server
 * and reloaded by a swipe gesture. onCreate reads the profile id and start position from the
 * arguments, and onCreateView hands off to initComponents, whose first getOtherUserDetails call
 * builds a new inner adapter and scrolls to that position. Later reloads from swipes, deletions
 * and row callbacks go through the same method, which either rebuilds the adapter or swaps new
 * rows into the existing one. The fragment's userVideoDetail list is replaced on each load and is
 * read directly by the adapter's binding code. Playback is paused and resumed with the lifecycle,
 * and the player is released when the view is destroyed or back is pressed.
 */
package com.zalririx.cruxido.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.Activity.MainActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.CommentModel;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.DownloadVideoModel;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
import com.zalririx.cruxido.Model.ReportModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.DividerItemDecoration;
import com.zalririx.cruxido.Utils.DownloadVideo;
import com.zalririx.cruxido.Utils.ExoplayerDetailsRecyclerView;
import com.zalririx.cruxido.Utils.IOnBackPressed;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.UserDetailsViewHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class UserProfileDetailsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, IOnBackPressed {
    public static final int REQUEST_CODE = 101;
    public ExoplayerDetailsRecyclerView rvSubject;
    public UserprofileSubjectAdapter subjectAdapter;
    /**
     * Replaced by a fresh list on every successful load; the adapter binds rows from this field,
     * not from its own items list, so both must hold the same rows after each load.
     */
    public List<OtherUserProfileModel.Detail> userVideoDetail = new ArrayList<>();
    public SwipeRefreshLayout swipeContainer;


    public SharedprefreanceManager prefManager;
    public LinearLayoutManager layoutManager;

    /**
     * Copied from the "refresh" argument in initComponents; it decides whether a follow callback
     * opens the user's profile or only redraws the matching rows. newInstance puts no "refresh"
     * key, so it stays false unless a caller adds one.
     */
    public boolean refreshOnReturn;
    /**
     * Request code that onActivityResult matches to update the comment count and the volume after
     * the comments screen returns.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;
    public ProgressBar progressView;
    /**
     * Read from the arguments that newInstance sets; the first load in initComponents scrolls to
     * it.
     */
    public int initialPosition;
    /**
     * Read from the "profileUserId" argument in onCreate; the first load, swipe refreshes and the
     * status check all fetch this user's videos.
     */
    public int profileUserId;
    public Button btnSelection;
    /**
     * Holds the text of the last category button tapped in the report dialog. As a field it
     * survives between dialogs, and it is still "" when no button has been tapped.
     */
    public String selectedReason = "";


    /**
     * Shows the progress bar, asks the server to delete videoId for userId, and hides the bar
     * again whether the call succeeds or fails.
     */
    private void deleteVideo(String userId, String videoId) {
        progressView.setVisibility(View.VISIBLE);
        APIClient.getClient().create(APIInterface.class).deleteVideo(userId, videoId).enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                progressView.setVisibility(View.GONE);
                // Only a successful HTTP response with code "1" or "0" shows the server message;
                // any other code gives no feedback apart from the hidden bar.
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // Reloads in swap mode (stopProgress false), so the existing adapter keeps
                        // its position. This call uses the userId passed in here rather than
                        // profileUserId.
                        getOtherUserDetails(String.valueOf(userId), false, 0);
                    } else if (response.body().getSucess().equals("0")) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DeleteModel> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Failure" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for the logged-in user's account status; prefManager is rebuilt here from
     * the activity before its id is read.
     */
    private void getUserStatus(View view) {
        prefManager = new SharedprefreanceManager(getActivity());
        APIClient.getClient().create(APIInterface.class).getUserStatus(String.valueOf(prefManager.getUserId())).enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        List<UserStatusModel.Datum> data = response.body().getData();
                        // Only the first datum is checked. Status "1" reloads this profile in swap
                        // mode, which needs subjectAdapter to exist from an earlier load; any
                        // other status logs the user out.
                        if (data.get(0).getUserStatus().equals("1")) {
                            getOtherUserDetails(String.valueOf(profileUserId), false, 0);
                        } else {
                            // Clears the stored login, starts MainActivity with the clear-task
                            // flag, and finishes the current activity so this page is not left
                            // behind the new screen.
                            prefManager.clearLoginData();
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            // clear the task
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {

            }
        });
    }



    /**
     * Wires the list, progress bar, button and swipe container from the inflated view, then starts
     * the first load. It must run after prefManager is set, because getOtherUserDetails reads the
     * login state from it.
     */
    private void initComponents(View view) {
        // Keeps the screen on while the window shows this page, so the display does not dim while
        // videos play.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rvSubject = view.findViewById(R.id.rvSubject);
        progressView = view.findViewById(R.id.progress_view);
        btnSelection = view.findViewById(R.id.btnShow);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvSubject.setLayoutManager(layoutManager);
        Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_drawable);
        rvSubject.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        rvSubject.setItemAnimator(new DefaultItemAnimator());
        // The arguments bundle is optional here; without it, or without a "refresh" key,
        // refreshOnReturn keeps its default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("refresh")) {
                refreshOnReturn = bundle.getBoolean("refresh");
            }
        }
        // Rebuild mode: the progress bar shows, a new adapter is created on success, and the list
        // scrolls to initialPosition. Example: initialPosition 3 opens on the fourth filtered row.
        getOtherUserDetails(String.valueOf(profileUserId), true, initialPosition);
        swipeContainer.setOnRefreshListener(this);
    }

    /**
     * Returns a Glide request manager tied to the activity with empty default options; each
     * rebuild of the adapter gets a new one.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(getActivity()).setDefaultRequestOptions(options);
    }


    /**
     * Replaces whatever is in fragment_container with the given fragment and adds the transaction
     * to the back stack, so back returns to this page. It returns false and does nothing for a
     * null fragment.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).addToBackStack(null).commit();
            return true;
        }
        return false;
    }


    /**
     * The id and position go into the arguments bundle, so each instance, also a re-created one,
     * keeps its own.
     */
    public static UserProfileDetailsFragment newInstance(int userId, int adapterPosition) {
        UserProfileDetailsFragment fragment = new UserProfileDetailsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones onCreate reads; a key left out reads back as 0 there.
        args.putInt("initialPosition", adapterPosition);
        args.putInt("profileUserId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends a report about userId. The arguments go out in the order the API method takes them:
     * id, an empty string, email, category, then reason.
     */
    private void sendReportToserVer(int userId, String reason, String email, String category) {
        // On code "1" the server message is shown; any other code in a successful response is
        // silent.
        APIClient.getClient().create(APIInterface.class).sendreport(String.valueOf(userId), "", email, category, reason).enqueue(new Callback<ReportModel>() {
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
     * Runs before onCreateView, so initialPosition and profileUserId are set before initComponents
     * uses them. Without arguments both stay 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialPosition = getArguments().getInt("initialPosition");
            profileUserId = getArguments().getInt("profileUserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile_details, container, false);
        // prefManager has to be created before initComponents, because the first load reads the
        // login state and user id from it.
        prefManager = new SharedprefreanceManager(getActivity());
        initComponents(view);
        return view;
    }


    public interface onVideoClickListner {
        void onClick(String url);
    }


    @Override
    public void onDestroyView() {
        // Frees the list's video player together with the view. The null check covers a view that
        // was never fully set up.
        if (rvSubject != null)
            rvSubject.releasePlayer();
        super.onDestroyView();
    }

    /**
     * Chooses the page to open from the clicked user id: when AppHelper.isCurrentUser returns true
     * for it, the own-profile page with tag "profile" is used, otherwise OtherUserProfileFragment
     * with tag "User details".
     */
    public void openOtherUserDetails(String userId) {
        Fragment fragment = null;
        String tag = "";
        if (AppHelper.isCurrentUser(prefManager, userId)) {
            tag = "profile";
            fragment = new ProfileDetailsFragment();
        } else {
            tag = "User details";
            fragment = OtherUserProfileFragment.newInstance(userId);
        }
        loadFragment(fragment, tag);
    }



    /**
     * Adapter for the video rows. The row count comes from items, while binding and getSelected
     * read the fragment's userVideoDetail. The class also holds the network helpers for likes,
     * follows, comments, views and downloads, each reporting back through a callback.
     */
    public class UserprofileSubjectAdapter extends RecyclerView.Adapter<UserDetailsViewHolder> {

        /**
         * The list handed in at construction; swap empties and refills it in place, and
         * getItemCount reports its size.
         */
        public List<OtherUserProfileModel.Detail> items;
        public Context context;
        public LayoutInflater layoutInflater;
        public ExoplayerDetailsRecyclerView playerView;
        public RequestManager glideManager;

        /**
         * Index used by getSelected; -1 makes getSelected return null, and it starts at 0.
         */
        public int checkedPosition = 0;


        /**
         * Keeps references to the caller's list, the Glide manager and the shared player view; the
         * inflater is created once from the activity.
         */
        public UserprofileSubjectAdapter(List<OtherUserProfileModel.Detail> items, RequestManager glideManager, FragmentActivity context, ExoplayerDetailsRecyclerView rvSubject) {
            this.items = items;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.playerView = rvSubject;
            this.glideManager = glideManager;
            SqliteOpenHelper openHelper = new SqliteOpenHelper();
        }



        /**
         * Checks only the last Videopath entry and returns true when its URL is non-empty.
         * Example: URLs ["", "x"] give true, ["x", ""] give false, and an empty list gives false.
         * currentpos is not used.
         */
        private boolean checkvidourl(List<OtherUserProfileModel.Videopath> videopath, int currentpos) {
            boolean videoUrl = false;
            for (int i = 0; i < videopath.size(); i++) {
                if (i == videopath.size() - 1) {
                    String vidoUrl = videopath.get(i).getVideoUrl();
                    if (vidoUrl.length() > 0) {
                        videoUrl = true;
                    }
                }
            }
            return videoUrl;
        }


        /**
         * Fetches a video's like total and whether the logged-in user has liked it, and reports
         * both through the callback.
         */
        private void totalLike(String userid, String videoId, TrendingFragment.ApiCallback callback) {
            // The request sends the logged-in user's id from prefManager together with videoId.
            APIClient.getClient().create(APIInterface.class).getTotalLike(String.valueOf(prefManager.getUserId()), videoId).enqueue(new Callback<DeleteModel>() {


                @Override
                public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            List<DeleteModel.Detail> detail = response.body().getDetail();
                            String status = null;
                            // When there are several details, the last one's likestatus wins; when
                            // there are none, status stays null.
                            for (DeleteModel.Detail data : detail) {
                                status = data.getLikestatus();
                            }

                            String total_like = response.body().getData();
                            callback.onResponse(true, total_like, status);
                        }
                        // Code "0" reports false with a total of "0" and a null status. Other
                        // codes, HTTP errors and network failures never call the callback.
                        if (response.body().getSucess().equals("0")) {
                            callback.onResponse(false, "0", null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DeleteModel> call, Throwable t) {
                }
            });
        }


        /**
         * Shows a blocking "loading" dialog, asks the server for a download URL using the
         * logged-in user's id and downloadlink1, then hands the returned URL to DownloadVideo. The
         * url parameter is not sent.
         */
        private void download(String url, String downloadlink1) {
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("loading");
            progressDialog.show();

            APIClient.getClient().create(APIInterface.class).downloadVideo(String.valueOf(prefManager.getUserId()), downloadlink1).enqueue(new Callback<DownloadVideoModel>() {
                @Override
                public void onResponse(Call<DownloadVideoModel> call, Response<DownloadVideoModel> response) {
                    progressDialog.dismiss();
                    // The returned URL is given both to the DownloadVideo constructor and to
                    // execute; the dialog is dismissed first in both outcomes.
                    new DownloadVideo(response.body().getUrl(), "", context).execute(response.body().getUrl());


                }

                @Override
                public void onFailure(Call<DownloadVideoModel> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();

                }
            });

        }


        /**
         * When a row leaves the screen, the shared player is paused, but only while the list has
         * fewer than 4 rows. Example: with 3 rows a detached row pauses playback, with 5 it keeps
         * playing.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull UserDetailsViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {
                // Any exception from the player, for example before it is ready, is printed and
                // the detach carries on.
                if (userVideoDetail.size() < 4) {
                    playerView.videoPlayer.setPlayWhenReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @NonNull
        public UserDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates single_subject1 without attaching it; the RecyclerView attaches it
            // itself.
            View view = layoutInflater.inflate(R.layout.single_subject1, parent, false);
            return new UserDetailsViewHolder(view);
        }

        /**
         * Reads from the fragment's userVideoDetail at checkedPosition, which setCheckedPosition
         * controls.
         */
        public OtherUserProfileModel.Detail getSelected() {
            if (checkedPosition != -1) {
                return userVideoDetail.get(checkedPosition);
            }
            return null;
        }

        /**
         * A recycled row stops playback of the shared player if it is playing, so audio does not
         * continue from a row that has been reused.
         */
        @Override
        public void onViewRecycled(@NonNull UserDetailsViewHolder holder) {
            super.onViewRecycled(holder);
            try {
                if (playerView.isPlaying()) {
                    playerView.videoPlayer.setPlayWhenReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Binds the row from the fragment's list and installs three callbacks on the holder:
         * follow changes, data updates and profile opening. Each of them captures this row's
         * position and detail.
         */
        @Override
        public void onBindViewHolder(@NonNull UserDetailsViewHolder holder, int position) {
            holder.bind(userVideoDetail.get(position), glideManager, position, context, playerView);
            final OtherUserProfileModel.Detail detail = userVideoDetail.get(position);
            try {
                // Runs when the holder reports a follow change for userId; all other rows of the
                // same user have to show the new state too.
                holder.setFollowUser(new UserDetailsViewHolder.followUser() {
                    @Override
                    public void followUserStatus(int userId, int isFollow) {
                        // Scans every row except the bound one for the same user id. Example: ids
                        // [7, 7, 9, 7] bound at 0 with userId 7 match rows 1 and 3.
                        for (int i = 0; i < userVideoDetail.size(); i++) {
                            if (userVideoDetail.get(i).getUserid().equals(String.valueOf(userId)) && i != position) {
                                if (refreshOnReturn) {
                                    // The profile is opened once, at the first other matching row.
                                    openOtherUserDetails(detail.getUserid());
                                    break;
                                } else {
                                    // Redraws from the matching row to the end, pauses the player
                                    // and hides this row's cover image; with several matches this
                                    // repeats for each one.
                                    UserprofileSubjectAdapter.this.notifyItemRangeChanged(i,userVideoDetail.size());
                                    playerView.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PAUSE);
                                    holder.mediaCoverImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });

                // The holder calls this to reload after an action. It fetches the logged-in user's
                // own id in rebuild mode and returns to the top, not to profileUserId.
                holder.setUpdate(new UserDetailsViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {
                        getOtherUserDetails(String.valueOf(prefManager.getUserId()), true, 0);

                    }
                });


                /*
                 * Opens the tapped user's profile in a new fragment.
                 */

                holder.setOpenUserProfile(new UserDetailsViewHolder.openUserProfile() {
                    // Opens the profile of the user who owns this row.
                    @Override
                    public void onProfile() {
                        openOtherUserDetails(detail.getUserid());
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        /**
         * Counts items, not userVideoDetail; after each load both hold the same rows.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }


        /*
         *This method used to swap the values of each user video
         *later these values will be used for populating each fields
         */
        public void swap(List<OtherUserProfileModel.Detail> datas) {
            // Clears before copying, so datas must be a different list object from items.
            // getOtherUserDetails passes the freshly created userVideoDetail, which keeps the two
            // apart.
            items.clear();
            items.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Writes the bitmap as a PNG into a fixed cache file and opens a share chooser for it
         * through a content URI.
         */
        private void shareBitmap(@NonNull final Bitmap bitmap) {
            // The file sits in the external cache under my_images/, and every share overwrites the
            // same Image_123.png.
            File picFile = new File(context.getExternalCacheDir(), "my_images/");
            picFile.mkdirs();
            File tmpFile = new File(picFile, "Image_123.png");

            // Write errors are printed only; the share below still runs with whatever file exists.
            try {
                FileOutputStream fos = new FileOutputStream(tmpFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }


            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for this app, or no URI can be built.
            Uri pictureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", tmpFile);


            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the chooser start from a non-activity context, and the read grant lets
            // the receiving app open the content URI.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, pictureUri);
            shareIntent.setType("image/png");
            context.startActivity(Intent.createChooser(shareIntent, "Share with"));

        }

        /**
         * type picks the request: "follow" sends userid, token and the fixed source
         * "ref_trending", and "un_follow" sends userid and token.
         */
        public void followUser(String userid, String userto_which_user_folloing, String token, String type, HomeFragment.ApiCallback callback) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<GetViewData> call = null;
            if (type.equals("follow")) {
                call = apiInterface.follow_user(userid, token, "ref_trending");
            }
            if (type.equals("un_follow")) {
                call = apiInterface.unfollow_user(userid, token);
            }
            call.enqueue(new Callback<GetViewData>() {


                @Override
                public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                    // Only a successful response with code "1" calls back, passing true and the
                    // server data; anything else stays silent.
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            callback.onResponse(true, response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetViewData> call, Throwable t) {

                }
            });
        }


        /**
         * Asks whether the logged-in user follows the user identified by token, and reports the
         * status through the callback.
         */
        private void followStatus(int user_id, String token, TrendingFragment.ApiCallback callback) {
            APIClient.getClient().create(APIInterface.class).checkFollowStatus(token, String.valueOf(prefManager.getUserId())).enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            List<CheckFollowerModel.Datum> data = response.body().getData();
                            String status = null;
                            // The last datum's status is reported; with no data it stays null
                            // while the result is still true.
                            for (CheckFollowerModel.Datum data1 : data) {
                                status = data1.getStatus();
                            }

                            callback.onResponse(true, "", status);

                        }
                        if (response.body().getSucess().equals("0")) {
                            callback.onResponse(false, "0", null);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckFollowerModel> call, Throwable t) {
                }
            });


        }


        /**
         * Fetches the comment total for videoId. Code "1" reports it, code "0" reports false and
         * "0", and failures never call back.
         */
        private void gtCommeents(String videoId, String userid, HomeFragment.ApiCallback callback) {
            APIClient.getClient().create(APIInterface.class).total_video_comments(videoId, userid, String.valueOf(prefManager.getUserId())).enqueue(new Callback<CommentModel>() {
                @Override
                public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            String totalComment = response.body().getTotalcomment();
                            callback.onResponse(true, totalComment);
                        }
                        if (response.body().getSucess().equals("0")) {
                            callback.onResponse(false, "0");
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommentModel> call, Throwable t) {
                }
            });

        }

        /**
         * type picks the request: "like" sends the extra source "ref_trending", and "unlike" sends
         * the video, the target user and token.
         */
        public void videoisLike(String videoId, String userto_which_user_folloing, String token, String type, HomeFragment.ApiCallback callback) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<GetViewData> call = null;
            if (type.equals("like")) {

                call = apiInterface.video_like(videoId, userto_which_user_folloing, token, "ref_trending");
            }
            if (type.equals("unlike")) {
                call = apiInterface.video_unlike(videoId, userto_which_user_folloing, token);
            }
            call.enqueue(new Callback<GetViewData>() {
                @Override
                public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            callback.onResponse(true, response.body().getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetViewData> call, Throwable t) {
                }
            });
        }


        /**
         * type "view" fetches the view total, "like" the like total; both report through the same
         * callback.
         */
        public void getViews(String videoId, String userid, String type, HomeFragment.ApiCallback callback) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<GetViewData> call = null;
            if (type.equals("view")) {

                call = apiInterface.total_video_view(videoId, userid);
            }
            if (type.equals("like")) {
                call = apiInterface.total_video_like(videoId, userid);
            }
            call.enqueue(new Callback<GetViewData>() {
                @Override
                public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getSucess().equals("1")) {
                            String viwew = "0";
                            // A missing data field is reported as "0", so the callback always
                            // receives a number string.
                            if (response.body().getData() != null) {
                                viwew = response.body().getData();
                            }
                            callback.onResponse(true, viwew);
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetViewData> call, Throwable t) {
                }
            });
        }


        /**
         * Stores the index that getSelected reads; nothing here checks it against the list size.
         */
        public void setCheckedPosition(int position) {
            this.checkedPosition = position;

        }
    }


    /**
     * Returns ConnectionReceiver's current connection state, which decides between a reload and a
     * "no internet" message on refresh.
     */
    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }


    /**
     * Loads a user's videos and fills the list. stopProgress true shows the progress bar and
     * builds a new adapter that scrolls to adapterPosition; false swaps rows into the existing
     * subjectAdapter, which must already exist from an earlier load.
     */
    public void getOtherUserDetails(String userId, boolean stopProgress, int adapterPosition) {
        if (stopProgress) {
            progressView.setVisibility(View.VISIBLE);
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<OtherUserProfileModel> call = null;
        // A logged-in viewer also sends their own id, so the server can return per-viewer like,
        // view and follow state; guests use the endpoint without it.
        if (prefManager.isUserLogin()) {
            call = apiInterface.getOtherUserDetails(userId, String.valueOf(prefManager.getUserId()));
        } else {
            call = apiInterface.getOtherUserDetails_without_login(userId);
        }
        call.enqueue(new Callback<OtherUserProfileModel>() {
            @Override
            public void onResponse(Call<OtherUserProfileModel> call, Response<OtherUserProfileModel> response) {
                // The progress bar and the swipe spinner stop before the body is checked, so a
                // null body, such as after an HTTP error, leaves the list unchanged.
                OtherUserProfileModel user_detail = response.body();
                progressView.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
                if (user_detail != null) {
                    // A fresh list is created instead of clearing the old one, because the current
                    // adapter's items still points at the old list and swap copies from this one.
                    userVideoDetail = new ArrayList<>();
                    List<OtherUserProfileModel.Detail> response_detail = response.body().getData().getDetail();

                    // The branch is chosen by the raw count before filtering, so a response whose
                    // rows are all filtered out still takes this branch with an empty list.
                    if (response_detail.size() > 0) {
                        for (int i = 0; i < response_detail.size(); i++) {
                            OtherUserProfileModel.Detail detail_video = response_detail.get(i);
                            // Keeps a row only when both its user status and video status are "1".
                            // Example: 5 rows, 2 of them with video status "0", leave 3 rows.
                            if (detail_video.getUserStatus().equals("1") && detail_video.getVideoStatus().equals("1")) {
                                OtherUserProfileModel.Detail detail = new OtherUserProfileModel.Detail(detail_video.getUserid(), detail_video.getUsername(), detail_video.getUserStatus(), detail_video.getVideoStatus(), detail_video.getUsericon(), detail_video.getCaption(), detail_video.getTotalVideoDuration(), detail_video.getEntrydate(), detail_video.getUvid(), detail_video.getTotalLike(), detail_video.getTotalView(), detail_video.getTotalComment(), detail_video.getLikestatus(), detail_video.getViewstatus(), detail_video.getCommentStatus(), detail_video.getFollowstatus(), detail_video.getVideoUrl(), detail_video.getVideoid(), detail_video.getVideoimage(), detail_video.getVideopath(), detail_video.getHashtag());
                                userVideoDetail.add(detail);
                            }
                        }
                        // The player view gets the same list as the adapter, so the media index
                        // and the row index line up.
                        if (stopProgress) { //refresh code here
                            rvSubject.setMediaObjects(userVideoDetail);
                            subjectAdapter = new UserprofileSubjectAdapter(userVideoDetail, initGlide(), getActivity(), rvSubject);
                            rvSubject.setAdapter(subjectAdapter);
                            subjectAdapter.notifyDataSetChanged();
                            rvSubject.scrollToPosition(adapterPosition);
                            swipeContainer.setRefreshing(false);
                        } else {
                            // Swap mode keeps the current adapter and scroll position;
                            // adapterPosition is ignored here.
                            rvSubject.setMediaObjects(userVideoDetail);
                            subjectAdapter.swap(userVideoDetail);
                            swipeContainer.setRefreshing(false);
                            subjectAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty response always gets a new adapter over an empty list, in
                        // either mode.
                        userVideoDetail = new ArrayList<>();
                        subjectAdapter = new UserprofileSubjectAdapter(userVideoDetail, initGlide(), getActivity(), rvSubject);
                        rvSubject.setAdapter(subjectAdapter);
                        swipeContainer.setRefreshing(false);
                        subjectAdapter.notifyDataSetChanged();
                    }

                }
            }

            // The call is cancelled and both loading indicators are cleared; the list keeps what
            // it showed before.
            @Override
            public void onFailure(Call<OtherUserProfileModel> call, Throwable t) {
                call.cancel();
                swipeContainer.setRefreshing(false);
                progressView.setVisibility(View.GONE);
            }
        });
    }



    /**
     * Resumes playback when the page returns; any exception from the player is printed, and
     * super.onResume still runs afterwards.
     */
    @Override
    public void onResume() {
        try {
            // rvSubject is null until onCreateView has run, so nothing is resumed before the list
            // exists.
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PLAY);
                rvSubject.videoPlayer.setPlayWhenReady(true);
                rvSubject.videoPlayer.getPlaybackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Pauses both the play control and the player before the page loses focus; errors are printed,
     * and super.onPause runs in every case.
     */
    @Override
    public void onPause() {
        try {
            if (rvSubject != null) {
                rvSubject.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PAUSE);
                rvSubject.videoPlayer.setPlayWhenReady(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Reloads this profile in rebuild mode at the top when connected; otherwise it stops the
     * spinner and shows a message.
     */
    @Override
    public void onRefresh() {
        if (checkConnection()) {
            getOtherUserDetails(String.valueOf(profileUserId), true, 0);
        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles the comments screen's result. A RESULT_OK result updates the visible comment count,
     * and any result for this request code also sets the volume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The "vid_position" extra is read, but the row to update is taken from the scroll
        // position.
        if (requestCode == REQUEST_CODE_COMMENTS && resultCode == Activity.RESULT_OK) {
            try {
                String position = String.valueOf(data.getIntExtra("vid_position", 0));
                int commentcount = data.getIntExtra("total_comments", 0);
                /*
                 * Update the comment count shown on the item that is fully visible on the screen
                 */
                int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // With no fully visible row the position is -1, no view is found, and the
                // resulting exception is caught below so the count is left as it was.
                View itemView = layoutManager.findViewByPosition(currentPosition);
                TextView comment = itemView.findViewById(R.id.txt_comment);
                // Counts of 0 or below are shown as "0". Example: total_comments -2 shows "0", and
                // 5 shows "5".
                if (commentcount > 0) {
                    String totalOfCommnet = String.valueOf(commentcount);
                    comment.setText(totalOfCommnet);
                } else {
                    String totalOfCommnet = String.valueOf(0);
                    comment.setText(totalOfCommnet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == REQUEST_CODE_COMMENTS) {
            // A missing extra or result intent counts as true; true turns sound off and false turns
            // it on.
            boolean volume = data == null || data.getBooleanExtra("volume", true);
            if (volume) {
                rvSubject.setVolumeControl(ExoplayerDetailsRecyclerView.VolumeState.OFF);

            } else if (volume) {

            } else {
                rvSubject.setVolumeControl(ExoplayerDetailsRecyclerView.VolumeState.ON);
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        try {
            if (rvSubject != null) {
                rvSubject.releasePlayer();
            }
            // Releases the shared player first, then pops this page's back-stack entry, returning
            // to the profile page that opened it.
            getActivity().getSupportFragmentManager().popBackStack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true in every case, also when returning to the page throws.
        return true;

    }

    public interface onVideoVideo {
        void Video(VideoView view, int position);
    }

    /**
     * Builds and shows the report dialog. Six category buttons set selectedReason, cancel
     * dismisses the dialog, and submit sends the report.
     */
    public void reportDialog(View view) {
        /*
         * Dialog used to report a user; the selected button's text is the report category
         */
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Report");
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_report_dailog, null);
        builder.setView(dialogLayout);
        TextView emailView = dialogLayout.findViewById(R.id.txt_email);
        TextView cancelButton = dialogLayout.findViewById(R.id.txt_cancel);
        TextView submitButton = dialogLayout.findViewById(R.id.txt_submit);
        Button nudityButton = dialogLayout.findViewById(R.id.btn_nudity);
        Button violanceButton = dialogLayout.findViewById(R.id.btn_violance);
        Button harasmentButton = dialogLayout.findViewById(R.id.btn_harashment);
        Button falseNewsButton = dialogLayout.findViewById(R.id.btn_falsenews);
        Button hatespeechButton = dialogLayout.findViewById(R.id.btn_hatespeech);
        Button somethingElseButton = dialogLayout.findViewById(R.id.btn_something);
        final EditText edtReportReason = dialogLayout.findViewById(R.id.editText);
        // Prefills the email field from the stored address; that field's text is what the report
        // sends.
        emailView.setText(prefManager.getEmailaddress());
       // Each category listener highlights the tapped button with white text on the home
       // background and resets the other five to grey text on the grey capsule, so only one
       // category looks selected.
       nudityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, nudityButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, nudityButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, harasmentButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, falseNewsButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, hatespeechButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, somethingElseButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, somethingElseButton);
                // The category is the button's visible text, so a change to the button label
                // changes what the server receives.
                selectedReason=nudityButton.getText().toString();
            }
        });
        violanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, violanceButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, nudityButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, nudityButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, harasmentButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, falseNewsButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, hatespeechButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, somethingElseButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, somethingElseButton);
                selectedReason=violanceButton.getText().toString();
            }
        });
        harasmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, falseNewsButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, hatespeechButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, somethingElseButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, somethingElseButton);
                selectedReason=harasmentButton.getText().toString();
            }
        });
        falseNewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, harasmentButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, hatespeechButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, somethingElseButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, somethingElseButton);
                selectedReason=falseNewsButton.getText().toString();
            }
        });
        hatespeechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, hatespeechButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, harasmentButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, falseNewsButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, somethingElseButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, somethingElseButton);
                selectedReason=hatespeechButton.getText().toString();
            }
        });
        somethingElseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.white, somethingElseButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.background_home_btn, somethingElseButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, nudityButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, violanceButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, violanceButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, harasmentButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, harasmentButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, falseNewsButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, falseNewsButton);
                AppHelper.setButtonBackground(UserProfileDetailsFragment.this, R.drawable.capsule_shape_grey, hatespeechButton);
                AppHelper.setButtonTextColor(UserProfileDetailsFragment.this, R.color.black_overlay, hatespeechButton);
                selectedReason=somethingElseButton.getText().toString();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The dialog is created after the layout listeners are set; the cancel and submit
        // listeners below need the dialog reference so they can dismiss it.
        final AlertDialog dialog = builder.create();
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Setting a listener again replaces the earlier one on submitButton, so this is the
        // handler that runs.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored email blocks the report and only shows a message; either way the
                // dialog closes first.
                if (prefManager.getEmailaddress().equals("")) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "You are not able to send Report", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    // Sends the logged-in user's id, the typed reason, the email field text and
                    // the selected category, which is "" if no button was tapped.
                    sendReportToserVer(prefManager.getUserId(),edtReportReason.getText().toString(),emailView.getText().toString(),selectedReason);
                }

            }
        });


    }
}
