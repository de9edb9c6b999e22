/*
 * Shows the comments on one video and lets a logged-in user post new ones. init runs from both
 * onCreate and onResume. It reads USER_ID, VIDEO_ID and vid_position from the launching intent,
 * fetches the list through getCommentsList and wires the post and back buttons. addComments posts
 * through the Retrofit API and, on success, calls getCommentsList again, which replaces
 * commentList, builds a new inner CommentViewAdapter and updates totalComments. Leaving through
 * back returns totalComments and the video position to the caller as the result, and a logged-out
 * user who posts is shown a LoginDialog instead.
 */
package com.zalririx.cruxido.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.icu.text.SimpleDateFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.zalririx.cruxido.Fragments.CommentDeleteDialog;
import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.Model.Comment_Delete_Model;
import com.zalririx.cruxido.Model.GetViewData;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.vanniktech.emoji.EmojiTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentActivity extends AppCompatActivity {
    public static final String TAG = VideoCommentActivity.class.getSimpleName();
    public ProgressBar progressBar;
    public ImageView backButton, profileImage;
    public BottomSheetBehavior mBottomSheetBehavior;
    public Button nextButton, postButton;
    public EditText commentEditText, mobileEditText;
    public RecyclerView commentsRecyclerView;
    /**
     * Replaced wholesale on every fetch rather than edited in place; getCommentsList builds a new
     * adapter around each replacement.
     */
    public List<Comment_Delete_Model.Datum> commentList = new ArrayList<>();
    public CommentViewAdapter commentAdapter;
    public SharedprefreanceManager sharedPrefManager;
    /**
     * Count from the last successful fetch, sent back by onBackPressedView as total_comments; it
     * stays 0 until a fetch succeeds and drops back to 0 when the server answers sucess "0".
     */
    public int totalComments = 0;
    public String userId = "";
    public String videoId = "";
    /**
     * One request code shared by two flows: LoginDialog receives it as key, and OtpVerifyActivity
     * is started with it.
     */
    public int REQEST_CODE_COMMENTS = 104;

    /**
     * Read from vid_position with a default of 0 and echoed back unchanged in the result.
     */
    public int videoPosition;

    /**
     * Sends the viewer's own id as personid, a timestamp from Helper and the fixed category
     * ref_trending, alongside the user and video ids this screen was opened with. Only a sucess of
     * "1" shows the snackbar, re-fetches and clears the input; any other answer leaves the typed
     * text in place.
     */
    private void addComments(String comment, String userid, String videoid) {
        progressBar.setVisibility(View.VISIBLE);
        String personid = String.valueOf(sharedPrefManager.getUserId());
        String entrydate = Helper.getCurrentTimeStamp();
        String cat_refrence = "ref_trending";
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        Call<GetViewData> addCall = api.add_comments(userid, videoid, personid, comment, entrydate, cat_refrence);


        addCall.enqueue(new Callback<GetViewData>() {
            @Override
            public void onResponse(Call<GetViewData> call, Response<GetViewData> response) {

                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().getSucess().equals("1")) {
                        Snackbar.make(findViewById(android.R.id.content),
                                "Comment Added Successfully",
                                Snackbar.LENGTH_LONG).show();
                        // The list is re-fetched instead of appending locally, so the new row, its
                        // order and its delete flag all come from the server.
                        getCommentsList(userid, videoid);


                        commentEditText.setText("");
                    }


                }
            }

            @Override
            public void onFailure(Call<GetViewData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VideoCommentActivity.this, "failure", Toast.LENGTH_SHORT).show();


            }
        });

    }

    // posted comments(list)
    private void getCommentsList(String userId, String videoId) {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        // The viewer's own id goes along with the video ids; the returned rows carry the button
        // status that onBindViewHolder checks before offering delete.
        Call<Comment_Delete_Model> getComment = api.total_video_comments_with_del(userId, videoId, String.valueOf(sharedPrefManager.getUserId()));
        getComment.enqueue(new Callback<Comment_Delete_Model>() {
            @Override
            public void onResponse(Call<Comment_Delete_Model> call, Response<Comment_Delete_Model> response) {
                if (response.isSuccessful()) {
                    // A sucess of "1" installs the returned list in a fresh adapter, "0" installs
                    // an empty one and shows the server's message, and any other value leaves the
                    // current list and count untouched.
                    if (response.body().getSucess().equals("1")) {

                        progressBar.setVisibility(View.GONE);

                        commentList = response.body().getData();


                        commentAdapter = new CommentViewAdapter(VideoCommentActivity.this, commentList);
                        commentsRecyclerView.setAdapter(commentAdapter);

                        commentAdapter.notifyDataSetChanged();

                        totalComments = commentList.size();

                    }

                    if (response.body().getSucess().equals("0")) {
                        commentList = new ArrayList<>();
                        commentAdapter = new CommentViewAdapter(VideoCommentActivity.this, commentList);
                        commentsRecyclerView.setAdapter(commentAdapter);

                        commentAdapter.notifyDataSetChanged();

                        totalComments = 0;

                        Toast.makeText(VideoCommentActivity.this,
                                response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }
            }

            @Override
            public void onFailure(Call<Comment_Delete_Model> call, Throwable t) {
                Toast.makeText(VideoCommentActivity.this, "failure", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Binds views and, when the intent has extras, loads comments and attaches listeners. Because
     * onResume also calls it, it runs at least twice on first launch, and each run fetches the
     * list again and re-attaches the listeners.
     */
    private void init() {

        progressBar = findViewById(R.id.progress_view);
        backButton = findViewById(R.id.back_btn);
        commentsRecyclerView = findViewById(R.id.commentsListView);
        profileImage = findViewById(R.id.profile_image);
        commentEditText = findViewById(R.id.writeComment);
        postButton = findViewById(R.id.btn_post);

        final View bottomSheetLayout = findViewById(R.id.bottom_sheet);
        nextButton = bottomSheetLayout.findViewById(R.id.next_btn);
        mobileEditText = bottomSheetLayout.findViewById(R.id.edt_mobile);

        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

        // Collapsed with a peek height of 0, the sheet takes no visible space until its state is
        // changed.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mBottomSheetBehavior.setPeekHeight(0);

        sharedPrefManager = new SharedprefreanceManager(VideoCommentActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentsRecyclerView.setLayoutManager(linearLayoutManager);

        final Intent intent = getIntent();
        try {
            // Without extras no ids are read, no fetch starts, and neither the post nor the back
            // button gets a listener; only nextButton is wired below.
            if (intent.getExtras() != null) {
                userId = intent.getStringExtra("USER_ID");
                videoId = intent.getStringExtra("VIDEO_ID");
                videoPosition = intent.getIntExtra("vid_position", 0);

                getCommentsList(userId, videoId);

                setProfileImage(sharedPrefManager.getImage(), profileImage);
                commentEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Colour is the only cue here: the button stays clickable while empty, and
                        // its click handler skips empty text.
                        if (charSequence.length() > 0) {
                            postButton.setTextColor(getResources().getColor(R.color.bluecolor));
                        } else {
                            postButton.setTextColor(getResources().getColor(R.color.invisible_post_btn_txt_color));

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result has to be set before finish so the caller receives the count
                        // and position.
                        onBackPressedView();
                        VideoCommentActivity.this.finish();
                    }
                });
                postButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                        {
                            // addComments runs only for non-empty text from a logged-in user;
                            // empty text does nothing, and a logged-out user gets the login dialog
                            // instead of a request.
                            if (commentEditText.getText().toString().length() > 0) {
                                if (sharedPrefManager.isUserLogin()) {

                                    addComments(commentEditText.getText().toString(), userId, videoId);
                                } else showLoginDialog();

                            }
                        }
                    }
                });
            }


        } catch (NullPointerException e) {
            e.printStackTrace();

        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next_buttonClick();
            }
        });

    }

    /**
     * Accepts any trimmed input of at least 10 characters: "98765" (5 characters) gets an error on
     * the field, while a 10-digit number passes. After 3000 ms the number is saved under
     * notRegisterNumber in the sharedPreference file and OtpVerifyActivity is started with it and
     * the fixed code extra under REQEST_CODE_COMMENTS, and then the sheet is collapsed.
     */
    private void next_buttonClick() {
        final String mobile = mobileEditText.getText().toString().trim();
        if (mobile.isEmpty() || mobile.length() < 10) {
            mobileEditText.setError("Enter a valid mobile");
            mobileEditText.requestFocus();
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sharedPreferences = getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("notRegisterNumber", mobile);
                    // commit writes synchronously, so the number is stored before the next
                    // activity starts.
                    editor.commit();

                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent(VideoCommentActivity.this, OtpVerifyActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", "+91");
                    startActivityForResult(intent, REQEST_CODE_COMMENTS);
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


                }
            };
            handler.postDelayed(runnable, 3000);
        }

    }

    /**
     * Only sets the result; both back paths finish the activity themselves afterwards, always with
     * RESULT_OK and result 1.
     */
    private void onBackPressedView() {
        Intent intent = new Intent();
        intent.putExtra("result", 1);
        intent.putExtra("total_comments", totalComments);
        intent.putExtra("vid_position", videoPosition);
        setResult(RESULT_OK, intent);
    }


    /**
     * For a non-empty path the first two characters are dropped before Helper.BASE_URL is
     * prefixed, so "ab/x.jpg" loads BASE_URL + "/x.jpg", cropped to a circle. Null or empty shows
     * the app logo, and the loading placeholder stays until either one arrives.
     */
    private void setProfileImage(String profileImage, ImageView profileImageView) {
        RequestBuilder<Drawable> requestBuilder;
        if (profileImage != null && !profileImage.isEmpty()) {
            String imagePath = Helper.BASE_URL + profileImage.substring(2);
            requestBuilder = Glide.with(this).load(imagePath).circleCrop();

        } else {
            requestBuilder = Glide.with(this).load(R.drawable.applogo);
        }

        requestBuilder.placeholder(R.drawable.loading_image).into(profileImageView);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super runs, because super closes the activity.
        onBackPressedView();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_comment);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running init here means every return to this screen, such as from OtpVerifyActivity,
        // re-reads the intent and reloads the list.
        init();
    }

    /**
     * Binds each comment row and implements CommentDeleteDialog.refresh so that a finished delete
     * leads to a re-fetch. It keeps the list it was built with; new data arrives by replacing the
     * whole adapter in getCommentsList, not by changing this list.
     */
    public class CommentViewAdapter extends RecyclerView.Adapter<CommentViewAdapter.ViewHolder> implements CommentDeleteDialog.refresh {
        public Context context;
        public LayoutInflater inflater;
        public List<Comment_Delete_Model.Datum> commentlist;


        public CommentViewAdapter(Context ctx, List<Comment_Delete_Model.Datum> commentlist) {
            this.context = ctx;
            this.commentlist = commentlist;
            inflater = LayoutInflater.from(ctx);
        }

        @NonNull
        @Override
        public CommentViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.view_comment_box, parent, false);

            return new CommentViewAdapter.ViewHolder(view);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final Comment_Delete_Model.Datum model = commentlist.get(position);

            holder.usernameText.setText(model.getUsername());
            holder.commentText.setText(model.getComment());
            holder.dateText.setText(formatCommentDate(model.getEntrydate()));

            setProfileImage(model.getProfilePic(), holder.avatarImage);


            // Avatar and name both open the commenter's profile through the same helper; a tap
            // elsewhere on the row goes to the delete check below.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    openOtherUserDetails(model.getUserid());
                }
            });

            holder.usernameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openOtherUserDetails(model.getUserid());

                }
            });


            // Only comments the user may delete open the delete dialog
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (model.getButtonStatus() == 1) {
                        deleteComment(model);
                    }
                }
            });

        }

        /**
         * Opens HomeActivity with the commenter's id and finishes this screen without going
         * through onBackPressedView, so no result extras are set on this path.
         */
        public void openOtherUserDetails(String userid) {
            Intent intent = new Intent(VideoCommentActivity.this, HomeActivity.class);
            intent.putExtra("userid", userid);
            startActivity(intent);
            finish();
        }


        /**
         * The dialog gets the video owner's id, the video id, the comment id and the commenter's
         * id, and this adapter is registered as its refresh callback so that onRefresh can run
         * afterwards.
         */
        private void deleteComment(Comment_Delete_Model.Datum model) {

            CommentDeleteDialog commentDeleteDialog = new CommentDeleteDialog();
            Bundle bundle = new Bundle();
            bundle.putString("userid", model.getVideoUserid());
            bundle.putString("videoid", model.getVideoid());
            bundle.putString("commentid", model.getCommentId());
            bundle.putString("personid", model.getUserid());
            commentDeleteDialog.setArguments(bundle);
            commentDeleteDialog.show(getSupportFragmentManager(), commentDeleteDialog.getTag());
            commentDeleteDialog.setRefresh(this);


        }

        @Override
        public int getItemCount() {
            return commentlist.size();
        }


        @RequiresApi(api = Build.VERSION_CODES.N)
        private String formatCommentDate(String entryDate) {
            // Parses the entry as yyyy-MM-dd and re-renders it as day, short month name and year;
            // the month name follows the device's default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat("dd MMM yyyy");
            Date date = null;
            try {
                date = simpleDateFormat.parse(entryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return simpleDateFormatOld.format(date);
        }


        /**
         * Same path handling as the activity's version (first two characters dropped, BASE_URL
         * prefixed, logo when null or empty), but without circleCrop and with the adapter's
         * context.
         */
        private void setProfileImage(String profileImage, CircleImageView profileImageView) {
            RequestBuilder<Drawable> requestBuilder;
            if (profileImage != null && !profileImage.isEmpty()) {
                String url = profileImage.substring(2);
                requestBuilder = Glide.with(context).load(Helper.BASE_URL + url);

            } else {
                requestBuilder = Glide.with(context).load(R.drawable.applogo);
            }

            requestBuilder.placeholder(R.drawable.loading_image).into(profileImageView);
        }


        /**
         * Reassigns the outer commentList and re-fetches; on a known sucess value the fetch
         * installs a new adapter that replaces this one.
         */
        @Override
        public void onRefresh() {
            commentList = new ArrayList<>();
            getCommentsList(userId, videoId);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView usernameText, dateText;
            public EmojiTextView commentText;
            public CircleImageView avatarImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                usernameText = itemView.findViewById(R.id.txt_username);
                commentText = itemView.findViewById(R.id.txt_comment);
                dateText = itemView.findViewById(R.id.txt_comment_date);
                avatarImage = itemView.findViewById(R.id.profile_image);

            }
        }
    }


    public void showLoginDialog() {
        LoginDialog loginDialog = new LoginDialog();
        Bundle args = new Bundle();
        // The dialog receives this screen's request code under key.
        args.putInt("key", REQEST_CODE_COMMENTS);
        loginDialog.setArguments(args);

        loginDialog.show(getSupportFragmentManager(), loginDialog.getTag());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        try {
            if (requestCode == REQEST_CODE_COMMENTS) {
                new SharedprefreanceManager(VideoCommentActivity.this);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
