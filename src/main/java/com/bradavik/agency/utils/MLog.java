package com.bradavik.agency.utils;

/**
 * A log of one tag, switched on or off when it is made.
 */
public class MLog {

    private final String tag;
    private final boolean enabled;

    public MLog(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }
}
