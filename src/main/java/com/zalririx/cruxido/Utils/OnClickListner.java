/*
 * A callback with a single method, itemClickListner, that takes no arguments.
 */
package com.zalririx.cruxido.Utils;

public interface OnClickListner {
    void itemClickListner();
}
