/*
 * Binds one row of a video feed inside a RecyclerView and handles every tap on that row. bind()
 * fills the views from a MediaObject, then starts three asynchronous Retrofit lookups (like count
 * and status, comment count, follow status) whose replies later overwrite what it drew. bind()
 * also wires handlers for like, follow, share, comments, full screen, the more-menu and reporting.
 * context, userPrefs, dbHelper and playerRecycler are set only in bind(), so bind() must run
 * before any handler or helper that reads them. Follow and like taps write the local
 * SqliteOpenHelper and update the UI before the server replies, and dialogs opened from the row
 * pause the shared player and resume it on dismiss.
 */
package com.zalririx.cruxido.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zalririx.cruxido.Activity.FullScreen_Video_Player_Activity;
import com.zalririx.cruxido.Activity.VideoCommentActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.HomeFragment;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.CommentModel;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.Model.ReportModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Passed to LoginDialog under the argument key "key" by showLoginDialog().
     */
    public static final int REQUEST_CODE = 101;
    public static final int REQUEST_CODE_COMMENTS = 105;
    public static final int REQUEST_CODE_FULL_SCREEN = 105;
    /**
     * Root view of the row; bind() tags it with this holder so code that only has the view can get
     * the holder back through getTag().
     */
    public View parent;
    public FrameLayout mediaContainer;
    public ImageView volumeControl, img_more, img_follow, img_view, img_forward, img_backword, img_share, img_comment, img_like, mediaCoverImage, img_play_btn, imageView,
            profileImage, img_full_screen, img_full_vid, replay_icon;
    public View replayLayout;
    public TextView hourText, txt_videoduration, totalDuration, timer_txt, title, txt_comments;
    public TextView txt_view, txt_full_vid, txt_like, usernameText, userHandle;
    public ProgressBar progressBar;
    public SeekBar seekBar;
    public RequestManager requestManager;
    /**
     * The list that owns the video player; set by bind() and used by the dialogs to pause playback
     * while they show and to resume it when they close.
     */
    public ExoPlayerRecyclerView playerRecycler;
    /**
     * Set on every bind(); several handlers cast it to Activity or FragmentActivity, so it must be
     * an activity context.
     */
    public Context context;
    public ExpandableTextView captionText;
    /**
     * Both helpers are created again on every bind() instead of once per holder.
     */
    public SharedprefreanceManager userPrefs;
    public SqliteOpenHelper dbHelper;
    public int checkedPosition = 0;
    /**
     * String forms of the MediaObject counts; bind() treats the text "null" as a missing count and
     * shows 0 instead.
     */
    public String totalLikes, totalViews, totalComments;
    /**
     * The three listeners stay null until their setters run, and the handlers call them without a
     * null check, so they must be set before the row can be tapped.
     */
    public openUserProfile profileListener;
    public onUpdate updateListener;
    public followUser followListener;
    /**
     * liked is set by bind() from the like status it draws; followToggled records the menu's
     * last follow branch. See the like handler and the menu's follow handler.
     */
    public Boolean liked = true;
    public Boolean followToggled = true;
    /**
     * Both are cleared each time repotDialog() opens. reportType holds the label of the chosen
     * category button, and reportReason is built on submit.
     */
    public String reportReason = "";
    public String reportType = "";


    /**
     * Looks up all the row's views once per holder; a recycled holder keeps these references
     * across bind() calls, so every bind must reset any view state it depends on.
     */
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        parent = itemView;

        //extra binder
        img_full_screen = parent.findViewById(R.id.ivFullScreen);
        img_full_vid = parent.findViewById(R.id.img_full_video);
        txt_full_vid = parent.findViewById(R.id.fullvid);
        replay_icon = parent.findViewById(R.id.video_replay_icon);
        replayLayout = parent.findViewById(R.id.replay_layout);
        txt_videoduration = parent.findViewById(R.id.txt_duration_header);
        totalDuration = parent.findViewById(R.id.total_duration);

        //main binder
        img_play_btn = parent.findViewById(R.id.play_btn_banner);
        mediaContainer = parent.findViewById(R.id.mediaContainer);
        mediaCoverImage = parent.findViewById(R.id.ivMediaCoverImage);
        progressBar = parent.findViewById(R.id.progressBar);
        img_forward = parent.findViewById(R.id.forward);
        img_backword = parent.findViewById(R.id.backward);
        volumeControl = parent.findViewById(R.id.ivVolumeControl);
        timer_txt = parent.findViewById(R.id.timeText);
        hourText = parent.findViewById(R.id.hour_txt);
        profileImage = parent.findViewById(R.id.profile_image);
        usernameText = parent.findViewById(R.id.title_txt);
        captionText = parent.findViewById(R.id.subtitle_txt);
        imageView = parent.findViewById(R.id.imageView);

        img_follow = parent.findViewById(R.id.follow_btn);
        img_share = parent.findViewById(R.id.share_btn);
        img_more = parent.findViewById(R.id.more_info);
        img_view = parent.findViewById(R.id.img_view);
        img_like = parent.findViewById(R.id.img_like);
        img_comment = parent.findViewById(R.id.img_comment);
        txt_view = parent.findViewById(R.id.txt_view);
        txt_like = parent.findViewById(R.id.txt_like);
        seekBar = parent.findViewById(R.id.seekbar);
        txt_comments = parent.findViewById(R.id.txt_comment);

    }

    /**
     * Asks the server whether the logged-in user follows uid. On "1" it passes true and the status
     * of the last Datum in the list (statuses "0","1" give "1"; an empty list gives null); on "0"
     * it passes (false, "0", null). Any other success value, an HTTP error or a network failure
     * never reaches the callback, so the views keep what bind() set.
     */
    private void followStatus(int id, String uid, TrendingFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CheckFollowerModel> statusCall = apiInterface.checkFollowStatus(uid, String.valueOf(userPrefs.getUserId()));
        statusCall.enqueue(new Callback<CheckFollowerModel>() {
            @Override
            public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                if (response.isSuccessful()) {
                    String status = null;
                    if (response.body().getSucess().equals("1")) {
                        for (CheckFollowerModel.Datum d : response.body().getData()) {
                            status = d.getStatus();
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
     * Redraws the follow button from the server reply. Traced cases: status "1" hides it; status
     * "0" or null hides it on the user's own video and shows it on anyone else's; a "0" reply
     * hides it only on the user's own video and otherwise leaves bind()'s choice in place.
     */
    private void getFollowStatus(MediaObject mediaObject) {
        followStatus(userPrefs.getUserId(), mediaObject.getUserid(), new TrendingFragment.ApiCallback() {
            @Override
            public void onResponse(boolean status, String data, String followStatus) {
                int visibilty = View.GONE;
                if (status) {
                    ImageView view;
                    if (followStatus != null) {
                        if (followStatus.equals("1")) {
                            view = img_follow;
                        } else {
                            if (!AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid())) {
                                view = img_follow;
                                visibilty = View.VISIBLE;
                            } else {
                                view = img_follow;
                            }
                        }
                    } else {
                        if (!AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid())) {
                            view = img_follow;
                            visibilty = View.VISIBLE;
                        } else {
                            view = img_follow;
                        }
                    }
                    // visibilty is still GONE here unless one of the branches above found another
                    // user's video that is not followed.
                    view.setVisibility(visibilty);
                } else {
                    // With a failed lookup only the own-video case is decided; for other users the
                    // visibility that bind() chose stays.
                    if (AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid())) {
                        img_follow.setVisibility(visibilty);
                    }
                }


            }
        });
    }

    /**
     * Replaces the like count and icon that bind() drew with the server's values. On a "0" reply
     * the label becomes "0" and the icon unlike. liked is not touched here, so the next tap still
     * follows the flag that bind() set.
     */
    private void getTotalLike(MediaObject mediaObject) {
        totalLike(mediaObject.getUserid(), mediaObject.getUvid(), new TrendingFragment.ApiCallback() {
            @Override
            public void onResponse(boolean status, String data, String likeStatus) {
                // data is shown as received; a null count from the server would clear the label.
                txt_like.setText(data);
                if (likeStatus != null) {
                    if (likeStatus.equals("1")) {
                        img_like.setImageResource(R.drawable.ic_like);
                    } else {
                        img_like.setImageResource(R.drawable.ic_unlike);
                    }
                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);
                }


            }
        });
    }

    /**
     * Same reply pattern as followStatus(): "1" passes the server's total comment count, "0"
     * passes "0", and any other reply or failure never calls back.
     */
    private void gtCommeents(String uid, String id, TrendingFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommentModel> commentsCall = apiInterface.total_video_comments(uid, id, String.valueOf(userPrefs.getUserId()));
        commentsCall.enqueue(new Callback<CommentModel>() {
            @Override
            public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        callback.onResponse(true, response.body().getTotalcomment(), "");
                    }
                    if (response.body().getSucess().equals("0")) {
                        callback.onResponse(false, "0", "");
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentModel> call, Throwable t) {
            }
        });

    }

    private void openBrowser(String url) {
        String finalUrl;
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            finalUrl = "http://" + url;
        else
            finalUrl = url;
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
        context.startActivity(Intent.createChooser(myIntent, "Choose browser"));

    }

    /**
     * Fills the header (age of the post, user name, caption, avatar) and makes the time, name and
     * avatar react to taps. The NullPointerException catch stops the remaining text and image
     * steps, but the click listeners below are still set.
     */
    private void postDate(MediaObject mediaObject) {
        try {

            if (mediaObject.getEntrydate() != null) {
                try {
                    TimeUtils timeUtils = new TimeUtils();
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d1 = null;
                    Date d2 = null;
                    // Both dates use the same pattern, so Helper.getCurrentTimeStamp() must return
                    // "yyyy-MM-dd HH:mm:ss" text; a ParseException leaves hourText as it was,
                    // which on a recycled holder is the previous row's value.
                    d1 = dateformat.parse(mediaObject.getEntrydate());
                    d2 = dateformat.parse(Helper.getCurrentTimeStamp());
                    hourText.setText(timeUtils.printDifference(d1, d2));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            // A null or empty name leaves the label unchanged rather than clearing it.
            if (mediaObject.getUsername() != null && mediaObject.getUsername().length() > 0) {
                usernameText.setText(mediaObject.getUsername());
            }
            if (mediaObject.getHashtag() != null && mediaObject.getHashtag().length() > 0) {
                // The hashtags are joined to the caption with one space, e.g. caption "Sunset" and
                // hashtag "#sky" give "Sunset #sky".
                captionText.setText(mediaObject.getCaption() + " " + mediaObject.getHashtag());

            } else {
                captionText.setText(mediaObject.getCaption());
            }
            if (mediaObject.getUsericon() == null || mediaObject.getUsericon().isEmpty()) {
                Glide.with(context)
                        .load(R.drawable.video_banner_default).into(profileImage);
            } else {
                // The first two characters of the stored icon path are dropped before
                // Helper.BASE_URL is put in front; the path must therefore have at least two
                // characters, or substring throws.
                String imageUrl = mediaObject.getUsericon().substring(2);
                imageUrl = Helper.BASE_URL + imageUrl;
                Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.drawable.video_banner_default).into(profileImage);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Tapping the time or the user name both call profileListener.onProfile().
        hourText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                profileListener.onProfile();
            }
        });
        usernameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                profileListener.onProfile();
            }
        });
        // Tapping the avatar opens it full size in a dialog built from R.layout.image_dialog.
        profileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                // Casts context to Activity for its inflater, so bind() must have been given an
                // activity.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.image_dialog, null);
                dialog.setView(dialogLayout);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                ImageView imageView_imageDialog;
                // The image view is looked up on the dialog only after show(), because the
                // dialog's content exists only once it is shown.
                imageView_imageDialog = dialog.findViewById(R.id.goProDialogImage);
                try {
                    RequestBuilder<?> bitmapRequestBuilder;
                    if (mediaObject.getUsericon() == null || mediaObject.getUsericon().isEmpty()) {
                        bitmapRequestBuilder = Glide.with(context)
                                .load(R.drawable.video_banner_default);
                    } else {
                        String imageUrl = mediaObject.getUsericon().substring(2);
                        imageUrl = Helper.BASE_URL + imageUrl;
                        bitmapRequestBuilder = Glide.with(context)

                                .asBitmap().load(imageUrl);
                    }
                    bitmapRequestBuilder.into(imageView_imageDialog);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Playback is paused only when a player exists and is playing at the moment the
                // dialog opens.
                if (dialog.isShowing()) {
                    try {
                        if (playerRecycler.videoPlayer != null && playerRecycler.isPlaying()) {
                            playerRecycler.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // On dismiss the player is told to PLAY whenever it exists, whether or not it was
                // playing when the dialog opened.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        try {
                            if (playerRecycler.videoPlayer != null) {
                                playerRecycler.setPlayControl(ExoPlayerRecyclerView.PlayState.PLAY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * Sends a report for video uid on behalf of user id. The arguments reach the API in a
     * different order (id, uid, email, type, report). For a reply of "1" or "0" the server's
     * message is shown as a toast; an HTTP error or a failure shows a fixed toast.
     */
    private void sendReportToserVer(int id, String uid, String report, String email, String type) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ReportModel> call = apiInterface.sendreport(String.valueOf(id), uid, email, type, report);
        call.enqueue(new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        Toast.makeText(context, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                    if (response.body().getSucess().equals("0")) {
                        Toast.makeText(context, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "response o", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReportModel> call, Throwable t) {
                Toast.makeText(context, "failure", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * The request carries the logged-in user's id and videoId. On "1" it passes the server's total
     * like count and the like status of the last Detail entry (null for an empty list); on "0" it
     * passes "0" and null; other replies and failures never call back.
     */
    private void totalLike(String userId, String videoId, TrendingFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<DeleteModel> like_call = apiInterface.getTotalLike(String.valueOf(userPrefs.getUserId()), videoId);
        like_call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        String like = null;
                        for (DeleteModel.Detail l : response.body().getDetail()) {
                            like = l.getLikestatus();
                        }
                        callback.onResponse(true, response.body().getData(), like);
                    }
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
     * Two-argument status and message callback that is declared on this holder.
     */
    public interface ApiCallback {
        void onResponse(boolean status, String message);
    }

    /**
     * Records a view of video id by uid for the logged-in user; nothing in the row changes,
     * whatever the server replies.
     */
    public void addView(String uid, String id) {
        int userId = userPrefs.getUserId();
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> dataCall = apiInterface.add_view(uid, id, String.valueOf(userId));
        dataCall.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                    }
                }
            }

            @Override
            public void onFailure(Call<GetViewData> call, Throwable t) {

            }
        });
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public void bind(MediaObject mediaObject, RequestManager requestManager, int pos, Context context, ExoPlayerRecyclerView playerRecyclerView) {
        this.context = context;
        this.requestManager = requestManager;
        userPrefs = new SharedprefreanceManager(context);
        dbHelper = new SqliteOpenHelper();

        totalLikes = String.valueOf(mediaObject.getTotalLike());
        totalViews = String.valueOf(mediaObject.getTotalView());
        totalComments = String.valueOf(mediaObject.getTotalComment());
        playerRecycler = playerRecyclerView;
        // Lets code that only holds the row view find this holder.
        parent.setTag(this);
        try {
            // The cover path loses its first two characters like the avatar path does. Any
            // exception (null path, short path) is swallowed, which skips the duration too, so
            // both may keep the previous row's values.
            String img_url = Helper.BASE_URL + mediaObject.getVideoimage().substring(2);
            this.requestManager
                    .load(img_url)
                    .into(mediaCoverImage);
            txt_videoduration.setText(mediaObject.getTotalVideoDuration());
        } catch (Exception e) {
        }

        // Example: a count of 12 shows "12", and a missing count, which arrives as "null", shows
        // "0".
        if (!totalLikes.equals("null")) {
            txt_like.setText(totalLikes);
        } else {
            txt_like.setText("0");
        }
        if (!totalViews.equals("null")) {
            txt_view.setText(totalViews);
        } else {
            txt_view.setText("0");
        }
        if (!totalComments.equals("null")) {
            txt_comments.setText(totalComments);
        } else {
            txt_comments.setText("0");
        }

        // Icon rule: only a like status of "1" draws ic_like; null or any other value draws
        // ic_unlike.
        if (mediaObject.getLikestatus() != null) {
            if (mediaObject.getLikestatus().equals("1")) {
                img_like.setImageResource(R.drawable.ic_like);
            } else {
                img_like.setImageResource(R.drawable.ic_unlike);
            }
        } else {
            img_like.setImageResource(R.drawable.ic_unlike);
        }
        // Likestatus "1" gives liked = false, so the first tap sends "unlike"; null or "0" gives
        // true, so the first tap sends "like".
        liked = !"1".equals(mediaObject.getLikestatus());


        // getVideoUrl() must not be null. These views are shown for a URL and hidden for an empty
        // one.
        if (!mediaObject.getVideoUrl().equals("")) {
            img_full_vid.setVisibility(View.VISIBLE);
            txt_full_vid.setVisibility(View.VISIBLE);

        } else {
            img_full_vid.setVisibility(View.GONE);
            txt_full_vid.setVisibility(View.GONE);
        }

        // The follow button is hidden on the user's own videos and for users already followed
        if (mediaObject.getFollowstatus() != null) {
            if (mediaObject.getFollowstatus().equals("1")) {
                img_follow.setVisibility(View.GONE);
            } else {

                if (!AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid()))
                    img_follow.setVisibility(View.VISIBLE);
                else
                    img_follow.setVisibility(View.GONE);

            }
        } else {
            if (!AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid()))
                img_follow.setVisibility(View.VISIBLE);
            else
                img_follow.setVisibility(View.GONE);
        }

        // Repeats the visibility rule above in one condition: hidden on the user's own video or
        // when already followed; otherwise the follow drawable is loaded into the button, which
        // the block above has already made visible.
        if (AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid())
                || (mediaObject.getFollowstatus() != null && mediaObject.getFollowstatus().equals("1"))) {
            img_follow.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(R.drawable.follow)
                    .into(img_follow);
        }

        // postDate() runs now; the three lookups after it reply later, in any order. Their
        // callbacks write this holder's fields, so if the holder is rebound before a reply
        // arrives, the reply lands on the new row's views.
        postDate(mediaObject);
        getTotalLike(mediaObject);
        getTotalComments(mediaObject);
        getFollowStatus(mediaObject);

        // Opens the video's web URL; the button is only visible when getVideoUrl() is non-empty.
        img_full_vid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openBrowser(mediaObject.getVideoUrl());
            }
        });


        // The more-menu (report, notification, follow) is built on every tap from
        // R.layout.morelayout, with its labels set from the preferences and from the server's
        // follow status.
        img_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final AlertDialog.Builder myDialog = new AlertDialog.Builder(context, R.style.WrapContentDialog);
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogLayout = inflater.inflate(R.layout.morelayout, null);
                myDialog.setView(dialogLayout);
                final TextView txt_report, txt_notification, txt_follow;
                txt_report = dialogLayout.findViewById(R.id.txt_report);
                txt_notification = dialogLayout.findViewById(R.id.txt_notification);
                txt_follow = dialogLayout.findViewById(R.id.txt_follow);
                String logInId = String.valueOf(userPrefs.getUserId());

                dbHelper.checkFollowStatus(logInId, mediaObject.getUserid(), mediaObject.getUvid());
                // On the user's own video the follow entry is hidden.
                if (AppHelper.isCurrentUser(userPrefs, mediaObject.getUserid())) {
                    txt_follow.setVisibility(View.GONE);
                }

                // The follow label comes from the server: "1" shows unfollow, any other status
                // shows follow. A null status or no reply leaves the layout's own text, which the
                // follow handler below treats as follow.
                followStatus(0, mediaObject.getUserid(), new TrendingFragment.ApiCallback() {
                    @Override
                    public void onResponse(boolean status, String message, String laststatus) {
                        if (laststatus != null) {
                            if (laststatus.equals("1")) {
                                txt_follow.setText(context.getResources().getString(R.string.txt_unfollow));
                            } else {
                                txt_follow.setText(context.getResources().getString(R.string.txt_follow));
                            }
                        }
                    }
                });
                // The label offers the opposite of the stored setting: with notifications off it
                // shows the "on" text, otherwise the "off" text.
                try {
                    if (!userPrefs.isNotification_enable()) {
                        txt_notification.setText(context.getResources().getString(R.string.txt_notification_on));
                    } else {
                        txt_notification.setText(context.getResources().getString(R.string.txt_notification_off));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final AlertDialog dialog = myDialog.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A logged-out user gets the login dialog instead; the menu dialog is created but
                // never shown, so the pause block below is skipped.
                if (userPrefs.isUserLogin()) {
                    dialog.show();
                } else {
                    showLoginDialog();
                }

                if (dialog.isShowing()) {
                    try {
                        if (playerRecyclerView.videoPlayer != null && playerRecyclerView.isPlaying()) {
                            playerRecyclerView.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Closing the menu resumes playback whenever a player exists.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        try {
                            if (playerRecyclerView.videoPlayer != null) {
                                playerRecyclerView.setPlayControl(ExoPlayerRecyclerView.PlayState.PLAY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // The report dialog gets the menu dialog so that it can close both.
                txt_report.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        repotDialog(v, mediaObject.getUvid(), dialog);

                    }
                });

                txt_follow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String user_login_id = String.valueOf(userPrefs.getUserId());
                        if (userPrefs.isUserLogin()) {
                            // The label decides: "Unfollow" takes the unfollow branch and sets
                            // followToggled false, any other label the follow branch, setting it
                            // true. The label is set from the server's follow status.
                            if (txt_follow.getText().equals(context.getResources().getString(R.string.txt_unfollow))) {
                                // Unfollow: the local record is set to "0" and the follow button
                                // is shown again before the server confirms; a failed request does
                                // not undo either change.
                                followToggled = false;
                                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                                tone.startTone(ToneGenerator.TONE_PROP_BEEP);
                                // Repeats the outer check with the same label, so it is always
                                // true here.
                                if (txt_follow.getText().equals(context.getResources().getString(R.string.txt_unfollow))) {
                                    dialog.dismiss();
                                    dbHelper.setstatus_followers(user_login_id, mediaObject.getUserid(), mediaObject.getUvid(), "0");
                                    img_follow.setImageResource(R.drawable.follow);
                                    img_follow.setVisibility(View.VISIBLE);
                                    // On a "1" reply the label switches to follow, the update
                                    // listener runs and the follow listener gets status 0.
                                    followUser(mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(userPrefs.getUserId()), "un_follow", new HomeFragment.ApiCallback() {
                                        @Override
                                        public void onResponse(boolean status, String message) {
                                            if (status) {
                                                txt_follow.setText(context.getResources().getString(R.string.txt_follow));
                                                updateListener.onUpdate();
                                                dialog.dismiss();
                                                // getUserid() must be numeric text, or parseInt
                                                // throws inside the callback.
                                                int id = Integer.parseInt(mediaObject.getUserid());

                                                followListener.followUserStatus(id, 0);
                                            }

                                        }
                                    });
                                }
                            } else {
                                // Follow: the local record is set to "1" and the button is hidden
                                // before the server replies.
                                followToggled = true;
                                dialog.dismiss();
                                dbHelper.setstatus_followers(user_login_id, mediaObject.getUserid(), mediaObject.getUvid(), "1");
                                img_follow.setVisibility(View.GONE);
                                followUser(mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(userPrefs.getUserId()), "follow", new HomeFragment.ApiCallback() {
                                    @Override
                                    public void onResponse(boolean status, String message) {
                                        if (status) {
                                            txt_follow.setText(context.getResources().getString(R.string.txt_unfollow));
                                            updateListener.onUpdate();
                                            dialog.dismiss();
                                            int id = Integer.parseInt(mediaObject.getUserid());
                                            // The server's data must parse as an integer here, or
                                            // parseInt throws before followUserStatus runs.
                                            int id_message = Integer.parseInt(message);
                                            followListener.followUserStatus(id, 1);

                                        }
                                    }
                                });

                            }

                        } else {
                            Toast.makeText(context, " Sorry ! You are not eligible to follow any user ", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
                // Label "off" means notifications are on, so the tap turns them off; any other
                // label turns them on. Both branches then set the label and close the menu.
                txt_notification.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (txt_notification.getText().equals(context.getResources().getString(R.string.txt_notification_off))) {
                            txt_notification.setText(context.getResources().getString(R.string.txt_notification_on));
                            userPrefs.setEnableNotification(false);
                            Toast.makeText(context, "Notification turn off", Toast.LENGTH_SHORT).show();

                        } else {
                            txt_notification.setText(context.getResources().getString(R.string.txt_notification_on));
                            userPrefs.setEnableNotification(true);
                            Toast.makeText(context, "Notification turn on", Toast.LENGTH_SHORT).show();

                        }
                        dialog.dismiss();
                    }

                });

            }
        });

        // Sharing needs a login. The video is downloaded on the first tap and shared as a file
        // once the local database has a path for its URL.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userPrefs.isUserLogin()) {
                    // The video path loses its first two characters before Helper.BASE_URL is put
                    // in front; this full URL is the key for the local database lookups.
                    String path = mediaObject.getVideopath().substring(2);
                    String url = Helper.BASE_URL + path;
                    boolean downloaded = dbHelper.isvideoexists(url);
                    // Not yet stored: the download starts and playback is paused; nothing is
                    // shared on this tap.
                    if (!downloaded) {
                        download(url, mediaObject.getVideoid(), mediaObject.getCaption());
                        if (playerRecyclerView.isPlaying()) {
                            playerRecyclerView.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                        }

                    } else {
                        // The stored path is wrapped in a content URI through the FileProvider
                        // with authority package name + ".provider", which must be declared in the
                        // manifest, so the receiving app can read it under the granted read
                        // permission.
                        String filepath = dbHelper.getvideodata(url);
                        File file = new File(filepath);
                        Uri photoURI = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                                file);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setType("video/mp4");
                        share.putExtra(Intent.EXTRA_STREAM, photoURI);
                        context.startActivity(Intent.createChooser(share, "Share with"));
                    }

                    // The beep plays on both paths, whether the tap downloaded or shared.
                    ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP);

                } else {
                    showLoginDialog();

                }
            }

            // Compresses bmp as JPEG at quality 90 into "image.jpg" at the root of external
            // storage and returns a file URI for it; an I/O error returns null.
            private Uri getlocalBitmapUri(Bitmap bmp) {
                Uri bmpUri = null;
                try {
                    File file = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();

                    bmpUri = Uri.fromFile(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return bmpUri;
            }

            // Hands url and caption to a DownloadVideo task; videoid is not passed on.
            private void download(String url, String videoid, String captiontext) {
                new DownloadVideo(url, captiontext, context).execute(url);
            }
        });


        // Opens the comments screen with the owner id, the video id and the list position, and
        // expects a result under REQUEST_CODE_COMMENTS.
        img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP);
                Intent intent = new Intent(context, VideoCommentActivity.class);
                intent.putExtra("USER_ID", mediaObject.getUserid());
                intent.putExtra("VIDEO_ID", mediaObject.getUvid());
                intent.putExtra("vid_position", pos);
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COMMENTS);
            }
        });

        // Passes the stored video path unchanged as "videouri", without the BASE_URL prefix that
        // share uses, together with the caption and the position.
        img_full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreen_Video_Player_Activity.class);
                intent.putExtra("vid_position", pos);
                intent.putExtra("videouri", mediaObject.getVideopath());
                intent.putExtra("video_title", mediaObject.getCaption());
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_FULL_SCREEN);
            }
        });

        // One-way follow from the row button: a logged-out user gets the login dialog; otherwise
        // the button is hidden and the local record set to "1" before the server is asked.
        img_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userPrefs.isUserLogin()) {
                    showLoginDialog();
                } else {


                    ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP);

                    String user_login_id = String.valueOf(userPrefs.getUserId());

                    img_follow.setVisibility(View.GONE);
                    dbHelper.setstatus_followers(user_login_id, mediaObject.getUserid(), mediaObject.getUvid(), "1");
                    // The try covers only setting up the request; the callback, including its
                    // parseInt calls, runs later and outside it.
                    try {
                        followUser(mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(userPrefs.getUserId()), "follow", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String message) {
                                if (status) {
                                    int id = Integer.parseInt(mediaObject.getUserid());
                                    int id_message = Integer.parseInt(message);
                                    // Status 1 tells the listener that this owner is now followed.
                                    followListener.followUserStatus(id, 1);
                                }
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        // Likes and unlikes the video. The icon, the flag and the local record change at once;
        // only the count waits for the server, and a failed request changes nothing back.
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_login_id = String.valueOf(userPrefs.getUserId());
                if (userPrefs.isUserLogin()) {
                    // liked is true while the video is not liked, so the tap sends "like". The
                    // flag then follows taps.
                    if (liked) {
                        liked = false;
                        img_like.setImageResource(R.drawable.ic_like);
                        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        tone.startTone(ToneGenerator.TONE_PROP_BEEP);
                        // The local like record is written before the request, so it reflects the
                        // tap even when the server rejects it.
                        dbHelper.setstatus_like_vid(user_login_id, mediaObject.getUserid(), mediaObject.getUvid(), "1");
                        videoisLike(mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(userPrefs.getUserId()), "like", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String message) {
                                if (status) {
                                    // The server's data becomes the new like count, e.g. "13"
                                    // after liking a video that had 12.
                                    txt_like.setText(message);
                                }
                            }
                        });


                    } else {
                        // Unlike mirrors the like branch, with the beep played after the request
                        // is sent.
                        liked = true;
                        img_like.setImageResource(R.drawable.ic_unlike);
                        dbHelper.setstatus_like_vid(user_login_id, mediaObject.getUserid(), mediaObject.getUvid(), "0");
                        videoisLike(mediaObject.getUserid(), mediaObject.getUvid(), String.valueOf(userPrefs.getUserId()), "unlike", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String message) {
                                if (status) {
                                    txt_like.setText(message);
                                }
                            }
                        });
                        ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        tone.startTone(ToneGenerator.TONE_PROP_BEEP);

                    }

                } else {
                    // Logged-out taps only open the login dialog; the icon and flag stay as they
                    // were.
                    showLoginDialog();
                }
            }
        });
    }

    /**
     * keyCheck must be "view" or "like"; any other value leaves the call null and enqueue throws.
     * On "1" the callback gets the server's data, or "0" when data is null; other replies and
     * failures never call back.
     */
    public void getViews(String uid, String id, String keyCheck, HomeFragment.ApiCallback apiCallback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> viewDataCall = null;
        if (keyCheck.equals("view")) {
            viewDataCall = apiInterface.total_video_view(uid, id);
        }

        if (keyCheck.equals("like")) {
            viewDataCall = apiInterface.total_video_like(uid, id);
        }

        viewDataCall.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        if (response.body().getData() != null) {
                            apiCallback.onResponse(true, response.body().getData());
                        } else {
                            apiCallback.onResponse(true, "0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetViewData> call, Throwable t) {

            }
        });
    }

    /**
     * keycheck must be "like" or "unlike" to choose a request. Any reply other than "0" counts as
     * success here, unlike followUser(), which needs exactly "1".
     */
    public void videoisLike(String uid, String id, String userId, String keycheck, HomeFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> viewDataCall = null;
        if (keycheck.equals("like")) {
            viewDataCall = apiInterface.video_like(uid, id, userId, "ref_trending");
        }
        if (keycheck.equals("unlike")) {
            viewDataCall = apiInterface.video_unlike(uid, id, userId);
        }
        viewDataCall.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {

                if (response.isSuccessful() && !response.body().getSucess().equals("0")) {
                    callback.onResponse(true, response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<GetViewData> call, Throwable t) {

            }
        });
    }

    /**
     * keycheck must be "follow" or "un_follow"; videoId is not sent. Only a success reply of
     * exactly "1" reaches the callback, with the server's data as the message.
     */
    public void followUser(String userId, String videoId, String id, String keycheck, HomeFragment.ApiCallback callback) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> viewDataCall = null;
        if (keycheck.equals("follow")) {
            viewDataCall = apiInterface.follow_user(userId, id, "ref_trending");
        }
        if (keycheck.equals("un_follow")) {
            viewDataCall = apiInterface.unfollow_user(userId, id);

        }
        viewDataCall.enqueue(new Callback<GetViewData>() {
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
     * Overwrites the comment count that bind() drew: the server total on "1", or "0" on a "0"
     * reply.
     */
    public void getTotalComments(MediaObject mediaObject) {
        gtCommeents(mediaObject.getUserid(), mediaObject.getUvid(), new TrendingFragment.ApiCallback() {
            @Override
            public void onResponse(boolean status, String data, String message) {
                txt_comments.setText(data);
            }
        });
    }

    /**
     * Shows the login dialog with REQUEST_CODE as its "key" argument; context must be a
     * FragmentActivity for the cast.
     */
    public void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key", REQUEST_CODE);
        loginDialog.setArguments(bundle);
        loginDialog.show(((FragmentActivity) context).getSupportFragmentManager(), loginDialog.getTag());
    }

    @SuppressLint("ResourceAsColor")
    public void repotDialog(View view, String uid, AlertDialog dialog) {
        reportReason = "";
        reportType = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Report");
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_report_dailog, null);
        builder.setView(dialogLayout);
        EditText ed_report = dialogLayout.findViewById(R.id.editText);
        TextView txt_cancel = dialogLayout.findViewById(R.id.txt_cancel);
        TextView txt_submit = dialogLayout.findViewById(R.id.txt_submit);
        TextView text_email = dialogLayout.findViewById(R.id.txt_email);
        Button text_nudity = dialogLayout.findViewById(R.id.btn_nudity);
        Button text_violence = dialogLayout.findViewById(R.id.btn_violance);
        Button text_harashment = dialogLayout.findViewById(R.id.btn_harashment);
        Button text_falsenews = dialogLayout.findViewById(R.id.btn_falsenews);
        Button text_hatespeech = dialogLayout.findViewById(R.id.btn_hatespeech);
        Button text_something = dialogLayout.findViewById(R.id.btn_something);
        // A loginvalidation() result of 1 prefills the email field with the user's email. The same
        // result is also the condition for sending the report on submit.
        if (userPrefs.loginvalidation() == 1) {
            text_email.setText(userPrefs.getEmailaddress());
        }

        // Each category handler highlights its own button, greys the other five and stores its
        // label, so reportType is always the last button tapped.
        text_nudity.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_nudity);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_nudity);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_hatespeech);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_something);
                reportType = text_nudity.getText().toString();
            }
        });

        text_violence.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_violence);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_nudity);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_nudity);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_hatespeech);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_something);
                reportType = text_violence.getText().toString();
            }
        });
        text_harashment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_hatespeech);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_something);
                reportType = text_harashment.getText().toString();
            }
        });
        text_falsenews.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_hatespeech);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_something);
                reportType = text_falsenews.getText().toString();
            }
        });

        text_hatespeech.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_hatespeech);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_something);

                reportType = text_hatespeech.getText().toString();
            }
        });


        text_something.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                AppHelper.setTextColorRes(context, R.color.white, text_something);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, text_something);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_violence);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_violence);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_harashment);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, text_hatespeech);
                AppHelper.setTextColorRes(context, R.color.black_overlay, text_hatespeech);
                reportType = text_something.getText().toString();
            }
        });
        // The listeners below are attached right after show(), before any tap can be handled, so
        // none is missed.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Cancel closes both the report dialog and the menu under it.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                alertDialog.dismiss();
            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: no category and text "spam" gives "spam"; category label "Spam" and
                // empty text gives "Spam". The reason is empty only when neither was given.
                reportReason = reportType + ed_report.getText().toString();
                if (reportReason.equals("") || reportReason.isEmpty() || reportReason.length() <= 0) {
                    Toast.makeText(context, "please select report type || or enter text in textbox", Toast.LENGTH_SHORT).show();
                } else {
                    // The same loginvalidation() check that filled the email decides whether the
                    // report is sent.
                    if (userPrefs.loginvalidation() == 1) {
                        alertDialog.dismiss();
                        dialog.dismiss();
                        // The text and the category are sent separately; the combined reportReason
                        // is used only for the empty check.
                        sendReportToserVer(userPrefs.getUserId(), uid, ed_report.getText().toString(), text_email.getText().toString(), reportType);

                    } else {
                        // Only the menu dialog is closed here; the report dialog stays open.
                        dialog.dismiss();
                        Toast.makeText(context, "You are not able to send Report", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Must be called before the row's time, name or avatar can be tapped, because those handlers
     * call onProfile() without a null check.
     */
    public void setOpenUserProfile(openUserProfile openUserProfile) {
        this.profileListener = openUserProfile;
    }

    /**
     * Needed before a follow or unfollow from the menu succeeds, because both call onUpdate().
     */
    public void setUpdate(onUpdate onUpdate) {
        this.updateListener = onUpdate;
    }

    /**
     * Needed before any follow or unfollow succeeds: the row button and the menu both report
     * through it.
     */
    public void setFollowUser(followUser followUser) {
        this.followListener = followUser;
    }

    public interface openUserProfile {
        void onProfile();
    }

    public interface onUpdate {
        void onUpdate();
    }

    /**
     * status is 1 after a successful follow and 0 after a successful unfollow; user is the video
     * owner's id parsed to an int.
     */
    public interface followUser {
        void followUserStatus(int user, int status);
    }
}
