package com.zalririx.cruxido.Activity;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.ContentUtill;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Lets the user keep a part of at most five minutes of a longer video (start and end bars, in
 * seconds), writes that part to the cache dir and goes on to VideoSplitterActivity with it.
 */
public class TrimmerActivity extends AppCompatActivity {
    public static final int MAX_SECONDS = 300;
    public String videoPath;
    public SeekBar startBar, endBar;
    public TextView rangeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        videoPath = getIntent().getStringExtra("videouri");
        int seconds = getIntent().getIntExtra("duration_int", 0) / 1000;
        rangeText = findViewById(R.id.trim_range);
        startBar = findViewById(R.id.trim_start);
        endBar = findViewById(R.id.trim_end);
        startBar.setMax(seconds);
        endBar.setMax(seconds);
        endBar.setProgress(Math.min(seconds, MAX_SECONDS));
        showRange();

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps start <= end and the kept part within five minutes.
                if (seekBar == startBar) {
                    endBar.setProgress(Math.max(progress, Math.min(endBar.getProgress(), progress + MAX_SECONDS)));
                } else {
                    startBar.setProgress(Math.min(progress, Math.max(startBar.getProgress(), progress - MAX_SECONDS)));
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(listener);
        endBar.setOnSeekBarChangeListener(listener);

        Button next = findViewById(R.id.trim_next);
        next.setOnClickListener(v -> {
            next.setEnabled(false);
            long startMs = startBar.getProgress() * 1000L;
            long endMs = endBar.getProgress() * 1000L;
            File out = new File(getCacheDir(), "trim_" + System.currentTimeMillis() + ".mp4");
            new Thread(() -> {
                boolean done;
                try {
                    trim(videoPath, out.getPath(), startMs * 1000, endMs * 1000);
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    done = false;
                }
                boolean ok = done;
                runOnUiThread(() -> {
                    next.setEnabled(true);
                    if (!ok) {
                        Toast.makeText(this, R.string.trim_failed, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(this, VideoSplitterActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("videouri", out.getPath());
                    intent.putExtra("duration", endMs - startMs);
                    intent.putExtra("videoduration", ContentUtill.getTime(endMs - startMs));
                    startActivity(intent);
                });
            }).start();
        });
    }

    private void showRange() {
        rangeText.setText(ContentUtill.getTime(startBar.getProgress() * 1000L) + " - " + ContentUtill.getTime(endBar.getProgress() * 1000L));
    }

    /** Copies the audio and video samples from startUs to endUs into a new MP4, without re-encoding. */
    public static void trim(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int[] tracks = new int[extractor.getTrackCount()];
            int bufferSize = 1024 * 1024;
            for (int t = 0; t < tracks.length; t++) {
                MediaFormat format = extractor.getTrackFormat(t);
                String mime = format.getString(MediaFormat.KEY_MIME);
                tracks[t] = -1;
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(t);
                    tracks[t] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (rotation != null) {
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }

            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Starts at the key frame before startUs; times are shifted so the part starts at 0.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long base = extractor.getSampleTime();
            muxer.start();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long time = extractor.getSampleTime();
                if (time > endUs) {
                    break;
                }
                if (time >= base) {
                    info.offset = 0;
                    info.presentationTimeUs = time - base;
                    info.flags = extractor.getSampleFlags();
                    muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
        } finally {
            muxer.release();
            extractor.release();
        }
    }
}
