// Stand-in for Chip of the plumillonforge ChipView library (not the library): one chip's text.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
