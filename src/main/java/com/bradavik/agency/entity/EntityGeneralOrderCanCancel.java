/*
 * Holds a single status string in a Serializable holder; the sample value 1 arrives as text, so a
 * check has to compare against "1" rather than the number.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralOrderCanCancel implements Serializable {

    /**
     * status : 1
     */
    public String status;

    @Override
    public String toString() {
        return "EntityGeneralOrderCanCancel{" +
                "status='" + status + '\'' +
                '}';
    }
}
