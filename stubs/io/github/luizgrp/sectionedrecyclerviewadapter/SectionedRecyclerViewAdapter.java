// Stand-in for SectionedRecyclerViewAdapter of the luizgrp library (not the library): a RecyclerView adapter
// that lists its sections one after another, each as its header then its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // view type = section index * 2, plus 1 for item rows (0 for the header)
    private final List<StatelessSection> sections = new ArrayList<>();

    /**
     * This stub returns nothing, unlike the library, whose addSection returns a tag generated for
     * the section.
     */
    public void addSection(StatelessSection section) {
        sections.add(section);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            // Every section adds a header row here, unlike the library, where a section has a
            // header only when a header layout or view is set.
            count += section.getContentItemsTotal() + 1;
        }
        return count;
    }

    /** Returns {section index, row within the section (0 = header)}. */
    private int[] locate(int position) {
        int rest = position;
        for (int i = 0; i < sections.size(); i++) {
            int size = sections.get(i).getContentItemsTotal() + 1;
            if (rest < size) {
                return new int[]{i, rest};
            }
            rest -= size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[0] * 2 + (at[1] == 0 ? 0 : 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(header
                ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        StatelessSection section = sections.get(at[0]);
        if (at[1] == 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, at[1] - 1);
        }
    }
}
