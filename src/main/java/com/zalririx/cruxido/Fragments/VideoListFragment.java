/*
 * Lists the .mp4 files found directly in a fixed folder on external storage, sorted by name, as a
 * horizontal row of videos. A tap on a row passes that file and its position to the host activity,
 * which must implement onClick. The check in onAttach makes a host without it fail as soon as the
 * fragment attaches.
 */
package com.zalririx.cruxido.Fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Adapter.VideoListAdapter;
import com.zalririx.cruxido.Model.VideoData;
import com.zalririx.cruxido.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Built once from the external storage root, so the folder is the same on every load.
     */
    public String sliceVideoPath = Environment.getExternalStorageDirectory().toString() + "/DemoApp/" + "SliceVideo" + "/";
    public boolean permission;
    public File storage;
    public String[] storagePaths;
    public View secondLayout;
    public Uri fileUri;

    public VideoListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The cast only checks the host type, and a failure is rethrown with a message naming
            // the host.
            onClick callback = (onClick) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement onSomeEventListener");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videolist_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        secondLayout = view.findViewById(R.id.secondlayout);
        secondLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows cached before they are recycled.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);

        ArrayList<File> videolist = getListFiles(new File(sliceVideoPath));

        // sorts the videos by file name
        Collections.sort(videolist, new SortFileName());

        // The sorted files are shown as video rows; a tap hands the file to the host's onClick.
        ArrayList<VideoData> videos = new ArrayList<>();
        for (File file : videolist) {
            videos.add(new VideoData(file.getName(), Uri.fromFile(file), file.getPath(), 0, "", ""));
        }
        VideoListAdapter adapter = new VideoListAdapter(getContext(), videos);
        // The position indexes videolist, which stays valid because videos was built from it in
        // the same order.
        adapter.setClickListner((position, video) -> ((onClick) getActivity()).setOnClick(videolist.get(position), position));
        recyclerView.setAdapter(adapter);

        secondLayout.setOnClickListener(v -> {
            Toast.makeText(getContext(), "In this button to slice video upload on server", Toast.LENGTH_SHORT).show();
        });

        return view;
    }

    /**
     * Scans only the top level of the folder. A missing or unreadable folder gives a null array,
     * which becomes an empty list.
     */
    public static ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix check is case-sensitive, so "clip.MP4" is left out.
                if (file.getName().endsWith(".mp4")) {
                    if (!inFiles.contains(file))
                        inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    public class SortFileName implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            // Compares names as plain strings, so "clip10.mp4" sorts before "clip2.mp4".
            return o1.getName().compareTo(o2.getName());
        }
    }

    public void setClckListner(onClick clckListner) {
    }

    public interface onClick {

        void setOnClick(File video, int position);
    }

}
