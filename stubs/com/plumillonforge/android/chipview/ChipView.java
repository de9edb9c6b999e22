// Stand-in for ChipView of the plumillonforge ChipView library (not the library): shows a list of chips
// as rounded labels that wrap onto new rows.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ChipView extends ViewGroup {
    private final int gap;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    public void setChipList(List<? extends Chip> chips) {
        removeAllViews();
        for (Chip chip : chips) {
            TextView label = new TextView(getContext());
            label.setText(chip.getText());
            label.setTextColor(Color.parseColor("#212121"));
            label.setPadding(2 * gap, gap, 2 * gap, gap);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#E0E0E0"));
            shape.setCornerRadius(4 * gap);
            label.setBackground(shape);
            addView(label);
        }
    }

    /** Places the children left to right, wrapping at maxWidth; returns the height used. */
    private int place(int maxWidth, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int inner = width == Integer.MAX_VALUE ? width : width - getPaddingLeft() - getPaddingRight();
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            used = Math.min(inner, used + getChildAt(i).getMeasuredWidth() + (i > 0 ? gap : 0));
        }
        int height = place(inner, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(used + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l - getPaddingLeft() - getPaddingRight(), true);
    }
}
