/*
 * Serializable holder of three integer counts (siCount, afCount, itCount) whose toString prints
 * all three in one line for logging.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityServiceMainPage implements Serializable {
    public int siCount;
    public int afCount;
    public int itCount;

    @Override
    public String toString() {
        return "EntityServiceMainPage{" +
                "siCount=" + siCount +
                ", afCount=" + afCount +
                ", itCount=" + itCount +
                '}';
    }
}
