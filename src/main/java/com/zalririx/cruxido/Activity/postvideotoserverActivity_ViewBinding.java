package com.zalririx.cruxido.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.HashTagAutoCompleteTextView;
import com.zalririx.cruxido.Utils.ImageZoom;

public class postvideotoserverActivity_ViewBinding implements Unbinder {
  public postvideotoserverActivity target;

  @UiThread
  public postvideotoserverActivity_ViewBinding(postvideotoserverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public postvideotoserverActivity_ViewBinding(postvideotoserverActivity target, View source) {
    this.target = target;

    target.checkBoxUploadVideo = Utils.findRequiredViewAsType(source, R.id.checkBoxUploadVideo, "field 'checkBoxUploadVideo'", CheckBox.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.btn_add_categories = Utils.findRequiredViewAsType(source, R.id.btn_add_categories, "field 'btn_add_categories'", ImageView.class);
    target.btn_chooseImage = Utils.findRequiredViewAsType(source, R.id.btn_add_video_images, "field 'btn_chooseImage'", ImageView.class);
    target.submit_btn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit_btn'", Button.class);
    target.banner_img = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner_img'", ImageZoom.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    target.txt_categories = Utils.findRequiredViewAsType(source, R.id.txt_categories, "field 'txt_categories'", TextView.class);
    target.edt_categoryies = Utils.findRequiredViewAsType(source, R.id.edt_categories, "field 'edt_categoryies'", TextView.class);
    target.view_Categories = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'view_Categories'", RecyclerView.class);
    target.txt_imagepath = Utils.findRequiredViewAsType(source, R.id.txt_video_images, "field 'txt_imagepath'", TextView.class);
    target.txt_videourl_optional = Utils.findRequiredViewAsType(source, R.id.txt_not_compelsery, "field 'txt_videourl_optional'", TextView.class);
    target.edt_video_url = Utils.findRequiredViewAsType(source, R.id.edt_video_url, "field 'edt_video_url'", EditText.class);
    target.header_txt_toolbar = Utils.findRequiredViewAsType(source, R.id.header_txt_toolbar, "field 'header_txt_toolbar'", TextView.class);
    target.videoimage = Utils.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", ImageView.class);
    target.captions = Utils.findRequiredViewAsType(source, R.id.captions, "field 'captions'", EditText.class);
    target.txtCommunityGuildLine = Utils.findRequiredViewAsType(source, R.id.txtCommunityGuildLine, "field 'txtCommunityGuildLine'", TextView.class);
    target.hashTagTextView = Utils.findRequiredViewAsType(source, R.id.txt_tags, "field 'hashTagTextView'", HashTagAutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    postvideotoserverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxUploadVideo = null;
    target.back_btn = null;
    target.btn_add_categories = null;
    target.btn_chooseImage = null;
    target.submit_btn = null;
    target.banner_img = null;
    target.progressBar = null;
    target.txt_categories = null;
    target.edt_categoryies = null;
    target.view_Categories = null;
    target.txt_imagepath = null;
    target.txt_videourl_optional = null;
    target.edt_video_url = null;
    target.header_txt_toolbar = null;
    target.videoimage = null;
    target.captions = null;
    target.txtCommunityGuildLine = null;
    target.hashTagTextView = null;
  }
}
