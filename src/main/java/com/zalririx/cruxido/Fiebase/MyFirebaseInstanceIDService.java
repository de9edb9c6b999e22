/*
 * Empty class with no fields or methods, so it adds no behaviour.
 */
package com.zalririx.cruxido.Fiebase;

public class MyFirebaseInstanceIDService {
}
