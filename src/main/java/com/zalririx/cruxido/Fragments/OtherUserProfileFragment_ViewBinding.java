/*
 * Connects the profile fragment's view fields to the views of its inflated layout. The constructor
 * finds each of the thirteen views in source by id and assigns it to the matching field of target,
 * failing if a view is missing or has another type. unbind clears those fields and the target
 * reference, so the fragment must not touch its views after that.
 */
package com.zalririx.cruxido.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OtherUserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    public OtherUserProfileFragment target;

    @UiThread
    public OtherUserProfileFragment_ViewBinding(OtherUserProfileFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the text, so a failure message points at the binding that
        // broke.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
        target.layoutview = Utils.findRequiredViewAsType(source, R.id.header_top, "field 'layoutview'", RelativeLayout.class);
        target.user_pic_user = Utils.findRequiredViewAsType(source, R.id.user_pic_user, "field 'user_pic_user'", CircleImageView.class);
        target.post_number_count_user = Utils.findRequiredViewAsType(source, R.id.post_number_count_user, "field 'post_number_count_user'", TextView.class);
        target.followers_number_count_user = Utils.findRequiredViewAsType(source, R.id.followers_number_count_user, "field 'followers_number_count_user'", TextView.class);
        target.following_number_count_user = Utils.findRequiredViewAsType(source, R.id.following_number_count_user, "field 'following_number_count_user'", TextView.class);
        target.userbio_txt_user = Utils.findRequiredViewAsType(source, R.id.userbio_txt_user, "field 'userbio_txt_user'", TextView.class);
        target.crxd_username_user = Utils.findRequiredViewAsType(source, R.id.crxd_username_user, "field 'crxd_username_user'", TextView.class);
        target.rv_userpics_user = Utils.findRequiredViewAsType(source, R.id.rv_userpics_user, "field 'rv_userpics_user'", RecyclerView.class);
        target.linear_user_followers = Utils.findRequiredViewAsType(source, R.id.linear_user_followers, "field 'linear_user_followers'", LinearLayout.class);
        target.linear_user_following = Utils.findRequiredViewAsType(source, R.id.linear_user_following, "field 'linear_user_following'", LinearLayout.class);
        target.follow_btn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'follow_btn'", ImageView.class);
        target.more_info_other_user_profile = Utils.findRequiredViewAsType(source, R.id.more_info_other_user_profile, "field 'more_info_other_user_profile'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserProfileFragment target = this.target;
        // unbind may run only once per binding; a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views, which matters while the
        // fragment object itself lives on, for example on the back stack.
        target.progressBar = null;
        target.layoutview = null;
        target.user_pic_user = null;
        target.post_number_count_user = null;
        target.followers_number_count_user = null;
        target.following_number_count_user = null;
        target.userbio_txt_user = null;
        target.crxd_username_user = null;
        target.rv_userpics_user = null;
        target.linear_user_followers = null;
        target.linear_user_following = null;
        target.follow_btn = null;
        target.more_info_other_user_profile = null;
    }
}
