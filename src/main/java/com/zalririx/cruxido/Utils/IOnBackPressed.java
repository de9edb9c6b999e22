/*
 * Declares one back-press callback that returns a boolean for its caller to act on.
 */
package com.zalririx.cruxido.Utils;

public interface IOnBackPressed {
    boolean onBackPressed();
}
