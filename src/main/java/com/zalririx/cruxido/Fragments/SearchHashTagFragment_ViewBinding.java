/*
 * Puts the view with id recycler_view_profile into SearchHashTagFragment's RecyclerView field and
 * sets that field back to null on unbind. findRequiredViewAsType throws if the layout lacks that
 * id, naming the field in its message.
 */
package com.zalririx.cruxido.Fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

public class SearchHashTagFragment_ViewBinding implements Unbinder {
  public SearchHashTagFragment target;

  @UiThread
  public SearchHashTagFragment_ViewBinding(SearchHashTagFragment target, View source) {
    this.target = target;

    target.recycler_view_search = Utils.findRequiredViewAsType(source, R.id.recycler_view_profile, "field 'recycler_view_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHashTagFragment target = this.target;
    // Because target is set to null first, a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view_search = null;
  }
}
