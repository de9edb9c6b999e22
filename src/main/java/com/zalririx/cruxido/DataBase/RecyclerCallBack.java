/*
 * Declares a single callback, doSomething, that takes no arguments and returns nothing.
 */
package com.zalririx.cruxido.DataBase;

public interface RecyclerCallBack {
    void doSomething();
}
