/*
 * Carries a record id and a file id as strings in a Serializable holder; an absent value prints as
 * 'null' in toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityGeneralMessageInfo implements Serializable {
    public String recordId;
    public String fileId;

    @Override
    public String toString() {
        return "EntityGeneralMessageInfo{" +
                "recordId='" + recordId + '\'' +
                ", fileId='" + fileId + '\'' +
                '}';
    }
}
