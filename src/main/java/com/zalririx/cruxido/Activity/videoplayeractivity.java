/*
 * Plays a video full screen from the intent's "video_url", starting at its "position" extra, and
 * hands a result back when the user leaves. onCreate inflates the layout before init looks up
 * views and starts playback. Both the on-screen back button and the system back action call
 * setPlaybackResult before the activity finishes. onPause pauses the video and onStop stops it.
 */
package com.zalririx.cruxido.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.R;

import myobfuscated.AppHelper;

public class videoplayeractivity extends AppCompatActivity {
    public VideoView videoView;
    public String videoUrl = "";
    public ImageView back_btn, play_btn;
    public boolean mVolumePlaying;

    /**
     * Must run after setContentView, because the findViewById calls need the inflated layout.
     */
    private void init() {
        videoView = findViewById(R.id.videoView);
        back_btn = findViewById(R.id.back_btn);

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);

        Intent i = getIntent();
        videoUrl = i.getStringExtra("video_url");
        // A missing "position" extra defaults to 0, so playback starts from the beginning.
        int position = i.getIntExtra("position", 0);
        videoView.setVideoPath(videoUrl);
        videoView.seekTo(position);
        videoView.start();


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlaybackResult();
                finish();
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayeractivity);
        init();
    }


    private void setLayoutParams() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onBackPressed() {
        // The result is built before super.onBackPressed finishes the activity, so isPlaying is
        // read before onPause pauses the view.
        setPlaybackResult();
        super.onBackPressed();

    }

    public void setPlaybackResult(){
        Intent i = new Intent();
        // When hosted inside a parent activity, only the parent gets RESULT_OK, with an empty
        // intent. Otherwise the bundle carries type "fullscreen", the URL, position 0, "play" or
        // "pause", and the sound flag.
        if (this.getParent() == null) {
            Bundle bn = AppHelper.createBundle("type", "fullscreen");
            bn.putString("url", videoUrl);
            bn.putInt("position", 0);
            bn.putString("toggle_video", videoView!=null && videoView.isPlaying()?"play":"pause");
            bn.putBoolean("sound", mVolumePlaying);
            this.setResult(Activity.RESULT_OK, i);
            i.putExtras(bn);
        } else {
            this.getParent().setResult(Activity.RESULT_OK, i);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // stopPlayback releases the player. A later return to this activity does not restart the
        // video, because init only runs from onCreate.
        videoView.stopPlayback();
        super.onStop();
    }
}
