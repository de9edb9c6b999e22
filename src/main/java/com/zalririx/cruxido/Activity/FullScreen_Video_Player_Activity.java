package com.zalririx.cruxido.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;

/**
 * Plays a feed video full screen. It always returns "vid_position" and "volume" (true = muted),
 * which the feeds' request-105 handlers read.
 */
public class FullScreen_Video_Player_Activity extends AppCompatActivity {
    public SimpleExoPlayer player;
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_player);
        position = getIntent().getIntExtra("vid_position", 0);
        ((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("video_title"));

        // Built the way the rows build it: the first two characters of the stored path are dropped.
        String url = Helper.BASE_URL + getIntent().getStringExtra("videouri").substring(2);
        player = new SimpleExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.player_view)).setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);

        ImageView mute = findViewById(R.id.mute_btn);
        mute.setOnClickListener(v -> {
            player.setVolume(player.getVolume() == 0f ? 1f : 0f);
            mute.setImageResource(player.getVolume() == 0f ? R.drawable.ic_volume_off : R.drawable.ic_volume);
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("vid_position", position);
        intent.putExtra("volume", player != null && player.getVolume() == 0f);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
