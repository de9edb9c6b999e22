/*
 * Holds one private name that is exposed only by a getter; nothing in this class sets it.
 */
package com.zalririx.cruxido.Model;

public class Employee {

    private String name;

    public String getName() {
        return name;
    }
}
