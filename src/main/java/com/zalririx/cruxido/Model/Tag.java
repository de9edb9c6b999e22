/*
 * Adapts a name to the chipview Chip interface, whose getText returns the stored name.
 */
package com.zalririx.cruxido.Model;

import com.plumillonforge.android.chipview.Chip;

public class Tag implements Chip {

    private String mName;

    public Tag(String name) {
        mName = name;
    }

    @Override
    public String getText() {
        return mName;
    }
}
