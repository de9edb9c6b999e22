/*
 * A callback that reports a path and whether saving completed.
 */
package com.zalririx.cruxido.Utils;

public interface saveVideoCompleted {
    void onComplted(String path, boolean completed);
}
