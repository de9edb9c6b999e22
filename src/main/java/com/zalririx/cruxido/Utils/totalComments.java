/*
 * An interface that declares no methods.
 */
package com.zalririx.cruxido.Utils;

public interface totalComments {
}
