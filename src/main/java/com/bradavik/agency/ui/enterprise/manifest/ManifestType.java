package com.bradavik.agency.ui.enterprise.manifest;

/**
 * Which manifest a manifest page shows (intent extra "manifestType").
 */
public class ManifestType {
    /** The businesses paid successfully. */
    public static final int SUCCESS = 1;
    /** The history of a month: its businesses paid, as the success manifest. */
    public static final int HISTORY = SUCCESS;
    /** The bill still to pay. */
    public static final int SHOULD_PAY = 3;
}
