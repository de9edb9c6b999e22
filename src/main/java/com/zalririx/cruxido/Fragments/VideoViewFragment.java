/*
 * Shows one page that scans its Subject's chapters for the first one whose type is "video" (case
 * ignored). It plays that chapter's chapterName as a looping video URI and marks the Subject as
 * playing, and onDestroyView stops playback and clears the flag. newInstance sets subject and
 * position before the view is built.
 */
package com.zalririx.cruxido.Fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalririx.cruxido.Model.Chapter;
import com.zalririx.cruxido.Model.Subject;
import com.zalririx.cruxido.R;

/**
 * One pager page: plays the subject's first "video" chapter, whose chapterName holds the video
 * URI (as in ChapterAdapter).
 */
public class VideoViewFragment extends Fragment {
    public Subject subject;
    public int position;
    public VideoView videoView;

    public static VideoViewFragment newInstance(Subject subject, int position) {
        VideoViewFragment fragment = new VideoViewFragment();
        fragment.subject = subject;
        fragment.position = position;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_view, container, false);
        videoView = view.findViewById(R.id.page_video);
        // With no subject, no chapters or no video chapter, the VideoView stays idle and the
        // playing flag is left untouched.
        if (subject != null && subject.chapters != null) {
            for (Chapter chapter : subject.chapters) {
                if ("video".equalsIgnoreCase(chapter.type)) {
                    videoView.setVideoURI(Uri.parse(chapter.chapterName));
                    // start waits for the prepared callback because the URI must load first;
                    // looping restarts the clip when it ends.
                    videoView.setOnPreparedListener(mp -> {
                        mp.setLooping(true);
                        videoView.start();
                    });
                    subject.setPlaying(true);
                    // break keeps any later video chapter from replacing the URI.
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        videoView.stopPlayback();
        if (subject != null) {
            subject.setPlaying(false);
        }
        super.onDestroyView();
    }
}
