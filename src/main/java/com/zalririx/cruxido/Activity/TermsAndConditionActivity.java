package com.zalririx.cruxido.Activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the terms page in a full-screen WebView with JavaScript on, laid out in code rather than
 * XML.
 */
public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout=new RelativeLayout(this);
        // The layout fills the activity's content area, not the whole display.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        final WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://app.example/term_condition.php");

        ViewGroup.LayoutParams wvParam=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        RelativeLayout.LayoutParams wvParam2=new RelativeLayout.LayoutParams(wvParam);

        layout.addView(webView, wvParam2);

        webView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Every touch resets the WebView to fill that layout. Returning false still
                // lets the WebView handle the touch, so scrolling and links keep working.
                webView.setLayoutParams(layoutParams);
                return false;
            }
        });

    }
}
