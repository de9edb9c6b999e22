package com.zalririx.cruxido.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririx.cruxido.R;

/**
 * Shows the app's contact us text.
 */
public class ContactUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        setTitle("Contact us");
        ((TextView) findViewById(R.id.page_text)).setText(R.string.contact_us_text);
    }
}
