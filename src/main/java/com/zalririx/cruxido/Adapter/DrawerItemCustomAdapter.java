/*
 * Builds each navigation drawer row from the DrawerModel array, setting the item's icon and name,
 * and makes the view with id view visible on the first row.
 */
package com.zalririx.cruxido.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalririx.cruxido.Model.DrawerModel;
import com.zalririx.cruxido.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DrawerModel> {

    int layoutResourceId;
    DrawerModel[] data = null;
    Context context;


    public DrawerItemCustomAdapter(Context context, int layoutResourceId, DrawerModel[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;

        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // A fresh row is inflated on every call instead of reusing convertView, so rows after the
        // first keep that view in its layout default state without being reset.
        listItem = inflater.inflate(layoutResourceId, parent, false);

        ImageView imageViewIcon = listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = listItem.findViewById(R.id.textViewName);
        View view = listItem.findViewById(R.id.view);

        DrawerModel item = data[position];
        imageViewIcon.setImageResource(item.icon);
        textViewName.setText(item.name);
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
        }

        return listItem;
    }
}
