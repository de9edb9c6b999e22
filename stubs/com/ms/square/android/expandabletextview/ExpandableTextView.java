// Stand-in for ExpandableTextView of the ms-square library (not the library): shows long text cut to a few
// lines and expands or collapses it on a tap. Its layout holds the TextView @id/expandable_text and the
// ImageButton @id/expand_collapse.
package com.ms.square.android.expandabletextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalririx.cruxido.R;

public class ExpandableTextView extends LinearLayout {
    /**
     * Fixed; the library reads maxCollapsedLines from XML attributes, default 8.
     */
    private static final int MAX_COLLAPSED_LINES = 3;
    private TextView textView;
    private ImageButton button;
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.expandable_text);
        button = findViewById(R.id.expand_collapse);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text switches at the next layout with no animation, while the library
                // animates the height change.
                collapsed = !collapsed;
                requestLayout();
            }
        };
        setOnClickListener(toggle);
        button.setOnClickListener(toggle);
    }

    public void setText(CharSequence text) {
        collapsed = true;
        textView.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean isLong = textView.getLineCount() > MAX_COLLAPSED_LINES;
        button.setVisibility(isLong ? VISIBLE : GONE);
        button.setImageResource(collapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        if (isLong && collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
