/*
 * Binds four views of a LoginDialog from an inflated layout into its public fields and sets them
 * back to null on unbind. The constructor must run first, and unbind may run only once.
 */
package com.zalririx.cruxido.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalririx.cruxido.R;

public class LoginDialog_ViewBinding implements Unbinder {
    public LoginDialog target;

    @UiThread
    public LoginDialog_ViewBinding(LoginDialog target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is of another type;
        // the quoted field name is used only in that error message.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressBar'", ProgressBar.class);
        target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
        target.next_btn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'next_btn'", Button.class);
        // The field login_btn is bound to the btn_redirect_login id, which does not match the
        // field's name.
        target.login_btn = Utils.findRequiredViewAsType(source, R.id.btn_redirect_login, "field 'login_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginDialog target = this.target;
        // A second unbind fails here, because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.edt_mobile = null;
        target.next_btn = null;
        target.login_btn = null;
    }
}
