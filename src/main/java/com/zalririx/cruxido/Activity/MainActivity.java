package com.zalririx.cruxido.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

/**
 * Launcher: a signed-in user, or a skipped one at the app's start, goes home; anyone else gets the phone
 * sign-in, and once signed in goes on to home, or back to the screen that asked for the sign-in.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedprefreanceManager prefManager = new SharedprefreanceManager(this);
        if (prefManager.isUserLogin() || prefManager.isSkipLogin() && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            goOn();
            return;
        }
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });
        if (savedInstanceState == null) {
            showLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFinishing() && new SharedprefreanceManager(this).isUserLogin()) {
            goOn();
        }
    }

    private void goOn() {
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    private void showLogin() {
        LoginDialog dialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key", LoginDialog.REQUEST_CODE);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "login");
    }
}
