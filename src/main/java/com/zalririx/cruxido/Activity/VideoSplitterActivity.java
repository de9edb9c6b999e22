/*
 * Previews a local video passed in by intent extras and, when the image button is tapped, uploads
 * it as a multipart request through Retrofit. onCreate reads the extras, copies the path into the
 * static videoPath, prepares a blocking progress dialog and calls startPreview, which sets up
 * looping playback in mainVideoView. Tapping the image button while the first layout shows pauses
 * the preview and calls uploadVideo, which goes to splitVideo. On a successful response it opens
 * postvideotoserverActivity with the returned data and finishes. setAdapter switches to the second
 * layout and lists returned clips as thumbnails in a horizontal RecyclerView; tapping one plays it
 * in videoView.
 */
package com.zalririx.cruxido.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalririx.cruxido.Model.VideoModel;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.RetrofitAPI.APIClient;
import com.zalririx.cruxido.RetrofitAPI.APIInterface;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoSplitterActivity extends AppCompatActivity {

    /**
     * Filled in onCreate from the "videoduration" extra, the same extra that also fills
     * durationText.
     */
    public String videoduration;

    public MenuItem video_done_btn;
    public ProgressDialog progressDialog;
    public Uri fileUri;
    /**
     * Set to this in onCreate, so it always refers to the most recently created instance.
     */
    public static VideoSplitterActivity context;

    /**
     * Static copy of videoUri; startPreview and the completion listener read this field, so it
     * must be set before startPreview runs.
     */
    public static String videoPath;
    public ImageButton imageButton;

    public SharedprefreanceManager sharedPrefManager;
    public FirebaseAnalytics fbAnalytics;

    public View videoContainer;
    public String durationText;
    /**
     * Filled from the "duration" long extra, or 0 when it is absent; timeConversion_with_hour
     * formats it to hh:mm:ss for the upload.
     */
    public long durationMillis;
    public ImageView videoPlayBtn;
    public String videoUri;
    public LinearLayoutManager layoutManager;
    public VideoView mainVideoView, videoView;
    public RecyclerView recyclerView;
    public View firstLayout,secondLayout;
    /**
     * Formats milliseconds as hh:mm:ss by taking whole hours, then leftover minutes and leftover
     * seconds. For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
     * seconds, so "01:02:05".
     */
    public static String getTimeForTrackFormat(final int timeInMilliSeconds) {
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                                .toHours(timeInMilliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                .toMinutes(timeInMilliSeconds)));
    }


    private void noOp() {
    }

    public VideoSplitterActivity() {
        Environment.getExternalStorageDirectory().toString();
    }



    public boolean mVolumePlaying;
    /**
     * Returns the shorter side of the display in pixels; 1080x1920 gives 1080, and a square screen
     * returns its width.
     */
    private int getSmallerScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        int smallerDimension;
        if (width <= height) smallerDimension = width;
        else smallerDimension = height;

        return smallerDimension;
    }

    /**
     * The dialog is not cancelable, so Back cannot close it while an upload runs; splitVideo shows
     * it and both Retrofit callbacks dismiss it.
     */
    private void initProgressView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.processing));
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * Because the dialog is not cancelable, only its two buttons close it. The dismiss button
     * first runs onBackPressed, which leaves this screen, and the OK button only closes the
     * dialog.
     */
    private void showLargeFileDialog(String title,String message,boolean share) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoSplitterActivity.this);
        View popup = getLayoutInflater().inflate(R.layout.layout_alert_compress, null);

        Button dismissBtn = popup.findViewById(R.id.btn_compress_dismiss);
        Button btnOk = popup.findViewById(R.id.btn_compress_ok);
        builder.setView(popup);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);

        dismissBtn.setOnClickListener(view -> {
            onBackPressed();
            dialog.dismiss();
        });

        btnOk.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Walks directoryName depth first and appends every regular file to the caller's list,
     * recursing into subdirectories. When listFiles returns null (not a directory, or unreadable),
     * that branch adds nothing.
     */
    public void listf(String directoryName, List<File> files) {
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList != null) {
            for (File file : fList) {
                if (file.isFile()) {
                    files.add(file);
                } else if (file.isDirectory()) {
                    listf(file.getAbsolutePath(), files);
                }
            }
        }
    }

    // to splitVideo
    private void splitVideo() {
        // videoUri is used as a plain filesystem path, not parsed as a URI.
        try {
            File file = new File(videoUri);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
            // The dialog appears before the request is built, so any later path must dismiss it;
            // only the two callbacks below do.
            progressDialog.show();
            APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
            MultipartBody.Part multipart = MultipartBody.Part.createFormData("video",file.getName(),requestBody);
            // The three text parts carry the user id, the user name and the duration as hh:mm:ss
            // from durationMillis, for example "01:02:05".
            RequestBody user_id = RequestBody.create(MediaType.parse("text/plain"),String.valueOf(sharedPrefManager.getUserId()));
            RequestBody user_name = RequestBody.create(MediaType.parse("text/plain"),sharedPrefManager.getUserName());
            RequestBody video_duration = RequestBody.create(MediaType.parse("text/plain"),timeConversion_with_hour(durationMillis));
            Call<VideoModel> call = apiInterface.uploadVideo( user_id,user_name,video_duration,multipart);
            // enqueue runs the call on OkHttp's background thread and delivers the callbacks on
            // the main thread, so touching the UI here is allowed.
            call.enqueue(new Callback<VideoModel>() {
                @Override
                public void onResponse(Call<VideoModel> call, Response<VideoModel> response) {
                    progressDialog.dismiss();
                    // The code only navigates when the HTTP status is successful, the "sucess"
                    // field is "1" and data with its file paths is not null; any other reply just
                    // closes the dialog with no message.
                    if (response.isSuccessful()){
                        if (response.body().getSucess().equals("1")){
                            VideoModel.Data data = response.body().getData();
                            if (data != null && data.getVideoFilepath() != null ) {
                                final Intent mIntent = new Intent(VideoSplitterActivity.this,postvideotoserverActivity.class);
                                mIntent.putExtra("videoduration",durationText);
                                mIntent.putExtra("VIDEO", data);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity (mIntent);
                                finish();
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<VideoModel> call, Throwable t) {
                    // On network or parsing failure, shows the throwable's message in a toast and
                    // closes the progress dialog.
                    Toast.makeText(VideoSplitterActivity.this,"video failure"+t.getMessage(),Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });


        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Callback type that the adapter passes to setComplition to move the highlight when playback
     * completes.
     */
    public interface videoComplition {
        void onComplete(boolean complete);
    }

    /**
     * Fires when a clip thumbnail is tapped, with its adapter position and the full URL built in
     * onBindViewHolder.
     */
    public interface onViewClickListner {
        void onClick(int position, String url);
    }

    public void setComplition(videoComplition value){
    }

    /**
     * The long is cast to int before dividing, so results are only right below Integer.MAX_VALUE
     * ms (about 24.8 days), and hours do not wrap at 24. For example, 3,725,000 ms gives hr 1, min
     * 62 % 60 = 2 and sec (3,725,000 % 60,000) / 1000 = 5.
     */
    public String timeConversion_with_hour(long duration) {
        final int MILLISECONDS_PER_SECOND = 1000;
        final int SECONDS_PER_MINUTE = 60;
        final int MINUTES_PER_HOUR = 60;

        int hr = ((int) duration / (MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE * MINUTES_PER_HOUR));
        int min = (((int) duration / (MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE)) % MINUTES_PER_HOUR);
        int sec = ((int) duration % (MILLISECONDS_PER_SECOND * SECONDS_PER_MINUTE) / MILLISECONDS_PER_SECOND);

        return String.format("%02d:%02d:%02d", hr, min, sec);
    }

    public boolean CompleteNotificationCreated = false;

    private void uploadVideo() {
        splitVideo();
    }


    /**
     * The loop bound is 1, so only the first entry plays; an empty list does nothing. substring(2)
     * drops the first two characters of the server path before BASE_URL is prefixed, so a path
     * shorter than two characters throws.
     */
    private void firstPlay( List<VideoModel.Data.VideoFilepath> videoFilepaths) {
        String videoPath ="";
        if (videoFilepaths.size() > 0) {
            for (int i = 0; i < 1; i++) {
                String substring = videoFilepaths.get(i).getVideoFilepath().substring(2);
                videoPath = Helper.BASE_URL + substring;
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.start();
                        videoView.start();

                        // Resizes mainVideoView, not videoView, to the prepared clip's aspect
                        // ratio.
                        videosize(mp);
                    }
                });
            }
        }
    }

    /**
     * The adapter lists data.getVideoFilepath(), while firstPlay and the button check use the
     * videoFilepaths argument, so callers should pass the same list for both.
     */
    private void setAdapter(final VideoModel.Data data, final List<VideoModel.Data.VideoFilepath> videoFilepaths) {
        firstLayout.setVisibility(View.GONE);
        secondLayout.setVisibility(View.VISIBLE);
        List<VideoModel.Data.VideoFilepath> filepaths = data.getVideoFilepath();
        firstPlay(videoFilepaths);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, filepaths);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Replaces the listener set in onCreate, so from now on the image button forwards the
        // returned data instead of uploading again.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondLayout.isShown() && videoFilepaths != null) {
                    final Intent mIntent = new Intent(VideoSplitterActivity.this,postvideotoserverActivity.class);
                    mIntent.putExtra("videoduration",durationText);
                    mIntent.putExtra("VIDEO", data);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity (mIntent);
                    finish();
                }
            }
        });
        // A tapped clip replaces whatever videoView is playing and loops. The resize runs only for
        // positions above 0, so re-tapping the first clip keeps the current size.
        adapter.setClickListner(new onViewClickListner() {
            @Override
            public void onClick(int position, String url) {
                videoView.setVideoURI(Uri.parse(url));
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        mp.start();
                        videoView.start();
                        if (position > 0) {
                            videosize(mp);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fits the video inside videoContainer while keeping its aspect ratio. A 1920x1080 video
     * (1.78) in a 1000x1000 container gives 1000x562, and a 1080x1920 video (0.56) gives 562x1000.
     * If the container has not been laid out yet, its zero size makes the comparison fail and both
     * sides become 0.
     */
    private void videosize(MediaPlayer mediaPlayer){
        ViewGroup.LayoutParams layoutParams = mainVideoView.getLayoutParams();

        // Adjust surface size, keeping the video's aspect ratio inside the container
        float aspectRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();

        int _width = videoContainer.getWidth();
        int _height = videoContainer.getHeight();

        float viewAspectRatio = _width / (float) _height;

        if (aspectRatio > viewAspectRatio) {
            layoutParams.width = _width;
            layoutParams.height = (int) (_width / aspectRatio);
        } else {
            layoutParams.width = (int) (aspectRatio * _height);
            layoutParams.height = _height;
        }

        mainVideoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_splitter);
        findViewById(R.id.tool);
        videoContainer = findViewById(R.id.view_video);
        firstLayout = findViewById(R.id.first_layout);
        secondLayout = findViewById(R.id.second_layout);
        mainVideoView =  findViewById(R.id.videoView);
        // durationText is the value forwarded to postvideotoserverActivity as "videoduration".
        durationText = getIntent().getStringExtra("videoduration");
        videoView =  findViewById(R.id.video_view);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.secondlayout);
        findViewById(R.id.video_screen_view);

        // The screen starts on the preview layout; only setAdapter switches to the clip list.
        firstLayout.setVisibility(View.VISIBLE);
        secondLayout.setVisibility(View.GONE);
        sharedPrefManager = new SharedprefreanceManager(this);

        videoUri = getIntent().getStringExtra("videouri");
        videoPlayBtn = findViewById(R.id.videoplaybtn);

        videoduration = getIntent().getStringExtra("videoduration");
        durationMillis = getIntent().getLongExtra("duration",0);

        VideoSplitterActivity.videoPath = videoUri;
        context = this;
        // The progress dialog must exist before any tap can start an upload, and splitVideo calls
        // show on it without a check.
        initProgressView();

        startPreview();
        // This listener is attached after startPreview, so a tap can only upload once the preview
        // has been set up.
        imageButton = findViewById(R.id.image_btn);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstLayout.isShown()){

                    // Any exception from pausing is swallowed so that the upload still starts.
                    try {
                        if(mainVideoView.isPlaying()){
                            mainVideoView.pause();
                            setPlayButton();
                        }
                    }catch (Exception e){

                    }
                    uploadVideo();
                }else if (secondLayout.isShown()) {

                }
            }
        });
    }


    public void refreshGallery( String path) {

        // Asks the media scanner to index the file at path so it shows up in gallery apps.
        Intent broadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        broadcast.setData(Uri.fromFile(new File(path)));
        sendBroadcast(broadcast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    public void startPreview() {
        // startPreview needs mainVideoView, videoPlayBtn and videoContainer already found and the
        // static videoPath set.
        this.mainVideoView.setVideoURI(Uri.parse(videoPath));
        this.mainVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared (MediaPlayer mp) {
                mp.setLooping(true);
                mainVideoView.start();
                setPlayButton();
                videosize(mp);
            }
        });
        // VideoView holds this start request until the player is prepared; onPrepared starts it
        // again and resizes the view to the video.
        mainVideoView.start();
        setPlayButton();

        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                togglePlayback();
                setPlayButton();
            }
        });
        // On completion the URI is loaded again; since setLooping(true) is called in onPrepared,
        // this mainly runs when looping did not take effect.
        mainVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mainVideoView.stopPlayback();
                mainVideoView.setVideoURI(Uri.parse(videoPath));
                mainVideoView.requestFocus();
                mp.setLooping(true);

            }
        });
        videoContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                setPlayButton();
                // Returning false lets the touch reach other handlers; it only refreshes the play
                // button.
                return false;
            }

        });
    }

    public void togglePlayback() {
        if(mainVideoView.isPlaying())
            mainVideoView.pause();
        else
            mainVideoView.start();
    }

    /**
     * The icon shows pause while playing and play otherwise, but the button always ends up GONE.
     * Calling this restarts the fade: alpha is reset to 1, then animates to 0 over 600 ms after a
     * 2000 ms delay.
     */
    public void setPlayButton() {

        if(mainVideoView.isPlaying()) {
            videoPlayBtn.setImageResource(R.drawable.exomedia_ic_pause_white);

        } else {
            videoPlayBtn.setImageResource(R.drawable.exomedia_ic_play_arrow_white);
            videoPlayBtn.setVisibility(View.GONE);
        }
        videoPlayBtn.setVisibility(View.GONE);
        videoPlayBtn.animate().cancel();
        videoPlayBtn.setAlpha(1f);
        videoPlayBtn.animate()
                .alpha(0f)
                .setDuration(600)
                .setStartDelay(2000);



    }

    /**
     * Shows one thumbnail per returned clip and draws a white border around the item at
     * selectedPos.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public onViewClickListner clickListener;
        /**
         * Index of the highlighted item; it starts at 0, so the first clip is highlighted before
         * any tap.
         */
        public int selectedPos = 0;
        public int VIEW_ITEM = 0;
        public int selectedItem = 0;
        public Context mContext;
        public List<VideoModel.Data.VideoFilepath> videoFilepaths;

        public RecyclerViewAdapter(Context mContext, List<VideoModel.Data.VideoFilepath> videoFilepaths) {
            this.mContext = mContext;
            this.videoFilepaths = videoFilepaths;
        }

        @Override
        public int getItemCount() {
            return videoFilepaths.size();
        }

        @Override
        public int getItemViewType(int position) {
            return VIEW_ITEM;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FileLayoutHolder) {
                FileLayoutHolder fileHolder = (FileLayoutHolder) holder;
                // Builds the URL the same way as firstPlay: drop the first two characters, then
                // prefix BASE_URL.
                String substring = videoFilepaths.get(position).getVideoFilepath().substring(2);
                String url = Helper.BASE_URL + substring;
                Uri.parse(url);
                if (url.length() > 0) {
                    // The clip URL is loaded as Glide's thumbnail request, so a frame from it
                    // fills the image alongside the primary "empty" load.
                    Glide.with(mContext).load("empty").thumbnail(Glide.with(mContext).load(url)).into(fileHolder.thumbnail);
                }
                fileHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the old and new positions are refreshed so the previous border is
                        // cleared and the new one drawn. position is the value captured when the
                        // item was bound.
                        notifyItemChanged(selectedPos);
                        selectedPos = position;
                        notifyItemChanged(selectedPos);
                        clickListener.onClick(position, url);
                    }
                });
                // Rebinding hands setComplition a new callback for this position each time.
                setComplition(new videoComplition() {
                    @Override
                    public void onComplete(boolean complete) {
                        if (complete) {
                            notifyItemChanged(selectedPos);
                            selectedPos = position;
                            notifyItemChanged(selectedPos);
                        }
                    }
                });
                // A color of 0 is fully transparent, which hides the border on items that are not
                // selected.
                fileHolder.thumbnail.setBorderColor(selectedPos == position ? mContext.getResources().getColor(R.color.white) : 0);
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row inflates files_list; FileLayoutHolder expects it to contain the thumbnail
            // and lyt_parent views.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.files_list, parent, false);
            return new FileLayoutHolder(view);
        }

        /**
         * Must be called before any item is tapped, since the click handler calls clickListener
         * without a null check.
         */
        public void setClickListner(onViewClickListner clickListener) {
            this.clickListener = clickListener;
        }

        public class FileLayoutHolder extends RecyclerView.ViewHolder {
            public SelectableRoundedImageView thumbnail;
            public RelativeLayout parentLayout;

            public FileLayoutHolder(@NonNull View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                parentLayout = view.findViewById(R.id.lyt_parent);
            }
        }
    }


}
