/*
 * Shows a bottom sheet dialog built from the bottomsheetlogin layout, whose tv_need_account text
 * is set to a multi-coloured HTML message asking the user to log in or create an account.
 */
package com.zalririx.cruxido.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalririx.cruxido.R;

public class LoginFragment extends BottomSheetDialogFragment {

    public View v;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the dialog fragment attaches the returned view
        // itself; the view is also kept in the public field v.
        v=inflater.inflate(R.layout.bottomsheetlogin, container, false);
        TextView tvneedauth=v.findViewById(R.id.tv_need_account);
        // Html.fromHtml turns the font tags into colour spans, so the sentence shows in three
        // coloured runs.
        tvneedauth.setText(Html.fromHtml("<font color=#000000>You need a Login/Create </font><font color=#5596F9> Crucido </font><font color=#000000> Account to continue</font>"));

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
