/*
 * Loads and plays a vertical list of videos for one category, or for a title search, and lets the
 * user report content or open another user's profile. Intent extras set the mode: initComponents
 * reads them into categoryId, type and searchVideoTitle, then calls getVideoDetails, which queries
 * the server and keeps only rows whose user and video status are both "1". Each successful,
 * non-empty reply builds a new SubjectAdapter over the filtered list and hands the same list to
 * the ExoPlayerRecyclerView, so the player and the adapter index the same items. Lifecycle
 * callbacks pause, resume and release that shared player. reportDialog collects a reason and a
 * description and passes them to sendReportToserVer.
 */
package com.zalririx.cruxido.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zalririx.cruxido.DataBase.SqliteOpenHelper;
import com.zalririx.cruxido.Fiebase.ConnectionReceiver;
import com.zalririx.cruxido.Fragments.TrendingFragment;
import com.zalririx.cruxido.Model.CheckFollowerModel;
import com.zalririx.cruxido.Model.MediaObject;
import com.zalririx.cruxido.Model.ReportModel;
import com.zalririx.cruxido.Model.Subject;
import com.zalririx.cruxido.Model.TrendingModel;
import com.zalririx.cruxido.Model.UserStatusModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.ExoPlayerRecyclerView;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import myobfuscated.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the videos of a category, or the results of a video title search, and lets the user
 * report content.
 */
public class DisplaySearchActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Vertical manager for rvSubject; onActivityResult uses it to find the row that is first
     * completely visible when the user returns from comments.
     */
    public LinearLayoutManager layoutManager;
    /**
     * The only request code that onActivityResult compares against in this class; any other code
     * falls through both checks.
     */
    public static final int REQUEST_CODE_COMMENTS = 105;
    public static final int REQUEST_CODE_SEARCH = 104;
    public static final int REQUEST_CODE = 101;
    /**
     * List view that also owns the video player; it gets the filtered items through
     * setMediaObjects and the adapter through setAdapter, and onDestroy releases its player.
     */
    public ExoPlayerRecyclerView rvSubject;
    /**
     * Replaced by a new instance on every successful, non-empty load rather than updated in place.
     */
    public SubjectAdapter adapter;
    /**
     * Server filter taken from the "cat_id" extra; title-search mode overrides it with "0".
     */
    public String categoryId;
    public Button btnSelection;
    public TextView selectedText, headerText;
    public EditText searchTitle;
    public ProgressBar progressView;
    public String VIDEO = "video";
    public String IMAGE = "image";
    public String YOUTUBE_URL = "url";
    public SharedprefreanceManager prefManager;
    public SwipeRefreshLayout swipeContainer;
    public ArrayList<Subject> alCopySubjects;
    /**
     * Filtered results of the latest non-empty reply; each text change and each non-empty reply
     * reassigns it to a fresh list, and the adapter's detach logic reads its size.
     */
    public List<MediaObject> videodetailslist = new ArrayList<>();
    public int lastPosition = 0;
    public boolean loading = true;
    /**
     * Comes from the "type" extra; it is shown in the header, sent with every query, and the value
     * "video_title" switches the screen into search mode.
     */
    public String type = "";
    /**
     * Text of the reason button tapped last; it starts empty and, being a field, keeps its value
     * from one dialog to the next.
     */
    public String reportReason = "";
    public static OnIntentReceived mIntentListener;
    /**
     * Search term sent with every query; it stays empty unless search mode supplies one or the
     * user edits the search box.
     */
    public String searchVideoTitle = "";

    /**
     * Consulted only by onRefresh to decide between the delayed spinner and the "Internet not
     * available" toast.
     */
    private boolean checkConnection() {
        return ConnectionReceiver.isConnected();
    }

    /**
     * Asks the server for the status of the user id stored in preferences; only the first data
     * entry is checked, and network failures are ignored.
     */
    private void getUserStatus() {
        prefManager = new SharedprefreanceManager(this);
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<UserStatusModel> call = apiInterface.getUserStatus(String.valueOf(prefManager.getUserId()));
        call.enqueue(new Callback<UserStatusModel>() {
            @Override
            public void onResponse(Call<UserStatusModel> call, Response<UserStatusModel> response) {
                // A blocked user is logged out and sent back to the start screen
                if (response.isSuccessful() && response.body().getSucess().equals("1")
                        && !response.body().getData().get(0).getUserStatus().equals("1")) {
                    prefManager.clearLoginData();
                    Intent intent = new Intent(DisplaySearchActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Finishing removes this screen, so back navigation cannot return to the list
                    // after logout.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserStatusModel> call, Throwable t) {

            }
        });
    }

    /**
     * Order matters: prefManager and every view must be assigned before getVideoDetails runs,
     * because it reads the user id, login state and progressView. The intent must carry extras,
     * since bundle.getString is called on the result of getExtras without a null check.
     */
    private void initComponents() {


        // Keeps the display awake while this activity is in front, so playback is not interrupted
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SqliteOpenHelper sqliteOpenHelper = new SqliteOpenHelper();
        prefManager = new SharedprefreanceManager(this);
        rvSubject = findViewById(R.id.rvSubject);
        progressView = findViewById(R.id.progress_view);
        btnSelection = findViewById(R.id.btnShow);
        searchTitle = findViewById(R.id.search_title);

        selectedText = findViewById(R.id.selected_txt);
        headerText = findViewById(R.id.header_txt_category);
        swipeContainer = findViewById(R.id.swipeContainer);
        Bundle bundle = getIntent().getExtras();
        categoryId = bundle.getString("cat_id");
        selectedText.setText(bundle.getString("cat_name"));
        type = bundle.getString("type");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSubject.setLayoutManager(layoutManager);
        headerText.setText(type);
        // Search mode hides the category label, shows the editable title box prefilled with the
        // passed term, and uses category "0" so that the title drives the query.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("video_title")) {
            searchVideoTitle = getIntent().getStringExtra("search_video_title");
            selectedText.setVisibility(View.GONE);
            searchTitle.setVisibility(View.VISIBLE);
            headerText.setText("Search");
            // The prefill happens before the TextWatcher is attached below, so it does not start a
            // second request; only the explicit load at the end of this method runs.
            searchTitle.setText(searchVideoTitle);
            categoryId = "0";
        }
        swipeContainer.setOnRefreshListener(this);
        rvSubject.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                recyclerView.canScrollVertically(-1);
            }
        });
        // Every edit, including each single keystroke, empties the list and sends a new query.
        // Replies are not matched to the text that produced them, so the list shows whichever
        // reply is handled last.
        searchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchVideoTitle = editable.toString();
                // Replaced with a new list instead of cleared, so the adapter still on screen
                // keeps its own list until a new reply builds a new adapter.
                videodetailslist = new ArrayList<>();
                // Passing true shows the progress bar while the query runs.
                getVideoDetails(true, 0);
            }
        });

        // First load, which uses the category, type and (in search mode) the prefilled title read
        // above.
        getVideoDetails(true, 0);


    }

    /**
     * Glide manager tied to this activity's lifecycle with default options; getVideoDetails passes
     * a new one to each adapter it builds.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * API arguments go in this order: user id, an empty string, email, reason, then description.
     * Only a successful reply with success code "1" shows the server's message; a successful reply
     * with another code shows nothing, and non-2xx replies and network failures show short fixed
     * toasts.
     */
    private void sendReportToserVer(int user_id, String description, String email, String report_reason) {
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<ReportModel> call = apiInterface.sendreport(String.valueOf(user_id), "", email, report_reason, description);
        call.enqueue(new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {
                if (response.isSuccessful()) {
                    if (!response.body().getSucess().equals("1")) {
                        return;
                    }
                    Toast.makeText(DisplaySearchActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(DisplaySearchActivity.this, "response o", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ReportModel> call, Throwable t) {
                Toast.makeText(DisplaySearchActivity.this, "failure", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static void setmIntentListener(OnIntentReceived mIntentListener) {

    }

    /**
     * isSwipeToRefresh only decides whether the progress bar is shown; the bar is hidden again by
     * any reply or failure. The query uses the current categoryId, type and searchVideoTitle
     * fields, so callers set those first.
     */
    public void getVideoDetails(final boolean isSwipeToRefresh, final int offset) {


        final String userId = String.valueOf(prefManager.getUserId());


        if (isSwipeToRefresh) {
            progressView.setVisibility(View.VISIBLE);
        }
        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        Call<TrendingModel> call;

        // Logged-in users get the endpoint that also receives their user id; otherwise the
        // anonymous variant is sent the same three filters.
        if (prefManager.isUserLogin()) {
            call = apiInterface.getAll_type_data(userId, categoryId, type, searchVideoTitle);
        } else {
            call = apiInterface.getAll_type_data_without_login(categoryId, type, searchVideoTitle);
        }

        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                // Hidden before the status is checked, so it also disappears for error and empty
                // replies.
                progressView.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        try {
                            if (response.isSuccessful()) {
                                if (!response.body().getSucess().equals("1")) {
                                    return;
                                }

                                List<MediaObject> video = response.body().getData();
                                // An empty data list leaves the previous items and adapter on
                                // screen unchanged, and the swipe spinner is not stopped on this
                                // path.
                                if (video.size() > 0) {

                                    // A fresh list per reply, so the adapter built from the
                                    // previous reply is never changed under it.
                                    videodetailslist = new ArrayList<>();
                                    for (MediaObject userVideoModel : video) {
                                        // Only videos of active users that are themselves active are shown
                                        if (userVideoModel.getUserStatus().equals("1") && userVideoModel.getVideoStatus().equals("1")) {


                                            // Each kept item is copied field by field into a new
                                            // MediaObject before it is added.
                                            MediaObject object = new MediaObject(userVideoModel.getUserid(),
                                                    userVideoModel.getUsername(), userVideoModel.getUserStatus(),
                                                    userVideoModel.getVideoStatus(), userVideoModel.getUsericon(), userVideoModel.getCaption(),
                                                    userVideoModel.getTotalVideoDuration(), userVideoModel.getEntrydate(), userVideoModel.getUvid(),
                                                    userVideoModel.getLikestatus(), userVideoModel.getViewstatus(), userVideoModel.getCommentStatus(),
                                                    userVideoModel.getFollowstatus(), userVideoModel.getTotalView(),
                                                    userVideoModel.getTotalLike(), userVideoModel.getTotalComment(),
                                                    userVideoModel.getTotalFollow(), userVideoModel.getVideoUrl(),
                                                    userVideoModel.getVideoid(), userVideoModel.getVideoimage(), userVideoModel.getVideopath(),
                                                    userVideoModel.getHashtag());

                                            videodetailslist.add(object);
                                        }

                                    }

                                    // The player and the adapter receive the same list, so
                                    // position n in the adapter is video n in the player. For
                                    // example, 5 returned items with 2 whose video status is "0"
                                    // give 3 rows and 3 playable entries.
                                    rvSubject.setMediaObjects(videodetailslist);
                                    adapter = new SubjectAdapter(videodetailslist, initGlide(), DisplaySearchActivity.this, rvSubject);

                                    rvSubject.setAdapter(adapter);
                                    // Stops the pull-to-refresh spinner once the new adapter is
                                    // set.
                                    swipeContainer.setRefreshing(false);
                                    adapter.notifyDataSetChanged();

                                }
                            }

                        } catch (RuntimeException e) {
                            e.printStackTrace();

                        }
                    }
                    // Code "0" shows "Data not found"; any code other than "0" or "1" shows
                    // nothing.
                    if (response.body().getSucess().equals("0")) {
                        Toast.makeText(DisplaySearchActivity.this, "Data not found", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                // Network or parse failures hide the bar and show the error message; the list on
                // screen is left as it was.
                progressView.setVisibility(View.GONE);
                Toast.makeText(DisplaySearchActivity.this, "failure" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * After the comments screen returns OK, the new total is written into the row that is first
     * completely visible at that moment. For example, a total of 3 shows "3", while 0 or a
     * negative value shows "0".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_COMMENTS && resultCode == RESULT_OK) {
            try {
                String position = String.valueOf(data.getIntExtra("vid_position", 0));
                int total_comments = data.getIntExtra("total_comments", 0);
                // Returns -1 when no row is fully visible; findViewByPosition then gives null and
                // the update is skipped.
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();

                View view = layoutManager.findViewByPosition(first);
                if (view != null) {
                    TextView textView = view.findViewById(R.id.txt_comment);
                    textView.setText(total_comments > 0 ? String.valueOf(total_comments) : String.valueOf(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs for every result code of the comments request, so the returned intent must not
        // be null here. A "volume" extra that is true or missing turns sound off; false turns it
        // on.
        if (requestCode == REQUEST_CODE_COMMENTS) {
            boolean volume = data.getBooleanExtra("volume", true);
            if (volume) {
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.OFF);
            } else {
                if (volume) {
                    return;
                }
                rvSubject.setVolumeControl(ExoPlayerRecyclerView.VolumeState.ON);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponents, which looks up views by id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_search);
        initComponents();
    }

    @Override
    public void onDestroy() {
        // The player is released before super so that it is no longer active when the activity is
        // torn down.
        if (rvSubject != null)
            rvSubject.releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both the list's play state and the underlying player are paused; any exception from the
        // player is logged so super.onPause still runs.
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

    /**
     * Pull-to-refresh does not query the server again. With a connection it only shows the
     * progress bar for 2500 ms and then clears both indicators; without one it stops the spinner
     * at once and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (checkConnection()) {
            try {
                progressView.setVisibility(View.VISIBLE);
                // The handler is created on the UI thread that calls onRefresh, so the delayed
                // runnable can touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                        progressView.setVisibility(View.GONE);
                    }
                }, 2500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            swipeContainer.setRefreshing(false);
            Toast.makeText(this, "Internet not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Mirrors onPause: it sets the list to PLAY and lets the player start when ready, and logs
        // any exception so super.onResume is still reached.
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
     * Builds the report dialog from custom_report_dailog. The six reason buttons act as a
     * single-choice group: each tap highlights that button, greys the other five, and stores its
     * text in reportReason. The view argument is not read.
     */
    public void reportDialog(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Report");
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_report_dailog, null);
        builder.setView(dialogView);
        final TextView txt_email = dialogView.findViewById(R.id.txt_email);
        TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);
        TextView txt_submit = dialogView.findViewById(R.id.txt_submit);
        final Button btn_nudity = dialogView.findViewById(R.id.btn_nudity);
        final Button btn_violance = dialogView.findViewById(R.id.btn_violance);
        final Button btn_harassment = dialogView.findViewById(R.id.btn_harashment);
        final Button btn_falsenws = dialogView.findViewById(R.id.btn_falsenews);
        final Button btn_hatespeech = dialogView.findViewById(R.id.btn_hatespeech);
        final Button btn_something = dialogView.findViewById(R.id.btn_something);
        final EditText editText = dialogView.findViewById(R.id.editText);

        // The stored email is prefilled, and submit sends whatever text this field then holds.
        txt_email.setText(prefManager.getEmailaddress());


        // Selected style is white text on background_home_btn; every other reason button gets
        // black_overlay text on capsule_shape_grey.
        btn_nudity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_nudity);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_nudity);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_harassment);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_falsenws);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_something);


                reportReason = btn_nudity.getText().toString();
            }
        });
        // Same single-choice pattern, with violence as the selected button.
        btn_violance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_violance);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_harassment);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_falsenws);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_something);

                reportReason = btn_violance.getText().toString();
            }
        });
        // Same single-choice pattern, with harassment as the selected button.
        btn_harassment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_falsenws);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_something);

                reportReason = btn_harassment.getText().toString();
            }
        });
        // Same single-choice pattern, with false news as the selected button.
        btn_falsenws.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_harassment);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_something);


                reportReason = btn_falsenws.getText().toString();
            }
        });
        // Same single-choice pattern, with hate speech as the selected button.
        btn_hatespeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_hatespeech);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_harassment);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_falsenws);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_something);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_something);

                reportReason = btn_hatespeech.getText().toString();
            }
        });
        // Same single-choice pattern, with the last reason button as the selected one.
        btn_something.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.white, btn_something);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.background_home_btn, btn_something);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_nudity);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_violance);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_violance);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_harassment);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_harassment);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_falsenws);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_falsenws);
                AppHelper.applyBackground(DisplaySearchActivity.this, R.drawable.capsule_shape_grey, btn_hatespeech);
                AppHelper.applyTextColor(DisplaySearchActivity.this, R.color.black_overlay, btn_hatespeech);

                reportReason = btn_something.getText().toString();
            }
        });
        // Created and shown before the cancel and submit listeners are wired, because both need
        // this dialog reference to dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Submit always dismisses the dialog. An empty stored email only shows a refusal toast;
        // otherwise the report is sent with the stored user id, the typed description, the email
        // field and reportReason, which is still empty if no reason button was tapped.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.getEmailaddress().equals("")) {
                    alertDialog.dismiss();
                    Toast.makeText(DisplaySearchActivity.this, "You are not able to send Report", Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.dismiss();
                    sendReportToserVer(prefManager.getUserId(), editText.getText().toString(), txt_email.getText().toString(), reportReason);

                }

            }
        });


    }

    /**
     * Callback shape that carries an intent together with a list position.
     */
    public interface OnIntentReceived {
        void onIntent(Intent intent, int position);
    }

    /**
     * Inner, non-static adapter, so it reads the activity's prefManager, rvSubject and
     * videodetailslist fields directly.
     */
    public class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> {

        public int checkedPosition = 0;
        public List<MediaObject> subjects;
        public RequestManager glideManager;
        public Context context;
        public LayoutInflater layoutInflater;
        public ExoPlayerRecyclerView player;

        /**
         * The activity argument must be a DisplaySearchActivity, or the cast throws
         * ClassCastException. The methods below use the activity's prefManager field, not the one
         * created here.
         */
        public SubjectAdapter(List<MediaObject> subjects, RequestManager glideManager, FragmentActivity activity, ExoPlayerRecyclerView player) {
            this.subjects = subjects;
            this.context = activity;
            DisplaySearchActivity displaySearchActivity = (DisplaySearchActivity) this.context;
            layoutInflater = LayoutInflater.from(context);
            this.player = player;
            SqliteOpenHelper sqliteOpenHelper = new SqliteOpenHelper();
            SharedprefreanceManager prefManager = new SharedprefreanceManager(this.context);


            this.glideManager = glideManager;
        }

        /**
         * Asks the server whether the stored user follows followId. Success code "1" reports the
         * status of the last data entry (null if the list is empty), and code "0" reports failure
         * with "0". Other codes and network failures never call back, so the follow icon stays as
         * it was.
         */
        private void followStatus(final int userId, String followId, final TrendingFragment.ApiCallback apiCallback) {
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            Call<CheckFollowerModel> call = apiInterface.checkFollowStatus(followId, String.valueOf(prefManager.getUserId()));
            call.enqueue(new Callback<CheckFollowerModel>() {
                @Override
                public void onResponse(Call<CheckFollowerModel> call, Response<CheckFollowerModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if (response.body().getSucess().equals("1")) {
                                // The last entry's status is the one passed on
                                String status = null;
                                for (CheckFollowerModel.Datum checkFollower : response.body().getData()) {
                                    status = checkFollower.getStatus();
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
         * Hides the follow icon when the video belongs to the current user or the status is "1";
         * in every other case, including server failure, it loads the follow drawable into the
         * icon.
         */
        public void getFollowStatus(final MediaObject mediaObject, int position, final ViewHolder viewHolder) {

            followStatus(prefManager.getUserId(), mediaObject.getUserid(), new TrendingFragment.ApiCallback() {
                @Override
                public void onResponse(boolean success, String responseCode, String status) {
                    int followIcon = R.drawable.follow;
                    if (success) {
                        if (AppHelper.isCurrentUser(prefManager, mediaObject.getUserid()) || (status != null && status.equals("1"))) {
                            viewHolder.img_follow.setVisibility(View.GONE);

                        } else {
                            Glide.with(DisplaySearchActivity.this)
                                    .load(followIcon)
                                    .into(viewHolder.img_follow);
                        }
                    } else {
                        Glide.with(DisplaySearchActivity.this)
                                .load(followIcon)
                                .into(viewHolder.img_follow);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given at construction, not the current value of videodetailslist.
            return subjects.size();
        }

        /**
         * With fewer than 4 results, detaching any row pauses the shared player. For example, 3
         * results scrolled partly off screen stop playback, while 4 or more are left to the
         * player's own logic.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            try {

                if (videodetailslist.size() < 4) {
                    player.videoPlayer.setPlayWhenReady(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // The holder gets the item, the Glide manager, its position, the context and the
            // player list before the callbacks below are attached.
            holder.bind(subjects.get(position), glideManager, position, context,rvSubject);
            final MediaObject object = subjects.get(position);
            try {

                // When a follow happens, every other row whose user id equals from_user is
                // redrawn, with the list size passed as the change payload. Playback is paused and
                // this row's cover image is hidden.
                holder.setFollowUser(new ViewHolder.followUser() {
                    @Override
                    public void followUserStatus(int from_user, int to_user) {
                        for (int i = 0; i < subjects.size(); i++) {
                            if (subjects.get(i).getUserid().equals(String.valueOf(from_user))) {
                                if (i != position) {
                                    notifyItemChanged(i, subjects.size());
                                    rvSubject.setPlayControl(ExoPlayerRecyclerView.PlayState.PAUSE);
                                    holder.mediaCoverImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }
                });
                holder.setUpdate(new ViewHolder.onUpdate() {
                    @Override
                    public void onUpdate() {

                    }
                });
                // Tapping the profile opens the item's user through openOtherUserDetails.
                holder.setOpenUserProfile(new ViewHolder.openUserProfile() {
                    @Override
                    public void onProfile() {
                        openOtherUserDetails(object.getUserid());
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens HomeActivity with the "USER_ID" extra and finishes this screen, so going back does
         * not return to these results.
         */
        public void openOtherUserDetails(String userId) {
            Intent intent = new Intent(DisplaySearchActivity.this, HomeActivity.class);
            intent.putExtra("USER_ID", userId);
            startActivity(intent);
            finish();

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            // Each row is inflated from single_subject1 without attaching it, as RecyclerView
            // requires.
            View view = layoutInflater.inflate(R.layout.single_subject1, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);

            try {
                // Recycling a row while the player is playing pauses it, so a reused view does not
                // keep playing the old video's sound.
                if (player.isPlaying()) {
                    player.videoPlayer.setPlayWhenReady(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces the contents of the adapter's own list in place; that list is the activity's
         * videodetailslist until the field is reassigned. The argument must be a different list,
         * since clearing first would leave nothing to copy if both were the same object.
         */
        public void swap(List<MediaObject> datas) {
            subjects.clear();
            subjects.addAll(datas);
            notifyDataSetChanged();
        }

    }
}
