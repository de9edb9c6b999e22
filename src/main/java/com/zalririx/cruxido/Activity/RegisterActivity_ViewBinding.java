/*
 * Binds RegisterActivity's twenty public view fields in the same ButterKnife style. The
 * constructor looks up each required view by id under a root and casts it to the field's type.
 * unbind clears the target reference and then each field. After that, RegisterActivity must not
 * touch these views, because every field is null again.
 */
package com.zalririx.cruxido.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the root when none is given, so the content view must be set before
    // binding or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another class; the
    // quoted text names the field in that error.
    target.view_Categories = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'view_Categories'", RecyclerView.class);
    target.skip_btn = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip_btn'", Button.class);
    target.usernameprogressbar = Utils.findRequiredViewAsType(source, R.id.pb_username, "field 'usernameprogressbar'", ProgressBar.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_btn'", ImageButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioSexGroup, "field 'radioGroup'", RadioGroup.class);
    // The profile picture view is bound as a CircleImageView, so the layout's view behind this id
    // must be that class.
    target.pick_image = Utils.findRequiredViewAsType(source, R.id.upload_profile_pic, "field 'pick_image'", CircleImageView.class);
    target.txt_uploadprofile_pic = Utils.findRequiredViewAsType(source, R.id.txt_upload_profile, "field 'txt_uploadprofile_pic'", TextView.class);
    target.edt_fname = Utils.findRequiredViewAsType(source, R.id.edt_firstname, "field 'edt_fname'", EditText.class);
    target.edt_lastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field 'edt_lastname'", EditText.class);
    target.edt_username = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edt_username'", EditText.class);
    target.edt_mobileno = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobileno'", EditText.class);
    target.edt_bio = Utils.findRequiredViewAsType(source, R.id.edt_bio, "field 'edt_bio'", EditText.class);
    // Here the country_code id is bound as a Spinner, while OtpVerifyActivity binds an id of the
    // same name as a TextView; each binding checks the type in its own layout.
    target.countrylist = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countrylist'", Spinner.class);
    target.txt_categories = Utils.findRequiredViewAsType(source, R.id.reg_txt_categories, "field 'txt_categories'", TextView.class);
    target.btn_add_categories = Utils.findRequiredViewAsType(source, R.id.reg_btn_add_categories, "field 'btn_add_categories'", ImageView.class);
    target.register_btn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register_btn'", Button.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.checkBoxRegister = Utils.findRequiredViewAsType(source, R.id.checkBoxRegister, "field 'checkBoxRegister'", CheckBox.class);
    // This is the last of the twenty lookups; unbind below clears the same twenty fields.
    target.txtTermsAndCondition = Utils.findRequiredViewAsType(source, R.id.txtTermsAndCondition, "field 'txtTermsAndCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared only after target is dropped, so a failed second call changes nothing on
    // the activity.
    target.view_Categories = null;
    target.skip_btn = null;
    target.usernameprogressbar = null;
    target.back_btn = null;
    target.progressBar = null;
    target.radioGroup = null;
    target.pick_image = null;
    target.txt_uploadprofile_pic = null;
    target.edt_fname = null;
    target.edt_lastname = null;
    target.edt_username = null;
    target.edt_mobileno = null;
    target.edt_bio = null;
    target.countrylist = null;
    target.txt_categories = null;
    target.btn_add_categories = null;
    target.register_btn = null;
    target.edt_email = null;
    target.checkBoxRegister = null;
    target.txtTermsAndCondition = null;
  }
}
