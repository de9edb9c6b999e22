package com.zalririx.cruxido.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.R;

/**
 * Shows the app's about us text.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle("About us");
        ((TextView) findViewById(R.id.page_text)).setText(R.string.about_us_text);
    }
}
