/*
 * Binds the dialog's six @BindView fields for ButterKnife: the constructor looks up each view by
 * id in the inflated layout and assigns it to the target, and unbind clears them again.
 * findRequiredViewAsType throws an exception naming the field when an id is missing or points to a
 * different view type.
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

public class PostVideoSubCategoryDialog_ViewBinding implements Unbinder {
    public PostVideoSubCategoryDialog target;

    /**
     * Meant to run on the UI thread, with source being the dialog's inflated layout that contains
     * all six ids.
     */
    @UiThread
    public PostVideoSubCategoryDialog_ViewBinding(PostVideoSubCategoryDialog target, View source) {
        this.target = target;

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
        PostVideoSubCategoryDialog target = this.target;
        // target is cleared first, so unbinding works once and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.btn_cancel = null;
        target.btn_done = null;
        target.searchView = null;
        target.recyclerView = null;
        target.lvCategory = null;
    }
}
