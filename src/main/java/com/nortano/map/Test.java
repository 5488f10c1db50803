/*
 * Declares an empty public class with no members.
 */
package com.nortano.map;

public class Test {
}
