/*
 * Shows a list of employees in which at most one row is marked, by showing its image view.
 * checkedPosition records the marked row, taps move the mark, and getSelected returns the employee
 * at that row.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalririx.cruxido.Model.Employee;
import com.zalririx.cruxido.R;

import java.util.ArrayList;

public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.SingleViewHolder> {
    public Context context;
    /**
     * Starts at 0, so the first row is marked before any tap. A value of -1 means no row is marked
     * and hides every image view.
     */
    public int checkedPosition = 0;
    public ArrayList<Employee> employees;

    public SingleAdapter(Context context, ArrayList<Employee> employees) {
        this.context = context;
        this.employees = employees;
    }

    @NonNull
    @Override
    public SingleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_row, viewGroup, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SingleViewHolder holder, int i) {
        Employee e = employees.get(i);
        if (checkedPosition == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            // Compares against the holder's current adapter position rather than the bind argument
            // i.
            if (checkedPosition == holder.getAdapterPosition()) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
        holder.textView.setText(e.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the tapped row at once. The check below does nothing more when this row is
                // already marked.
                holder.imageView.setVisibility(View.VISIBLE);
                if (checkedPosition != holder.getAdapterPosition()) {
                    // The old row is rebound on a later layout pass, by which time checkedPosition
                    // holds the new row, so that rebind hides the old row's image. For example,
                    // with row 0 marked and row 3 tapped: row 3 shows its image, row 0 is flagged,
                    // checkedPosition becomes 3, and row 0's rebind sees 0 != 3 and hides its
                    // image.
                    notifyItemChanged(checkedPosition);
                    checkedPosition = holder.getAdapterPosition();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return employees.size();
    }

    public void setEmployees(ArrayList<Employee> list) {
        this.employees = new ArrayList<>();
        // The list passed in replaces the old one. checkedPosition keeps its value and now points
        // at the same index in the new list.
        this.employees = list;
        notifyDataSetChanged();

    }

    public Employee getSelected() {
        if (checkedPosition != -1) {
            // With the default checkedPosition of 0 and an empty list, this get throws
            // IndexOutOfBoundsException.
            return employees.get(checkedPosition);
        }
        return null;
    }

    public class SingleViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;

        public SingleViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
