/*
 * An image view that adds nothing to AppCompatImageView. Its three constructors only pass through,
 * so it can be created in code, inflated from XML or styled like the base class.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The cover-image view of the post screen. */
public class ImageZoom extends AppCompatImageView {

    public ImageZoom(Context context) {
        super(context);
    }

    public ImageZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageZoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
