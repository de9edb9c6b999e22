/*
 * A RecyclerView scroll listener with no overrides, so it reacts to no scroll events.
 */
package com.zalririx.cruxido.Utils;

import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
