package com.bradavik.agency.cache;

import com.bradavik.agency.entity.EntityVersion;

/**
 * The app version the server last reported (it comes with the login answer).
 */
public class VersionCache {

    private static VersionCache instance;

    private EntityVersion version;

    public static VersionCache getInstance() {
        if (instance == null) {
            instance = new VersionCache();
        }
        return instance;
    }

    /** The last reported version, or null when none was reported yet. */
    public EntityVersion getVersion() {
        return version;
    }

    public void setVersion(EntityVersion version) {
        this.version = version;
    }
}
