/*
 * Binds one video row of a user's video list and handles every action a viewer can take on that
 * row. bind fills the row from an OtherUserProfileModel.Detail, then starts asynchronous Retrofit
 * calls whose callbacks overwrite the like count, like icon and comment count once the server
 * answers. bind also installs click handlers for full screen, the more-options dialog, sharing,
 * comments, following and liking. Most handlers change the local SqliteOpenHelper store and the
 * icons first and call the server afterwards, so the screen changes before the server confirms.
 * Results other screens need leave through the followUser, openUserProfile and onUpdate listeners,
 * which the owner sets. Members that use context, prefManager or dbHelper need bind to have run
 * first, since only bind assigns them.
 */
package com.zalririx.cruxido.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.zalririx.cruxido.Activity.postvideotoserverActivity;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fragments.HomeFragment;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.CommentModel;
import com.zalririx.cruxido.Model.DeleteModel;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.Model.OtherUserProfileModel;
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

/**
 * Per-row state lives in public fields that bind reassigns each time the holder is reused, so
 * values such as liked and followButtonState describe the item bound last, not a fixed item.
 */
public class UserDetailsViewHolder extends RecyclerView.ViewHolder {

    public View parent;
    public TextView title;
    public TextView userHandle;

    public TextView hourText;
    public TextView likeCountText;
    public TextView commentCountText;
    public TextView viewCountText;
    public TextView titleText;
    public ExpandableTextView subtitleText;
    public ImageView profileImage;
    /**
     * These hold the string form of the model's totals as read in bind; later server answers
     * change only the labels, never these fields.
     */
    public String likeCount;
    public String commentCount;
    public String viewCount;
    public ImageView img_forward, volumeControl, img_backword;
    public ImageView mediaCoverImage;
    public ProgressBar progressBar;
    public FrameLayout mediaContainer;
    public ImageView imageView, img_play_btn, replay_icon;
    public FrameLayout replayLayout;
    public TextView durationHeader;
    public TextView totalDuration;

    public RequestManager requestManager;
    public SharedprefreanceManager prefManager;
    /**
     * The list's player, set in bind; the dialogs use it to pause playback while they are open and
     * to resume it when they close.
     */
    public ExoplayerDetailsRecyclerView playerRecycler;
    public Context context;

    public SqliteOpenHelper dbHelper;
    public ImageView img_view, img_like, img_comment, img_share, img_more, img_follow, img_full_screen, img_full_vid;
    public TextView txt_full_vid;
    public SeekBar seekBar;
    public TextView timeText;
    /**
     * Reason text of the last reason button tapped in a report dialog. It lives on the holder, so
     * it starts empty and keeps its value across report dialogs until another reason button is
     * tapped.
     */
    public String reportReason = "";
    /**
     * Request code for both the full-screen player and the comment screen, so results from either
     * reach the hosting activity with 105.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;
    /**
     * Passed to LoginDialog as its "key" argument by showLoginDialog.
     */
    public static final int REQUEST_CODE = 101;

    /**
     * Only looks up the row's child views. Anything that depends on the item or on a Context is
     * assigned later in bind, so context, prefManager and dbHelper stay null until the first bind.
     */
    public UserDetailsViewHolder(@NonNull View itemView) {
        super(itemView);
        parent = itemView;
        img_full_screen = itemView.findViewById(R.id.ivFullScreen);
        img_full_vid = itemView.findViewById(R.id.img_full_video);
        txt_full_vid = itemView.findViewById(R.id.fullvid);
        replay_icon = itemView.findViewById(R.id.video_replay_icon);
        replayLayout = itemView.findViewById(R.id.replay_layout);
        durationHeader = itemView.findViewById(R.id.txt_duration_header);
        totalDuration = itemView.findViewById(R.id.total_duration);
        img_play_btn = itemView.findViewById(R.id.play_btn_banner);
        mediaContainer = itemView.findViewById(R.id.mediaContainer);
        mediaCoverImage = itemView.findViewById(R.id.ivMediaCoverImage);
        progressBar = itemView.findViewById(R.id.progressBar);
        img_forward = itemView.findViewById(R.id.forward);
        img_backword = itemView.findViewById(R.id.backward);
        volumeControl = itemView.findViewById(R.id.ivVolumeControl);
        timeText = itemView.findViewById(R.id.timeText);
        hourText = itemView.findViewById(R.id.hour_txt);
        profileImage = itemView.findViewById(R.id.profile_image);
        titleText = itemView.findViewById(R.id.title_txt);
        subtitleText = itemView.findViewById(R.id.subtitle_txt);
        imageView = itemView.findViewById(R.id.imageView);
        img_follow = itemView.findViewById(R.id.follow_btn);
        img_share = itemView.findViewById(R.id.share_btn);
        img_more = itemView.findViewById(R.id.more_info);
        img_view = itemView.findViewById(R.id.img_view);
        img_like = itemView.findViewById(R.id.img_like);
        img_comment = itemView.findViewById(R.id.img_comment);
        viewCountText = itemView.findViewById(R.id.txt_view);
        likeCountText = itemView.findViewById(R.id.txt_like);
        seekBar = itemView.findViewById(R.id.seekbar);
        commentCountText = itemView.findViewById(R.id.txt_comment);

    }

    public int checkedPosition = 0;
    /**
     * Inverted flag: true means the viewer has not liked the video and the next like tap sends
     * "like"; false means the next tap sends "unlike". Example: likestatus "1" makes it false, so
     * one tap unlikes.
     */
    public Boolean liked = true;
    /**
     * True while the round follow icon may still send a follow request; the icon's tap handler
     * clears it and bind sets it again when it shows the icon.
     */
    public Boolean followButtonState = true;
    /**
     * Records the last choice made in the more dialog's follow entry: false after an unfollow,
     * true after a follow.
     */
    public Boolean dialogFollowState = true;

    /**
     * Reports one view of video_id, owned by video_userid, for the logged-in user. Neither the
     * reply nor a failure changes any view or field, and no caller is told the outcome.
     */
    public void addView(String video_userid, String video_id) {

        int user_id = prefManager.getUserId();
        // Every request builds its APIInterface from APIClient.getClient() and is enqueued. Its
        // callback therefore runs later and writes into this holder's views, whatever item the
        // holder shows by then.
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> call = apiInterface.add_view(video_userid, video_id, String.valueOf(user_id));
        call.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, final Response<GetViewData> response) {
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

    /**
     * Deletes video_id for user_id on the server and shows the row's progress bar until an answer
     * or failure arrives. With success "1" it shows the server message and calls
     * updateListener.onUpdate, so updateListener must be set before a delete. With "0" it only
     * shows the message, and any other code shows nothing.
     */
    private void deleteUser(final String user_id, final String video_id) {

        progressBar.setVisibility(View.VISIBLE);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<DeleteModel> call = apiInterface.deleteVideo(user_id, video_id);
        call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, final Response<DeleteModel> response) {

                // The bar is hidden before the response is checked, so it also clears on an
                // unsuccessful HTTP status.
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {

                    if (response.body().getSucess().equals("1")) {

                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        updateListener.onUpdate();
                    } else if (response.body().getSucess().equals("0")) {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<DeleteModel> call, Throwable t) {

                progressBar.setVisibility(View.GONE);

                Toast.makeText(context, "Failure" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on every (re)bind of a recycled holder. It replaces all click listeners and recreates
     * prefManager and dbHelper. liked is set from the like status drawn here, followButtonState
     * with the follow icon; dialogFollowState carries over to the next bound item.
     */
    public void bind(final OtherUserProfileModel.Detail detail, final RequestManager requestManager, final int position, final Context mContext, final ExoplayerDetailsRecyclerView playerRecycler) {

        // Context, prefManager and dbHelper are replaced on every bind, so later taps on this
        // holder use the context of the most recent bind.
        this.context = mContext;
        this.requestManager = requestManager;
        prefManager = new SharedprefreanceManager(context);
        dbHelper = new SqliteOpenHelper();
        likeCount = String.valueOf(detail.getTotalLike());
        viewCount = String.valueOf(detail.getTotalView());
        commentCount = String.valueOf(detail.getTotalComment());
        this.playerRecycler = playerRecycler;
        // Storing the holder as the row view's tag lets code that holds only the view get back to
        // this holder.
        parent.setTag(this);

        try {
            // The server path loses its first two characters before Helper.BASE_URL is put in
            // front. A null or too-short path throws here, and the empty catch leaves the cover
            // image and duration header as the last bound item left them.
            String img = detail.getVideoimage().substring(2);
            String videoimage = Helper.BASE_URL + img;
            requestManager.load(videoimage).into(mediaCoverImage);
            durationHeader.setText(detail.getTotalVideoDuration());
        } catch (Exception e) {
        }

        // String.valueOf turns a null count object into the text "null", and these checks show "0"
        // instead. The like and comment labels are provisional: getTotalLike and getTotalComments
        // below overwrite them when the server replies.
        if (!likeCount.equals("null")) {
            likeCountText.setText(likeCount);
        } else {
            likeCountText.setText("0");
        }

        if (!viewCount.equals("null")) {
            viewCountText.setText(viewCount);
        } else {
            viewCountText.setText("0");
        }

        if (!commentCount.equals("null")) {
            commentCountText.setText(commentCount);
        } else {
            commentCountText.setText("0");
        }

        // The follow icon is hidden for the viewer's own videos and when the row already reports
        // followstatus "1". Otherwise it is loaded into the icon and shown.
        if (AppHelper.isCurrentUser(prefManager, detail.getUserid()) || (detail.getFollowstatus() != null && detail.getFollowstatus().equals("1"))) {
            img_follow.setVisibility(View.GONE);
        } else {
            Glide.with(mContext).load(R.drawable.follow).into(img_follow);
            img_follow.setVisibility(View.VISIBLE);
            // Sets the icon up again for this item, so its first tap sends a follow request.
            followButtonState = true;
        }


        // This icon comes from the model; getTotalLike replaces it with the server's status when
        // that reply arrives.
        if (detail.getLikestatus() != null && detail.getLikestatus().equals("1")) {
            img_like.setImageResource(R.drawable.ic_like);
        } else {
            img_like.setImageResource(R.drawable.ic_unlike);
        }
        liked = !"1".equals(detail.getLikestatus());

        // The extra-video icon and label appear only when the item carries a non-empty URL, and
        // tapping the icon opens that URL.
        if (detail.getVideoUrl() != null && detail.getVideoUrl().length() > 0) {
            img_full_vid.setVisibility(View.VISIBLE);
            txt_full_vid.setVisibility(View.VISIBLE);
        } else {
            img_full_vid.setVisibility(View.GONE);
            txt_full_vid.setVisibility(View.GONE);
        }

        // Clears the hidden download folder when this video is not the saved one
        try {
            if (!dbHelper.checkSaveUvID(detail.getUvid())) {
                dbHelper.removeSaveVideo();
                File dir = new File(Helper.HIDDEN_FOLDER_PATH);
                if (dir.isDirectory()) {
                    // dir.list() can return null, which reaches the NullPointerException catch and
                    // skips the remaining deletes. The saved-video record has already been removed
                    // at that point.
                    String[] children = dir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // postDate fills the date, name, caption and avatar. The two calls after it start server
        // requests whose callbacks replace the like and comment labels.
        postDate(detail);
        getTotalLike(detail);
        getTotalComments(detail);

        // The launch casts context to Activity, so the holder must be bound with an Activity
        // context. The player receives the adapter position, the raw videopath and the caption.
        img_full_screen.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, FullScreen_Video_Player_Activity.class);
            intent.putExtra("vid_position", position);

            intent.putExtra("videouri", detail.getVideopath());
            intent.putExtra("video_title", detail.getCaption());
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COMMENTS);
        });


        // The more-options dialog is built fresh on every tap. Delete and edit become visible and
        // follow is hidden only for the viewer's own video; for other videos the layout's default
        // visibility applies.
        img_more.setOnClickListener(v -> {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.WrapContentDialog);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.morelayout, null);
            dialogBuilder.setView(dialogView);

            final TextView del = dialogView.findViewById(R.id.txt_delete);
            final TextView report = dialogView.findViewById(R.id.txt_report);
            final TextView setting = dialogView.findViewById(R.id.txt_notification);
            final TextView follow = dialogView.findViewById(R.id.txt_follow);
            final TextView edit = dialogView.findViewById(R.id.txt_videoedit);

            if (AppHelper.isCurrentUser(prefManager, detail.getUserid())) {
                follow.setVisibility(View.GONE);
                del.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
            }

            String userId = String.valueOf(prefManager.getUserId());
            dbHelper.checkFollowStatus(userId, detail.getUserid(), detail.getUvid());

            // followStatus answers asynchronously, so the follow entry keeps its layout text until
            // the reply arrives. It keeps that text for good when the status is null or the call
            // fails.
            followStatus(0, detail.getUserid(), new TrendingFragment.ApiCallback() {
                @Override
                public void onResponse(boolean status, String msg, String followStatus) {
                    if (followStatus != null) {
                        if (followStatus.equals("1")) {
                            follow.setText(mContext.getResources().getString(R.string.txt_unfollow));
                        } else {
                            follow.setText(mContext.getResources().getString(R.string.txt_follow));
                        }
                    }
                }
            });

            // The label names the action a tap would take: with notifications on it offers the
            // turn-off text, with them off the turn-on text.
            String check = prefManager.isNotification_enable() ? mContext.getResources().getString(R.string.txt_notification_off) : mContext.getResources().getString(R.string.txt_notification_on);

            setting.setText(check);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A logged-out viewer gets the login dialog instead. This dialog is built but never
            // shown, so the pause below does not run.
            if (prefManager.isUserLogin()) {
                alertDialog.show();
            } else {
                showLoginDialog();
            }

            if (alertDialog.isShowing()) {
                try {
                    // Pauses only while the dialog is up; the dismiss listener below starts
                    // playback again.
                    if (playerRecycler.videoPlayer != null && playerRecycler.isPlaying()) {
                        playerRecycler.videoPlayer.setPlayWhenReady(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sets playWhenReady true on every dismiss, whatever the player's state was when the
            // dialog opened.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (playerRecycler.videoPlayer != null) {
                            playerRecycler.videoPlayer.setPlayWhenReady(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the upload screen with the whole Detail as a serializable extra under "video",
            // so that screen works on this video.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, postvideotoserverActivity.class);
                    Bundle args = new Bundle();
                    args.putSerializable("video", detail);
                    intent.putExtras(args);
                    context.startActivity(intent);
                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation comes from a second dialog that cannot be cancelled by touch.
                    // The more dialog is dismissed right after it shows, which resumes playback
                    // through its dismiss listener until "yes" pauses the player again.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

                    alertDialogBuilder
                            .setMessage(mContext.getString(R.string.sure_delete))
                            .setCancelable(false)
                            .setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Pauses playback if it is running, then sends the delete
                                        // with the logged-in user's id and this video's uvid. Any
                                        // list refresh comes later through updateListener once the
                                        // server confirms.
                                        if (playerRecycler != null && playerRecycler.isPlaying()) {
                                            playerRecycler.videoPlayer.setPlayWhenReady(false);
                                        }
                                        deleteUser(String.valueOf(prefManager.getUserId()), detail.getUvid());
                                        dialog.dismiss();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // if this button is clicked, just close
                                    // the dialog box and do nothing
                                    dialog.cancel();
                                }
                            });

                    AlertDialog confirmDialog = alertDialogBuilder.create();

                    // show it
                    confirmDialog.show();

                    alertDialog.dismiss();
                }
            });

            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hands over the more dialog so the report dialog can close it on submit.
                    repotDialog(v, detail.getUvid(), alertDialog);

                }

            });

            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String userId = String.valueOf(prefManager.getUserId());

                    // The label decides: "Unfollow" runs the unfollow path and sets
                    // dialogFollowState false, any other label the follow path, setting it true.
                    if (follow.getText().equals(mContext.getResources().getString(R.string.txt_unfollow))) {
                        dialogFollowState = false;
                        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        toneG.startTone(ToneGenerator.TONE_PROP_BEEP);

                        if (follow.getText().equals(mContext.getResources().getString(R.string.txt_unfollow))) {
                            alertDialog.dismiss();
                            // Local state changes first: the follow row is stored as "0" and the
                            // round icon returns, ready to follow again, before the server
                            // answers. The entry label and followListener change only on server
                            // success "1"; followListener must be set, and the owner id must parse
                            // as an int.
                            dbHelper.setstatus_followers(userId, detail.getUserid(), detail.getUvid(), "0");
                            img_follow.setImageResource(R.drawable.follow);
                            img_follow.setVisibility(View.VISIBLE);
                            followButtonState = true;

                            followUser(detail.getUserid(), detail.getUvid(), String.valueOf(prefManager.getUserId()), "un_follow", new HomeFragment.ApiCallback() {
                                @Override
                                public void onResponse(boolean status, String msg) {
                                    if (status) {
                                        follow.setText(mContext.getResources().getString(R.string.txt_follow));
                                        followListener.followUserStatus(Integer.parseInt(detail.getUserid()), 0);
                                    }
                                }

                            });
                        }
                    } else {
                        dialogFollowState = true;
                        alertDialog.dismiss();
                        // Follow path: stores "1" locally and hides the round icon at once. Only a
                        // server success flips the label to unfollow and reports status 1 through
                        // followListener.
                        dbHelper.setstatus_followers(userId, detail.getUserid(), detail.getUvid(), "1");
                        img_follow.setVisibility(View.GONE);

                        followUser(detail.getUserid(), detail.getUvid(), String.valueOf(prefManager.getUserId()), "follow", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String msg) {
                                if (status) {
                                    follow.setText(mContext.getResources().getString(R.string.txt_unfollow));
                                    followListener.followUserStatus(Integer.parseInt(detail.getUserid()), 1);
                                }
                            }

                        });
                    }

                }

            });

            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A tap on the turn-off label disables notifications in the preferences, and
                    // any other label enables them. The dialog closes either way and is rebuilt
                    // from the preference on its next opening.
                    if (setting.getText().equals(mContext.getResources().getString(R.string.txt_notification_off))) {
                        setting.setText(mContext.getResources().getString(R.string.txt_notification_on));
                        prefManager.setEnableNotification(false);
                        Toast.makeText(mContext, "Notification turn off", Toast.LENGTH_SHORT).show();
                    } else {
                        setting.setText(mContext.getString(R.string.txt_notification_on));
                        prefManager.setEnableNotification(true);
                        Toast.makeText(mContext, "Notification turn on", Toast.LENGTH_SHORT).show();
                    }
                    alertDialog.dismiss();
                }

            });

        });

        // The icon is only visible when getVideoUrl is non-empty, so openBrowser receives a
        // non-empty URL from here.
        img_full_vid.setOnClickListener(view -> openBrowser(detail.getVideoUrl()));

        // Sharing needs a login. A video not yet in the local download table is downloaded first,
        // with playback paused; one already stored is shared directly from its saved file.
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefManager.isUserLogin()) {
                    // The link is built the same way as the cover URL and also serves as the key
                    // into the local video table.
                    String share_video = detail.getVideopath().substring(2);
                    String save_video_link = Helper.BASE_URL + share_video;
                    boolean check_existance = dbHelper.isvideoexists(save_video_link);

                    if (!check_existance) {

                        download(save_video_link, detail.getVideoid(), detail.getCaption());
                        if (playerRecycler.isPlaying()) {
                            playerRecycler.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PAUSE);
                        }
                    } else {
                        String photoPath = dbHelper.getvideodata(save_video_link);
                        File mediaFile = new File(photoPath);
                        // The authority must match a FileProvider declared for this package with
                        // the ".provider" suffix; otherwise getUriForFile throws.
                        Uri photoURI = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider",
                                mediaFile);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // NEW_TASK lets mContext start the chooser even when it is not an
                        // Activity, and the read grant lets the receiving app open the content
                        // URI.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("video/mp4");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        mContext.startActivity(Intent.createChooser(shareIntent, "Share with"));
                    }
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    toneG.startTone(ToneGenerator.TONE_PROP_BEEP);
                } else {
                    showLoginDialog();
                }
            }

            // Writes bmp as a JPEG at quality 90 to image.jpg at the root of external storage,
            // replacing any earlier file. Returns a file URI for it, or null when opening or
            // writing the file fails.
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

            // Starts a DownloadVideo task for vidpath with the caption and mContext; the task runs
            // apart from this tap.
            private void download(final String vidpath, final String vidid, final String caption) {
                DownloadVideo video = new DownloadVideo(vidpath, caption, mContext);
                video.execute(vidpath);
            }
        });

        img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
                toneG.startTone(ToneGenerator.TONE_PROP_BEEP);

                // Uses startActivityForResult on context, so context must be an Activity. USER_ID
                // carries the video owner's id and VIDEO_ID the uvid.
                Intent intent = new Intent(mContext, VideoCommentActivity.class);
                intent.putExtra("vid_position", position);
                intent.putExtra("USER_ID", detail.getUserid());
                intent.putExtra("VIDEO_ID", detail.getUvid());
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_COMMENTS);
            }
        });

        img_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefManager.isUserLogin()) {
                    ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    toneG.startTone(ToneGenerator.TONE_PROP_BEEP);
                    String userId = String.valueOf(prefManager.getUserId());
                    // followButtonState goes false on a tap and true again only where the icon is
                    // shown again, so the icon sends one follow request each time it shows.
                    if (followButtonState) {
                        followButtonState = false;
                        img_follow.setVisibility(View.GONE);
                        // The local store is written before the request, so a request that never
                        // succeeds still leaves "1" stored and the icon hidden.
                        dbHelper.setstatus_followers(userId, detail.getUserid(), detail.getUvid(), "1");
                        try {
                            followUser(detail.getUserid(), detail.getUvid(), String.valueOf(prefManager.getUserId()), "follow", new HomeFragment.ApiCallback() {
                                @Override
                                public void onResponse(boolean status, String msg) {
                                    if (status) {
                                        followListener.followUserStatus(Integer.parseInt(detail.getUserid()), 1);
                                    }
                                }

                            });
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    showLoginDialog();
                }
            }
        });

        // Flips the icon and the local like row before the server call. When the server replies
        // with any code other than "0", its data string replaces the like count label. Example:
        // with liked true a tap shows the filled icon, stores "1" and sends "like".
        img_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefManager.isUserLogin()) {

                    String userId = String.valueOf(prefManager.getUserId());
                    if (liked) {
                        liked = false;
                        img_like.setImageResource(R.drawable.ic_like);
                        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        toneG.startTone(ToneGenerator.TONE_PROP_BEEP);

                        dbHelper.setstatus_like_vid(userId, detail.getUserid(), detail.getUvid(), "1");

                        videoisLike(detail.getUserid(), detail.getUvid(), String.valueOf(prefManager.getUserId()), "like", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String msg) {
                                if (status) {
                                    likeCountText.setText(msg);
                                }
                            }

                        });

                    } else {
                        liked = true;
                        img_like.setImageResource(R.drawable.ic_unlike);
                        dbHelper.setstatus_like_vid(userId, detail.getUserid(), detail.getUvid(), "0");
                        videoisLike(detail.getUserid(), detail.getUvid(), String.valueOf(prefManager.getUserId()), "unlike", new HomeFragment.ApiCallback() {
                            @Override
                            public void onResponse(boolean status, String msg) {
                                if (status) {
                                    likeCountText.setText(msg);
                                }
                            }

                        });
                        ToneGenerator toneGen = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                        toneGen.startTone(ToneGenerator.TONE_PROP_BEEP);
                    }
                } else {
                    showLoginDialog();
                }

            }

        });

    }

    /**
     * Sends a like or unlike for video_id owned by user_id on behalf of follower_id, which callers
     * pass as the logged-in user's id. Only "like" and "unlike" select a request, and only a like
     * carries the fixed "ref_trending" argument. The callback fires only for an HTTP success whose
     * code is not "0", with the reply's data string; failures call nothing.
     */
    public void videoisLike(final String user_id, final String video_id, final String follower_id, final String action, final HomeFragment.ApiCallback callback) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<GetViewData> call = null;

        if (action.equals("like")) {
            call = apiInterface.video_like(user_id, video_id, follower_id, "ref_trending");
        }
        if (action.equals("unlike")) {
            call = apiInterface.video_unlike(user_id, video_id, follower_id);
        }

        call.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, final Response<GetViewData> response) {


                if (response.isSuccessful()) {
                    if (!response.body().getSucess().equals("0")) {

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
     * Follows or unfollows user_id for follower_id; action is "follow" or "un_follow". The
     * callback runs only on success code "1" and carries the reply's data. Other codes and
     * failures call nothing.
     */
    public void followUser(final String user_id, final String video_id, final String follower_id, final String action, final HomeFragment.ApiCallback callback) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<GetViewData> call = null;

        if (action.equals("follow")) {
            call = apiInterface.follow_user(user_id, follower_id, "ref_trending");
        }
        if (action.equals("un_follow")) {
            call = apiInterface.unfollow_user(user_id, follower_id);
        }
        call.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, final Response<GetViewData> response) {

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
     * Fetches the total views ("view") or likes ("like") of video_id. On success "1" the callback
     * always gets true, with the data string, or "0" when data is null. Other codes and failures
     * call nothing.
     */
    public void getViews(final String user_id, final String video_id, final String action, final HomeFragment.ApiCallback callback) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<GetViewData> call = null;

        if (action.equals("view")) {
            call = apiInterface.total_video_view(user_id, video_id);
        }
        if (action.equals("like")) {
            call = apiInterface.total_video_like(user_id, video_id);
        }
        call.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, final Response<GetViewData> response) {

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        if (response.body().getData() != null) {
                            callback.onResponse(true, response.body().getData());
                        } else {
                            callback.onResponse(true, "0");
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
     * Replaces the like label and icon with the server's values. The status flag is ignored, so a
     * "0" reply sets the label to "0" and the icon to unliked. liked is not touched here and still
     * follows the model's likestatus read in bind.
     */
    private void getTotalLike(OtherUserProfileModel.Detail detail) {

        totalLike(detail.getUserid(), detail.getUvid(), new TrendingFragment.ApiCallback() {
            @Override
            public void onResponse(boolean status, String msg, String like_status) {
                likeCountText.setText(msg);
                if (like_status != null && like_status.equals("1")) {
                    img_like.setImageResource(R.drawable.ic_like);
                } else {
                    img_like.setImageResource(R.drawable.ic_unlike);
                }
            }
        });
    }

    /**
     * Asks the server for the like total and the viewer's like status, sending the logged-in
     * user's id together with video_id.
     */
    private void totalLike(final String user_id, final String video_id, final TrendingFragment.ApiCallback callback) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);

        Call<DeleteModel> call = apiInterface.getTotalLike(String.valueOf(prefManager.getUserId()), video_id);
        call.enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, final Response<DeleteModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {

                        String like_status = null;
                        // Keeps the status of the last detail entry. An empty list leaves null,
                        // which getTotalLike shows as unliked.
                        for (DeleteModel.Detail detail : response.body().getDetail()) {
                            like_status = detail.getLikestatus();
                        }
                        callback.onResponse(true, response.body().getData(), like_status);
                    }
                    // Code "0" reports false with count "0" and no status; any other code, and any
                    // failure, calls nothing.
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
     * Puts the server's comment total into the label. The status flag is ignored, so a code "0"
     * reply shows "0".
     */
    private void getTotalComments(OtherUserProfileModel.Detail detail) {
        gtCommeents(detail.getUserid(), detail.getUvid(), new ApiCallback() {
            @Override
            public void onResponse(boolean status, String msg) {
                commentCountText.setText(msg);
            }
        });

    }

    /**
     * Sends the owner id, the video id and the logged-in user's id. Code "1" passes
     * getTotalcomment and code "0" passes "0"; failures and other codes leave the label as bind
     * set it.
     */
    private void gtCommeents(String user_id, String video_id, final ApiCallback callBack) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CommentModel> call = apiInterface.total_video_comments(user_id, video_id, String.valueOf(prefManager.getUserId()));
        call.enqueue(new Callback<CommentModel>() {
            @Override
            public void onResponse(Call<CommentModel> call, final Response<CommentModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        callBack.onResponse(true, response.body().getTotalcomment());
                    }
                    if (response.body().getSucess().equals("0")) {
                        callBack.onResponse(false, "0");
                    }
                }

            }

            @Override
            public void onFailure(Call<CommentModel> call, Throwable t) {
            }
        });

    }

    private void openBrowser(String website) {

        if (!website.startsWith("http://") && !website.startsWith("https://"))
            website = "http://" + website;

        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
        context.startActivity(Intent.createChooser(openUrlIntent, "Choose browser"));
    }

    /**
     * Shows the report dialog on top of the more dialog alrt. The email field is filled from the
     * preferences only when loginvalidation() returns 1, the same check that submit applies.
     */
    public void repotDialog(View view, final String video_id, AlertDialog alrt) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Report");
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogueView = inflater.inflate(R.layout.custom_report_dailog, null);
        builder.setView(dialogueView);
        final TextView txt_email = dialogueView.findViewById(R.id.txt_email);
        final TextView txt_cancel = dialogueView.findViewById(R.id.txt_cancel);
        final TextView txt_submit = dialogueView.findViewById(R.id.txt_submit);
        final Button nudity = dialogueView.findViewById(R.id.btn_nudity);
        final Button violance = dialogueView.findViewById(R.id.btn_violance);
        final Button harashment = dialogueView.findViewById(R.id.btn_harashment);
        final Button falsenews = dialogueView.findViewById(R.id.btn_falsenews);
        final Button hatespch = dialogueView.findViewById(R.id.btn_hatespeech);
        final Button something = dialogueView.findViewById(R.id.btn_something);
        final EditText editText = dialogueView.findViewById(R.id.editText);


        if (prefManager.loginvalidation() == 1) {
            txt_email.setText(prefManager.getEmailaddress());
        }

        // Each reason button highlights itself, resets the others and stores its text as the reason
        View.OnClickListener onclick_report = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.setTextColorRes(context, R.color.white, nudity);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, hatespch);
                AppHelper.setTextColorRes(context, R.color.black_overlay, hatespch);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, something);

                reportReason = nudity.getText().toString();
            }
        };

        // nudity uses the shared listener. The other five buttons repeat the same steps inline,
        // each highlighting itself, greying the rest and storing its own text as reportReason.
        nudity.setOnClickListener(onclick_report);

        violance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelper.setTextColorRes(context, R.color.white, violance);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, hatespch);
                AppHelper.setTextColorRes(context, R.color.black_overlay, hatespch);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, something);

                reportReason = violance.getText().toString();

            }
        });

        harashment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.setTextColorRes(context, R.color.white, harashment);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, hatespch);
                AppHelper.setTextColorRes(context, R.color.black_overlay, hatespch);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, something);

                reportReason = harashment.getText().toString();
            }
        });

        falsenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.setTextColorRes(context, R.color.white, falsenews);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, hatespch);
                AppHelper.setTextColorRes(context, R.color.black_overlay, hatespch);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, something);

                reportReason = falsenews.getText().toString();
            }
        });

        hatespch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.setTextColorRes(context, R.color.white, hatespch);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, hatespch);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, something);
                AppHelper.setTextColorRes(context, R.color.black_overlay, something);

                reportReason = hatespch.getText().toString();
            }
        });

        something.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.setTextColorRes(context, R.color.white, something);
                AppHelper.setBackgroundRes(context, R.drawable.background_home_btn, something);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, nudity);
                AppHelper.setTextColorRes(context, R.color.black_overlay, nudity);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, violance);
                AppHelper.setTextColorRes(context, R.color.black_overlay, violance);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, harashment);
                AppHelper.setTextColorRes(context, R.color.black_overlay, harashment);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, falsenews);
                AppHelper.setTextColorRes(context, R.color.black_overlay, falsenews);

                AppHelper.setBackgroundRes(context, R.drawable.capsule_shape_grey, hatespch);
                AppHelper.setTextColorRes(context, R.color.black_overlay, hatespch);

                reportReason = something.getText().toString();
            }
        });

        // Shown before cancel and submit get their listeners; both are attached in this same call,
        // before any tap can be handled.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Submitting closes both the report dialog and the more dialog, then sends reportReason as
        // it stands, which may be empty or carried over from an earlier report. When
        // loginvalidation fails, only the more dialog closes and a toast appears; the report
        // dialog stays open.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (prefManager.loginvalidation() == 1) {
                    alertDialog.dismiss();

                    alrt.dismiss();
                    // The free text from editText goes in as text, and sendReportToserVer reorders it
                    // to the last API argument.
                    sendReportToserVer(prefManager.getUserId(), video_id, editText.getText().toString(), txt_email.getText().toString(), reportReason);
                } else {
                    alrt.dismiss();
                    Toast.makeText(context, "You are not able to send Report", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The API takes the user id, video id, email, reason and then the free text. An HTTP success
     * with code "1" shows the server message, while other codes show nothing. A non-success HTTP
     * status and a network failure each show a short fixed toast.
     */
    private void sendReportToserVer(int userId, String video_id, String text, String email, String reason) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ReportModel> call = apiInterface.sendreport(String.valueOf(userId), video_id, email, reason, text);
        call.enqueue(new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {

                if (response.isSuccessful()) {

                    if (response.body().getSucess().equals("1")) {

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
     * Called without a null check from follow and unfollow success callbacks, so it must be set
     * before any of them fires; status is 1 for follow and 0 for unfollow.
     */
    public followUser followListener;

    public void setFollowUser(followUser followListener) {
        this.followListener = followListener;
    }

    public interface followUser {
        void followUserStatus(int userId, int status);
    }


    /**
     * Called on taps on the date or the user name, without a null check, so it must be set before
     * those taps.
     */
    public openUserProfile profileListener;

    public void setOpenUserProfile(openUserProfile profileListener) {
        this.profileListener = profileListener;
    }

    public interface openUserProfile {
        void onProfile();
    }

    /**
     * Called after the server confirms a delete, so the owner can refresh its list.
     */
    public onUpdate updateListener;

    public void setUpdate(onUpdate updateListener) {
        this.updateListener = updateListener;
    }

    public interface onUpdate {
        void onUpdate();
    }

    /**
     * Asks whether the logged-in user follows video_userid. The callback gets the status string,
     * or false with null when success is "0". userId is accepted but unused: the query always
     * uses the logged-in user's id.
     */
    private void followStatus(int userId, String video_userid, TrendingFragment.ApiCallback callback) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<CheckFollowerModel> call = apiInterface.checkFollowStatus(video_userid, String.valueOf(prefManager.getUserId()));
        call.enqueue(new Callback<CheckFollowerModel>() {
            @Override
            public void onResponse(Call<CheckFollowerModel> call, final Response<CheckFollowerModel> response) {

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {

                        String status = null;
                        // Keeps the status of the last entry. An empty list passes null together
                        // with true.
                        for (CheckFollowerModel.Datum datum : response.body().getData()) {
                            status = datum.getStatus();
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
     * Applies the same visibility rule as bind: hidden for the viewer's own video or for a row
     * marked as followed, shown otherwise. Unlike bind, it neither reloads the icon image nor
     * resets followButtonState.
     */
    private void followView(OtherUserProfileModel.Detail detail) {

        if (AppHelper.isCurrentUser(prefManager, detail.getUserid()) || (detail.getFollowstatus() != null && detail.getFollowstatus().equals("1"))) {
            img_follow.setVisibility(View.GONE);
        } else {
            img_follow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the follow icon's visibility from the server's answer instead of the model. On success,
     * status "1" hides it; otherwise it is shown unless the video is the viewer's own. On code "0"
     * the icon is hidden for the viewer's own video and left as it is for others.
     */
    private void getFollowStatus(OtherUserProfileModel.Detail detail) {

        followStatus(prefManager.getUserId(), detail.getUserid(), new TrendingFragment.ApiCallback() {
            @Override
            public void onResponse(boolean status, String msg, String followStatus) {

                if (status) {
                    if (followStatus != null && followStatus.equals("1")) {
                        img_follow.setVisibility(View.GONE);
                    } else {
                        if (!AppHelper.isCurrentUser(prefManager, detail.getUserid())) {
                            img_follow.setVisibility(View.VISIBLE);
                        } else {
                            img_follow.setVisibility(View.GONE);

                        }
                    }
                } else {

                    if (!AppHelper.isCurrentUser(prefManager, detail.getUserid())) {
                        return;
                    }
                    img_follow.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Two-argument callback used for the comment total; HomeFragment.ApiCallback and
     * TrendingFragment.ApiCallback serve the other requests.
     */
    public interface ApiCallback {
        void onResponse(boolean status, String msg);
    }

    /**
     * Fills the relative post time, the user name, the caption and the avatar, and attaches the
     * profile tap handlers.
     */
    private void postDate(OtherUserProfileModel.Detail detail) {
        String post_date = detail.getEntrydate();
        TimeUtils timeUtils = new TimeUtils();
        // Both the entry date and Helper.getCurrentTimeStamp() must follow this pattern. On a
        // ParseException the time label keeps whatever the last bound item set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date postDate = null;
        Date currentTime = null;
        try {
            postDate = simpleDateFormat.parse(post_date);
            currentTime = simpleDateFormat.parse(Helper.getCurrentTimeStamp());
            hourText.setText(timeUtils.printDifference(postDate, currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        titleText.setText(detail.getUsername());
        // The hashtag is appended after one space only when present, so a null or empty hashtag
        // never adds text to the caption.
        if (detail.getHashtag() != null && detail.getHashtag().length() > 0) {
            subtitleText.setText(detail.getCaption() + " " + detail.getHashtag());
        } else {
            subtitleText.setText(detail.getCaption());
        }
        // The avatar path is trimmed and prefixed like the cover path. The default banner is the
        // placeholder while the avatar loads and the image for users without an icon.
        RequestBuilder<Drawable> drawableRequestBuilder = null;
        if (detail.getUsericon() != null && !detail.getUsericon().isEmpty()) {
            String usericon = detail.getUsericon();
            usericon = usericon.substring(2);
            String usericonpath = Helper.BASE_URL + usericon;
            drawableRequestBuilder = Glide.with(context).load(usericonpath).placeholder(R.drawable.video_banner_default);
        } else {
            drawableRequestBuilder = Glide.with(context).load(R.drawable.video_banner_default);
        }
        drawableRequestBuilder.into(profileImage);
        // Taps on the date and the name both go to profileListener.
        hourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileListener.onProfile();
            }
        });
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileListener.onProfile();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.image_dialog, null);
                dialog.setView(dialogLayout);
                // requestWindowFeature has to come before show, because show is when the dialog
                // installs its content.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // Looked up after show because the dialog's views exist only once it is showing. A
                // failed lookup or load throws into the catch below.
                ImageView dialog_imageview = dialog.findViewById(R.id.goProDialogImage);
                try {
                    RequestBuilder bitmapRequestBuilder = null;
                    if (detail.getUsericon()!= null && !detail.getUsericon().isEmpty()){
                        String usericon = detail.getUsericon();
                        usericon = usericon.substring(2);
                        String usericonpath = Helper.BASE_URL + usericon;
                       bitmapRequestBuilder = Glide.with(context).asBitmap().load(usericonpath);
                    } else {
                      // A real avatar loads as a bitmap and the default as a drawable; the raw
                      // RequestBuilder type lets both go into the same ImageView.
                      bitmapRequestBuilder =  Glide.with(context).load(R.drawable.video_banner_default);
                    }

                    bitmapRequestBuilder.into(dialog_imageview);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // This dialog pauses through setPlayControl, while the more dialog sets
                // playWhenReady directly. The dismiss listener resumes with PLAY whenever a player
                // exists.
                if (dialog.isShowing()) {

                    try {
                        if (playerRecycler.videoPlayer != null && playerRecycler.isPlaying()) {
                            playerRecycler.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PAUSE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            if (playerRecycler.videoPlayer != null) {
                                playerRecycler.setPlayControl(ExoplayerDetailsRecyclerView.PlayState.PLAY);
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
     * Shows the login fragment through the host's support fragment manager, so context must be a
     * FragmentActivity. REQUEST_CODE travels as the "key" argument.
     */
    public void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key", REQUEST_CODE);
        loginDialog.setArguments(bundle);
        loginDialog.show(((FragmentActivity) context).getSupportFragmentManager(), loginDialog.getTag());
    }

}
