package com.zalririx.cruxido.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.Fragments.LoginDialog;
import com.zalririx.cruxido.R;
import com.zalririx.cruxido.Utils.SharedprefreanceManager;

/**
 * Launcher: a signed-in or skipped user goes home, anyone else gets the phone sign-in.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedprefreanceManager prefManager = new SharedprefreanceManager(this);
        if (prefManager.isUserLogin() || prefManager.isSkipLogin()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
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

    private void showLogin() {
        LoginDialog dialog = new LoginDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("key", LoginDialog.REQUEST_CODE);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "login");
    }
}
