/*
 * Binds the views of ProfileDetailsFragment for ButterKnife: the constructor finds each view by id
 * in the fragment's layout and stores it in a field of the fragment, and unbind sets those fields
 * back to null. Several fields have names that differ from their ids; for example, login_btn comes
 * from signin_btn and crxd_user_bio from userbio_txt.
 */
package com.zalririx.cruxido.Fragments;

import android.view.View;
import android.widget.Button;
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

public class ProfileDetailsFragment_ViewBinding implements Unbinder {
    public ProfileDetailsFragment target;

    /**
     * loginview, mainview, vfollowers and vfollow are fetched as plain View objects, and the rest
     * are checked against their classes. A missing id or a wrong type throws before the fragment
     * can use any of its views.
     */
    @UiThread
    public ProfileDetailsFragment_ViewBinding(ProfileDetailsFragment target, View source) {
        this.target = target;

        target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.signin_btn, "field 'login_btn'", Button.class);
        target.mainview = Utils.findRequiredView(source, R.id.Rl_main, "field 'mainview'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
        target.layoutview = Utils.findRequiredViewAsType(source, R.id.header_top, "field 'layoutview'", RelativeLayout.class);
        target.RVuserUploadPic = Utils.findRequiredViewAsType(source, R.id.rv_userpics, "field 'RVuserUploadPic'", RecyclerView.class);
        target.RVhighlights = Utils.findRequiredViewAsType(source, R.id.rv_highlights, "field 'RVhighlights'", RecyclerView.class);
        // The view with this id must be the imported CircleImageView type, not a plain ImageView.
        target.user_pic = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'user_pic'", CircleImageView.class);
        target.crxd_username = Utils.findRequiredViewAsType(source, R.id.crxd_username, "field 'crxd_username'", TextView.class);
        target.crxd_user_bio = Utils.findRequiredViewAsType(source, R.id.userbio_txt, "field 'crxd_user_bio'", TextView.class);
        target.txt_user_post = Utils.findRequiredViewAsType(source, R.id.post_number_count, "field 'txt_user_post'", TextView.class);
        target.txt_user_followers = Utils.findRequiredViewAsType(source, R.id.followers_number_count, "field 'txt_user_followers'", TextView.class);
        target.txt_user_following = Utils.findRequiredViewAsType(source, R.id.following_number_count, "field 'txt_user_following'", TextView.class);
        target.btn_edit_profile = Utils.findRequiredViewAsType(source, R.id.editprofilebtn_txt, "field 'btn_edit_profile'", TextView.class);
        // usertrend_txt is looked up into a local variable only, so the layout must still contain
        // it, but the fragment gets no field for it and unbind has nothing to clear.
        TextView txt_user_trend_txt = Utils.findRequiredViewAsType(source, R.id.usertrend_txt, "field 'txt_user_trend_txt'", TextView.class);
        target.textusername = Utils.findRequiredViewAsType(source, R.id.crxd_username1, "field 'textusername'", TextView.class);
        target.vfollowers = Utils.findRequiredView(source, R.id.linear_user_followers, "field 'vfollowers'");
        target.vfollow = Utils.findRequiredView(source, R.id.linear_user_following, "field 'vfollow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ProfileDetailsFragment target = this.target;
        // Clearing target first makes unbind work once; a second call throws IllegalStateException
        // and leaves the fragment alone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset to null here, so the fragment must not read
        // its views after unbinding.
        target.loginview = null;
        target.login_btn = null;
        target.mainview = null;
        target.progressBar = null;
        target.layoutview = null;
        target.RVuserUploadPic = null;
        target.RVhighlights = null;
        target.user_pic = null;
        target.crxd_username = null;
        target.crxd_user_bio = null;
        target.txt_user_post = null;
        target.txt_user_followers = null;
        target.txt_user_following = null;
        target.btn_edit_profile = null;
        target.textusername = null;
        target.vfollowers = null;
        target.vfollow = null;
    }
}
