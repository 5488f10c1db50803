/*
 * Loads the native library anw when the class initializes and declares one native boolean method.
 */
package com.tortetec.nvtkit;

public class NCAu {

    static {
        System.loadLibrary("anw");
    }

    public native boolean isAnw();

}
