/*
 * Lets the suggestion list complete one hashtag inside longer text. replaceText is called when a
 * suggestion is picked. It finds the word around the cursor, including a leading '#' or full-width
 * '#', and replaces only that span. The cursor is then placed after the inserted text.
 */
package com.zalririx.cruxido.Utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Filters on the whole text (HashTagArrayAdapter finds the tag under the cursor itself) and,
 * on a pick, replaces only that tag instead of the whole text.
 */
public class HashTagAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public HashTagAutoCompleteTextView(Context context) {
        super(context);
    }

    public HashTagAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashTagAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void replaceText(CharSequence text) {
        clearComposingText();
        Editable editable = getText();
        // The selection can be -1 when there is no cursor, so it is clamped to the start.
        int end = Math.max(getSelectionStart(), 0);
        int start = end;
        // Example: in "hi #fo|o bar", with the cursor at 6, start walks back over "fo" to 4 and
        // then takes the '#' at 3. end walks forward over "o" to 7, so "#foo" is replaced.
        while (start > 0 && !isTagStart(editable.charAt(start - 1)) && !Character.isWhitespace(editable.charAt(start - 1))) {
            start--;
        }
        // A word with no '#' in front is still replaced on its own, because start stops at
        // whitespace.
        if (start > 0 && isTagStart(editable.charAt(start - 1))) {
            start--;
        }
        // Only letters and digits are swallowed to the right, so punctuation after the tag is
        // kept.
        while (end < editable.length() && Character.isLetterOrDigit(editable.charAt(end))) {
            end++;
        }
        editable.replace(start, end, text);
        Selection.setSelection(editable, start + text.length());
    }

    private static boolean isTagStart(char c) {
        return c == '#' || c == '\uff03';
    }
}
