package com.bradavik.agency;

/**
 * Attribute tables of the app's own views, by view (see res/values/attrs.xml).
 */
public final class AttrTable {

    public static final class Styleable {
        /** view.MyEditText's attributes, read by position. */
        public static final int[] MyEditText = R.styleable.MyEditText;
    }
}
