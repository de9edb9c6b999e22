/*
 * Connects the views of Uploadvideo_category_dialog to its fields. The constructor looks up six
 * views in source by resource id and stores them on the target, and unbind clears those fields
 * again. Each lookup is checked for presence and type, and a second unbind throws
 * IllegalStateException because target is cleared on the first.
 */
package com.zalririx.cruxido.Fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

public class Uploadvideo_category_dialog_ViewBinding implements Unbinder {
  public Uploadvideo_category_dialog target;

  @UiThread
  public Uploadvideo_category_dialog_ViewBinding(Uploadvideo_category_dialog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is missing or the view
    // has a different type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_done = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btn_done'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lvCategory, "field 'lvCategory'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Uploadvideo_category_dialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above.
    this.target = null;

    target.progressBar = null;
    target.btn_cancel = null;
    target.btn_done = null;
    target.searchView = null;
    target.recyclerView = null;
    target.lvCategory = null;
  }
}
