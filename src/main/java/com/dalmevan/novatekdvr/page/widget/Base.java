/*
 * Declares an empty class with no fields or methods.
 */
package com.dalmevan.novatekdvr.page.widget;

public class Base {
}
