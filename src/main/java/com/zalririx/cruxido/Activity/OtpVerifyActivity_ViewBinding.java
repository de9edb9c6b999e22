/*
 * Binds OtpVerifyActivity's public view fields following the ButterKnife pattern. The constructor
 * finds each required view by id under a root view and assigns it to the matching field. unbind
 * later clears the target and every field.
 */
package com.zalririx.cruxido.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

import in.aabhasjindal.otptextview.OtpTextView;

public class OtpVerifyActivity_ViewBinding implements Unbinder {
  public OtpVerifyActivity target;

  @UiThread
  public OtpVerifyActivity_ViewBinding(OtpVerifyActivity target) {
    // The default root is the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerifyActivity_ViewBinding(OtpVerifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and its
    // error names the quoted field.
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_resend = Utils.findRequiredViewAsType(source, R.id.txt_resend, "field 'txt_resend'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressbar'", ProgressBar.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_btn'", ImageButton.class);
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otp_view, "field 'otpView'", OtpTextView.class);
    target.country_Code = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'country_Code'", TextView.class);
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerifyActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_count = null;
    target.txt_resend = null;
    target.progressbar = null;
    target.back_btn = null;
    target.otpView = null;
    target.country_Code = null;
    target.phone_number = null;
  }
}
