/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.zalririx.cruxido.Model;

public class UploadVideoModel {
}
