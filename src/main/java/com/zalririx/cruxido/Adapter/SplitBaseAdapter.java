/*
 * Backs an AdapterView with a list of strings, one text row each. Row views are reused through a
 * RowHolder kept in each view's tag, so findViewById runs only when a row is first inflated.
 */
package com.zalririx.cruxido.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalririx.cruxido.R;

import java.util.ArrayList;

public class SplitBaseAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Filled by copying the constructor's list, so later changes to that list are not shown.
     */
    public ArrayList<String> items = new ArrayList<>();
    public LayoutInflater inflater;

    @SuppressLint("WrongConstant")
    public SplitBaseAdapter(Context context, ArrayList<String> list,int i) {
        this.context = context;
        // Gets the inflater as a system service from the given context; getView uses it for every
        // new row.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items.addAll(list);


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes when items shift.
        return i;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        RowHolder rowHolder;
        // A new row is inflated only when no recycled view is passed in. A recycled view already
        // carries its RowHolder in its tag.
        if(convertView == null) {
            convertView = inflater.inflate( R.layout.videosplit_row_list, null );
            rowHolder = new RowHolder();
            rowHolder.label = convertView.findViewById( R.id.textFormat );
            convertView.setTag( rowHolder );
        }
        else
        {
            rowHolder = (RowHolder) convertView.getTag();
        }
        // Set on both paths, so a reused row always shows the string at its new position.
        rowHolder.label.setText( items.get( i ) );

        return convertView;

    }
    public class RowHolder
    {
        public TextView label;
    }

}
