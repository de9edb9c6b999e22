/*
 * Bottom sheet that collects a mobile number and, after a fixed three-second delay, saves it to
 * shared preferences and opens OtpVerifyActivity with it. onCreateView binds the views with
 * ButterKnife, reads an optional request code from the "key" argument and asks for the phone-state
 * permission. The next button validates the number and posts the delayed step, which picks a
 * result-returning launch or a plain launch by that code.
 */
package com.zalririx.cruxido.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalririx.cruxido.Activity.OtpVerifyActivity;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.PhoneDeviceID;

public class LoginDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    @BindView(R.id.next_btn)
    public Button next_btn;
    @BindView(R.id.edt_mobile)
    public EditText edt_mobile;
    @BindView(R.id.btn_redirect_login)
    public Button login_btn;
    @BindView(R.id.progress_view)
    public ProgressBar progressBar;
    /**
     * Equal in value to HomeFragment.REQUEST_CODE; a caller passing it as "key" gets a plain
     * launch of the OTP screen.
     */
    public static final int REQUEST_CODE = 101;
    public int REQEST_CODE_COMMENTS = 104;
    /**
     * Stays 0 without a "key" argument. Then neither branch of the delayed step runs, so the
     * number is saved but no screen opens.
     */
    public int requestCode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the default frame so the transparent window background set in init shows the
        // layout's own shape.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_dailog, container, false);
        init(view);
        checkPermission();
        return view;
    }

    private void checkPermission() {
        // The request goes through the host activity, which receives the answer under code 1111.
        // requestPermissions does not wait, so the read that follows can run before the user
        // answers.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    1111);
        }
        String imeiNo = PhoneDeviceID.getImeiNo(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets a tap outside the sheet close it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    private void init(View view) {
        ButterKnife.bind(this, view);
        try {
            // With no arguments, getArguments returns null; the NullPointerException is caught and
            // requestCode stays 0.
            if (getArguments().get("key") != null) {
                requestCode = getArguments().getInt("key");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        clickListner();
    }

    private void clickListner() {
        next_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                next_buttonClick();
        }
    }

    private void next_buttonClick() {
        String mobile = edt_mobile.getText().toString().trim();
        // Fewer than ten characters after trimming is refused. For example, "98765" shows the
        // error and hides the progress bar. Any string of at least ten characters passes.
        if (mobile.isEmpty() || mobile.length() < 10) {
            edt_mobile.setError("Enter a valid mobile");
            edt_mobile.requestFocus();
            progressBar.setVisibility(View.GONE);
            return;
        } else {
            progressBar.setVisibility(View.VISIBLE);

            Handler handler = new Handler();
            Runnable delay = new Runnable() {
                @Override
                public void run() {
                    // The sheet may have been closed during the delay; then nothing is started.
                    if (!isAdded()) return;
                    SharedPreferences pref = getActivity().getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("notRegisterNumber", mobile);
                    // commit writes synchronously, so the number is stored before the OTP screen
                    // starts.
                    editor.commit();
                    // The comments path expects a result back, so the host activity, which stays
                    // when this sheet closes, asks for it. The REQUEST_CODE path starts the OTP
                    // screen without one. Both send the same fixed "code" string.
                    if (requestCode == REQEST_CODE_COMMENTS) {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), OtpVerifyActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("code", "+91");
                        getActivity().startActivityForResult(intent, requestCode);
                        getDialog().dismiss();
                    }
                    if (requestCode == REQUEST_CODE) {
                        progressBar.setVisibility(View.GONE);
                        Intent intent = new Intent(getActivity(), OtpVerifyActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("code", "+91");
                        startActivity(intent);
                        getDialog().dismiss();
                    }
                }
            };
            // Runs on the main looper after 3000 ms, with the progress bar visible meanwhile.
            handler.postDelayed(delay, 3000);
        }
    }

}
