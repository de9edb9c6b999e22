/*
 * Shows one titled block of notification rows inside a sectioned RecyclerView. The header row gets
 * the section title, and each item row gets its text, relative time, avatar and either a post
 * image or a follow button from an ItemObject. A tapped row whose image field is filled passes its
 * user and uvid ids to the listener set with setClick. Any other tapped row opens a profile screen
 * itself by swapping a fragment into the hosting activity. The section keeps the list it was
 * given, so its row count follows that list's current size.
 */
package com.zalririx.cruxido.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalririx.cruxido.Activity.HomeActivity;
import com.zalririx.cruxido.Fragments.OtherUserProfileFragment;
import com.zalririx.cruxido.Fragments.ProfileDetailsFragment;
import com.zalririx.cruxido.Model.ItemObject;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.Helper;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;
import com.zalririx.cruxido.Utils.TimeUtils;
import com.squareup.picasso.Picasso;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import myobfuscated.AppHelper;

public class HeaderRecyclerViewSection extends StatelessSection {

    public static final String TAG = "HeaderRecyclerViewSection";
    public String title;
    public List<ItemObject> list;
    public Context context;
    /**
     * Must be set through setClick before a row with an image is tapped, because the tap handler
     * calls it with no null check.
     */
    public onClick clickListener;
    /**
     * Used only by openOtherUserDetails, to tell whether a tapped user id belongs to the signed-in
     * user.
     */
    public SharedprefreanceManager prefManager;

    public HeaderRecyclerViewSection(FragmentActivity fragmentActivity, String title, List<ItemObject> list) {
        // The library inflates these layouts and hands the resulting views to getItemViewHolder
        // and getHeaderViewHolder.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.header_layout)
                .headerResourceId(R.layout.item_layout)
                .build());

        this.title = title;
        this.list = list;
        // The activity is kept as a plain Context, but loadFragment casts it to AppCompatActivity,
        // so the activity passed in must be one.
        this.context = fragmentActivity;
        prefManager = new SharedprefreanceManager(fragmentActivity);
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) viewHolder;
        // The position is counted within this section, so it indexes list directly.
        final ItemObject itemObject = list.get(position);

        setTitle(itemHolder, itemObject);
        setImage(itemHolder, itemObject);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rows with an image go to the listener, and Integer.parseInt needs both ids to be
                // plain decimal text: "42" gives 42, while a blank or non-numeric id throws
                // NumberFormatException.
                if (itemObject.getImage() != null && itemObject.getImage().length() > 0) {
                    clickListener.onClick(Integer.parseInt(itemObject.getUserid()), Integer.parseInt(itemObject.getUvid()));
                } else {
                    // Rows without an image open the user's profile here instead of going through
                    // the listener.
                    openOtherUserDetails(itemObject.getUserid());
                }
            }
        });
    }

    private void setImage(ItemViewHolder itemHolder, ItemObject itemObject) {

        // getType must be non-null. "image" rows hide the follow button and show the image;
        // other types show the follow button and hide the image, whatever the recycled view had.
        if (itemObject.getType().equalsIgnoreCase("image")) {
            itemHolder.notification_follow_btn.setVisibility(View.GONE);
            itemHolder.notification_image.setVisibility(View.VISIBLE);

            if (itemObject.getImage() != null && itemObject.getImage().length() > 0) {
                // The first two characters of the stored path are dropped before the path is
                // appended to Helper.BASE_URL, and a failed load shows ic_image.
                String images = itemObject.getImage().substring(2);
                String urls = Helper.BASE_URL + images;
                Picasso.get().load(urls).error(R.drawable.ic_image).into(itemHolder.notification_image);
            } else {
                // An "image" row with no image shows neither the follow button nor an image.
                itemHolder.notification_image.setVisibility(View.GONE);
            }
        } else {
            itemHolder.notification_follow_btn.setVisibility(View.VISIBLE);
            itemHolder.notification_image.setVisibility(View.GONE);
        }

        // Both branches set the avatar, so a recycled row never keeps the previous user's picture.
        // The app logo is the fallback.
        if (itemObject.getProfile_image() != null && itemObject.getProfile_image().length() > 0) {
            String images = itemObject.getProfile_image().substring(2);
            String urls = Helper.BASE_URL + images;
            Picasso.get().load(urls).error(R.drawable.ic_image).into(itemHolder.notification_profile_image);
        }else {
            Glide.with(context).load(R.drawable.applogo).into(itemHolder.notification_profile_image);
        }
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        headerViewHolder.headerTitle.setText(title);
    }


    private void setTitle(ItemViewHolder itemHolder, ItemObject itemObject) {

        // A null title leaves whatever text the recycled view already had.
        if (itemObject.getHeader_title() != null) {
            String text = itemObject.getHeader_title();
            itemHolder.notification_title.setText(text);
        }

        if (itemObject.getDate() != null) {
            String date = itemObject.getDate();

            TimeUtils timeUtils = new TimeUtils();
            String fDate = null;
            Date sDate;
            // The row's date and Helper.getCurrentTimeStamp() must both match this 24-hour pattern
            // for the relative time to be shown.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // If either string fails to parse, the ParseException is only logged and
                // notification_date keeps its previous text.
                sDate = simpleDateFormat.parse(date);
                Date cDate = simpleDateFormat.parse(Helper.getCurrentTimeStamp());
                fDate = String.valueOf(timeUtils.printDifference(sDate, cDate));
                itemHolder.notification_date.setText(fDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Needs an AppCompatActivity whose layout has R.id.fragment_container. The replacement goes on
     * the back stack, so Back returns here. It returns false only for a null fragment, which
     * openOtherUserDetails never passes.
     */
    private boolean loadFragment(Fragment fragment, String tag) {
        //switching fragment
        if (fragment != null) {
            ((AppCompatActivity) context).getSupportFragmentManager()
                    .beginTransaction().replace(R.id.fragment_container, fragment, tag)
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return false;
    }

    public void openOtherUserDetails(String userid) {

        Fragment fragment = null;
        String tag = null;

        // Both branches tick menu entry index 4 through the static HomeActivity.navigationView,
        // which must already be set. Both also attach a "notification" argument, and they differ
        // only in which profile fragment and tag they use.
        if (AppHelper.isCurrentUser(prefManager, userid)) {
            HomeActivity.navigationView.getMenu().getItem(4).setChecked(true);
            fragment = new ProfileDetailsFragment();
            tag = "profile";
            Bundle bundle = new Bundle();
            bundle.putString("notification","notification");
            fragment.setArguments(bundle);
        } else {
            HomeActivity.navigationView.getMenu().getItem(4).setChecked(true);
            fragment = OtherUserProfileFragment.newInstance(userid);
            Bundle bundle = new Bundle();
            bundle.putString("notification","notification");
            fragment.setArguments(bundle);
            tag = "User details";
        }
        loadFragment(fragment, tag);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView notification_title, notification_date;
        public ImageView notification_profile_image, notification_follow_btn, notification_image;

        public ItemViewHolder(View viewHolder) {
            super(viewHolder);
            notification_title = viewHolder.findViewById(R.id.notification_header);
            notification_profile_image = viewHolder.findViewById(R.id.notification_profile_image);
            notification_image = viewHolder.findViewById(R.id.notification_image);
            notification_follow_btn = viewHolder.findViewById(R.id.notification_follow_btn);
            notification_date = viewHolder.findViewById(R.id.hour_txt);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerTitle;

        public HeaderViewHolder(View viewHolder) {
            super(viewHolder);
            headerTitle = viewHolder.findViewById(R.id.header_id);
        }
    }

    /**
     * Receives the two ids already parsed to int by the row tap handler.
     */
    public interface onClick {
        void onClick(int userId, int uvid);
    }

    public void setClick(onClick clickListener) {
        this.clickListener = clickListener;
    }
}
