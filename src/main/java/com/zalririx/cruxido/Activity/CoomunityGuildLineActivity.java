package com.zalririx.cruxido.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.R;

/**
 * Shows the app's community guidelines text.
 */
public class CoomunityGuildLineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle("Community guidelines");
        ((TextView) findViewById(R.id.page_text)).setText(R.string.community_guidelines_text);
    }
}
