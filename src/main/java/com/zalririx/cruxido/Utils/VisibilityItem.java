/*
 * Only holds a nested callback for a toast message and for a change of active view with its new
 * position.
 */
package com.zalririx.cruxido.Utils;

import android.view.View;

public class VisibilityItem {

    public interface ItemCallback {
        void makeToast(String message);

        void onActiveViewChangedActive(View view, int newPosition);
    }
}
