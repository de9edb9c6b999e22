/*
 * Pairs an int icon value with a name; the constructor sets both public fields.
 */
package com.zalririx.cruxido.Model;

public class DrawerModel {

    public int icon;
    public String name;

    public DrawerModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
