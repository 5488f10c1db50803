package com.tortetec.util;

import java.util.ArrayList;

/**
 * A menu option list; an ArrayList so that it can travel in an Intent as a Serializable.
 */
public class ProfileArrayList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 3031L;

    public ProfileArrayList() {
        super();
    }
}
